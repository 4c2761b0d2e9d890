/*
 * Shows a web page. The intent's "title" extra becomes the action bar title and its "url" extra is
 * loaded into the WebView. The home button finishes the screen with a slide-out-right exit
 * animation.
 */
package cn.sylatec.hematology.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import cn.sylatec.hematology.R;

/**
 * 网页界面
 * 
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initActionBar(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.slide_remain, R.anim.slide_out_right);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
