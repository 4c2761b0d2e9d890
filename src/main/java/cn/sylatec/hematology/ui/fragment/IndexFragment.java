/*
 * Lists calculators in a ListView and opens CalculateActivity for the tapped row. Each list is
 * fetched on a background thread and handed to the UI thread through a Handler. Message 1000
 * follows the first load and creates the adapter. Message 1001 follows refreshList and swaps new
 * items into that existing adapter. The tapped position and the current list type travel in the
 * intent.
 */
package cn.sylatec.hematology.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.sylatec.hematology.R;
import cn.sylatec.hematology.ui.activity.CalculateActivity;
import cn.sylatec.hematology.ui.adapter.ItemAdapter;

import java.util.List;

/**
 * 计算器索引 Fragment
 */
public class IndexFragment extends Fragment {

	ListView mCalculateListView;
	List mCalculateItemList;
	ItemAdapter mAdapter;
	/**
	 * Selects which list is shown: 0 is the default list, and 1 to 3 are the other lists chosen in
	 * refreshList. It is read on each click.
	 */
	int mType = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onCreateView, so mCalculateListView already exists when
		// message 1000 is handled on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mCalculateItemList = ContextCompat.getCalculateList(getActivity());
				// 发送消息告知UI线程，详细资料提取完毕
				handler.sendEmptyMessage(1000);
			}
		}).start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903053, container, false);
		mCalculateListView = (ListView)view.findViewById(R.id.list);
		mCalculateListView.setEmptyView(view.findViewById(android.R.id.empty));
		mCalculateListView.setOnItemClickListener(itemClickListener);
		return view;
	}
	
	/**
	 * Loads the list for type 0 to 3 off the UI thread and then posts 1001. Handling 1001 uses
	 * mAdapter from the first load, so the 1000 message must have been handled first. A type
	 * outside 0 to 3 keeps the previous list but still records mType.
	 */
	public void refreshList(final int type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mType = type;
				switch(type){
				case 0:
					mCalculateItemList = ContextCompat.getCalculateList(getActivity());
					break;
				case 1:
					mCalculateItemList = ContextCompat.getVelcadeCalculateList(getActivity());
					break;
				case 2:
					mCalculateItemList = ContextCompat.getDacogenCalculateList(getActivity());
					break;
				case 3:
					mCalculateItemList = ContextCompat.getSporanoxCalculateList(getActivity());
					break;
				}
				// 发送消息告知UI线程，详细资料提取完毕
				handler.sendEmptyMessage(1001);
			}
		}).start();
	}

	/**** 监听 事件部分 ****/

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(), CalculateActivity.class);
			// The position is the row index within whichever list mType selected.
			intent.putExtra("position", position);
			intent.putExtra("type", mType);
			startActivity(intent);
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// 1000 creates the adapter and attaches it to the list, while 1001 only replaces the
			// adapter's items.
			if (msg.what == 1000) {
				mAdapter = new ItemAdapter(getActivity(), mCalculateItemList);
				mCalculateListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
			else if (msg.what == 1001) {
				mAdapter.setItems(mCalculateItemList);
				mAdapter.notifyDataSetChanged();
			}
		};
	};

}
