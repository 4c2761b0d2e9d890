/*
 * Shows a page with two tappable text views. Tapping either one opens DisclaimerActivity with a
 * title, a url and a numeric type taken from string resources, so one activity serves both pages.
 */
package cn.sylatec.hematology.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.hematology.R;
import cn.sylatec.hematology.ui.activity.DisclaimerActivity;

/**
 * 关于 Fragment
 */
public class AboutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903052, container, false);
		TextView statementTV = (TextView)view.findViewById(R.id.statement_tv);
		TextView privacyTV = (TextView)view.findViewById(R.id.privacy_tv);
		// Both views share one listener, which tells them apart by view id.
		statementTV.setOnClickListener(clickListener);
		privacyTV.setOnClickListener(clickListener);
		
		return view;
	}
	
	/*** UI事件部分  ****/
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The intent is built before the switch, so a click from a view with another id would
			// still start DisclaimerActivity, only without extras.
			Intent intent = new Intent(getActivity(), DisclaimerActivity.class);
			switch(v.getId()){
			case R.id.statement_tv:
				intent.putExtra("title", getString(2131099729));
				intent.putExtra("url", getString(2131099730));
				// The type extra tells the two pages apart: 1 is the statement and 2 is privacy.
				intent.putExtra("type", 1);
				break;
			case R.id.privacy_tv:
				intent.putExtra("title", getString(2131099732));
				intent.putExtra("url", getString(2131099733));
				intent.putExtra("type", 2);
				break;
			}
			startActivity(intent);
		}
	};

}
