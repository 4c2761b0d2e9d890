/*
 * Hosts a two-page ViewPager that is switched either by two text tabs or by the underline
 * indicator placed under them. The indicator registers itself as the pager's listener and forwards
 * page events to pageChangeListener. That listener updates the tab highlight and the shared
 * isIndexSelected flag, then invalidates the options menu, so onPrepareOptionsMenu shows the
 * category spinner only on the index page. Choosing a spinner item asks the page-0 fragment to
 * reload its list for that position, except for the first selection callback.
 */
package cn.sylatec.hematology.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.sylatec.hematology.R;
import cn.sylatec.hematology.ui.adapter.MainPagerAdapter;
import cn.sylatec.hematology.ui.component.UnderlinePageIndicator;
import cn.sylatec.hematology.ui.fragment.IndexFragment;

import com.umeng.update.UmengUpdateAgent;

/**
 * 应用首页
 * 
 */
public class MainActivity extends BaseActivity {

	ViewPager mViewPager;

	TextView tv_index;
	TextView tv_about;

	MainPagerAdapter mAdapter;
	/**
	 * True while page 0 is current. onPrepareOptionsMenu reads it to decide whether the spinner is
	 * visible.
	 */
	boolean isIndexSelected = true;

	/**
	 * The tab constants equal pager positions, so they serve both as setCurrentItem arguments and
	 * as the case labels in onPageSelected.
	 */
	public static final int TAB_INDEX = 0;
	public static final int TAB_ABOUT = 1;
	/**
	 * A Spinner reports its initial selection once after its adapter is set. This flag swallows
	 * that first callback, so the list is refreshed only on later selections.
	 */
	boolean isFirstTime = true;
	/**
	 * Tab clicks only record the choice and call mViewPager.setCurrentItem; the tab highlight and
	 * menu refresh come from pageChangeListener.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_index:
				isIndexSelected = true;
				mViewPager.setCurrentItem(TAB_INDEX);
				break;
			case R.id.tv_about:
				isIndexSelected = false;
				mViewPager.setCurrentItem(TAB_ABOUT);
				break;
			}
		}
	};

	/**
	 * This listener is attached through the indicator and not directly on the pager, because
	 * setViewPager installs the indicator as the pager's only listener.
	 */
	private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int pos) {
			switch (pos) {
			case TAB_INDEX:
				tv_index.setSelected(true);
				tv_about.setSelected(false);
				isIndexSelected = true;
				// Invalidating the menu makes the framework call onPrepareOptionsMenu again, which
				// then applies the new spinner visibility.
				invalidateOptionsMenu();
				break;
			case TAB_ABOUT:
				tv_index.setSelected(false);
				tv_about.setSelected(true);
				isIndexSelected = false;
				invalidateOptionsMenu();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initActionBar(getString(R.string.text_appname));
		UmengUpdateAgent.update(this);
		UnderlinePageIndicator tabPageIndicator = (UnderlinePageIndicator) findViewById(R.id.tabPageIndicator);
		tabPageIndicator.setFades(false);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mAdapter = new MainPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// This call must come after setAdapter, because setViewPager throws IllegalStateException
		// when the pager has no adapter yet.
		tabPageIndicator.setViewPager(mViewPager);
		tabPageIndicator.setPageChangeListener(pageChangeListener);
		tv_index = (TextView) findViewById(R.id.tv_index);
		tv_about = (TextView) findViewById(R.id.tv_about);
		tv_index.setOnClickListener(listener);
		tv_about.setOnClickListener(listener);
		// No page-selected event fires for the starting page 0, so its tab highlight is set by
		// hand here.
		tv_index.setSelected(true);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_index, menu);
		MenuItem item = menu.findItem(R.id.itemSelectDep);
		View actionView = item.getActionView();
		actionView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		// Spinner setup is skipped if the action view is not a Spinner. The transparent background
		// is applied either way.
		if (actionView instanceof Spinner) {
			Spinner category = (Spinner) actionView;
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.spinnertitleview, getResources().getStringArray(
							R.array.titles));
			arrayAdapter
					.setDropDownViewResource(R.layout.spinnnercontentview);
			category.setAdapter(arrayAdapter);
			category.setOnItemSelectedListener(itemSelectedListener);
		}
		return true;
	}

	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView parent, View view, int pos,
				long id) {
			if (!isFirstTime) {
				// instantiateItem is asked for position 0 and its result is cast to IndexFragment.
				// pos is the index into R.array.titles that the user picked.
				IndexFragment fragment = (IndexFragment) mAdapter
						.instantiateItem(mViewPager, 0);
				fragment.refreshList(pos);
			}
			isFirstTime = false;
		}

		@Override
		public void onNothingSelected(AdapterView parent) {

		}
	};

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.itemSelectDep);
		// The spinner is visible only on the index tab. For example, after a swipe to TAB_ABOUT
		// the flag is false and the item is hidden.
		item.setVisible(isIndexSelected);
		return super.onPrepareOptionsMenu(menu);
	}

}
