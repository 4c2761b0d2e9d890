/*
 * Shows a web page whose address is a fixed prefix resource followed by the "url" extra, and
 * titles the screen with the "title" extra when one is given. With "isFirstShow" set, a footer of
 * buttons appears, and the "type" extra picks its layout: type 1 keeps the general-license button
 * and hides layout2, while any other type hides that button. The general button reopens this same
 * activity on the general-license page as type 2 and closes the current one. The enter button
 * opens the main screen, and the detail button shows a notice dialog.
 */
package cn.sylatec.hematology.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import cn.sylatec.hematology.R;

/**
 * 免责声明界面
 * 
 */
public class DisclaimerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);
		WebView web = (WebView) findViewById(R.id.web);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		// A missing "type" extra reads as -1. Only the value 1 is tested, so -1, 2 and any other
		// value all take the branch that hides the general button.
		int type = intent.getIntExtra("type", -1);
		boolean isFirstShow = intent.getBooleanExtra("isFirstShow", false);
		View footer = findViewById(R.id.footer);
		Button genneralBtn = (Button) findViewById(R.id.genneralbtn);
		Button enterBtn = (Button) findViewById(R.id.enterBtn);
		Button detailBtn = (Button) findViewById(R.id.detailBtn);
		enterBtn.setOnClickListener(clickListener);
		detailBtn.setOnClickListener(clickListener);
		genneralBtn.setOnClickListener(clickListener);
		// The footer is shown only on the first-run pass. A page opened without "isFirstShow"
		// shows just the web content.
		if (isFirstShow) {
			footer.setVisibility(View.VISIBLE);
			if (type == 1) {
				findViewById(R.id.layout2).setVisibility(View.GONE);
			} else {
				genneralBtn.setVisibility(View.GONE);

			}
		} else {
			footer.setVisibility(View.GONE);
		}

		// The "url" extra is appended to the prefix exactly as given, with no separator added, so
		// callers pass only the path part.
		web.loadUrl(getString(R.string.app_web_url_pre) + url);
	}

	/**
	 * The dialog has one OK button with no listener, so pressing it just dismisses the dialog and
	 * the user stays on this page.
	 */
	final void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.text_dialog_content));
		builder.setPositiveButton(getString(R.string.text_ok), null);
		builder.show();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.enterBtn:
				pushView(MainActivity.class, null);
				finish();
				break;
			case R.id.detailBtn:
				showDialog();
				break;
			case R.id.genneralbtn:
				Intent intent = new Intent(DisclaimerActivity.this,
						DisclaimerActivity.class);
				intent.putExtra("title",
						getString(R.string.text_license_general));
				intent.putExtra("url", 
						getString(R.string.webview_url_general));
				intent.putExtra("type", 2);
				intent.putExtra("isFirstShow", true);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// The scale animation replaces the default exit transition. The event is still passed
			// to super, and super's result is returned.
			overridePendingTransition(R.anim.anim_scale_in,
					R.anim.anim_scale_out);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
