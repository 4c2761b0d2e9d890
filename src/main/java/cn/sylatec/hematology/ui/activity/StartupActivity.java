package cn.sylatec.hematology.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.sylatec.hematology.HematologyApplication;
import cn.sylatec.hematology.R;

/**
 * 应用启动界面
 * 
 */
public class StartupActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		
		// The delay runs on its own thread, so the UI thread is free to draw the splash layout.
		new Thread(startupRunnable).start();
	}

	private Runnable startupRunnable = new Runnable() {

		@Override
		public void run() {
			Looper.prepare();
			sleep(1500);
			init();
		}

	};

	/**
	 * If the thread is interrupted, the stack trace is printed and the wait ends early. init still
	 * runs afterwards.
	 */
	final void sleep(long mills) {
		try {
			Thread.sleep(mills);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final void init() {
		if (HematologyApplication.isFirstTimeOpen()) {
			// The open is recorded before any navigation, so the next launch skips the disclaimer
			// whether or not the user pressed enter on it.
			HematologyApplication.markFirstTimeOpened();
			Intent intent = new Intent(StartupActivity.this,
					DisclaimerActivity.class);
			intent.putExtra("title", getString(R.string.text_copyright_title));
			intent.putExtra("url",
					getString(R.string.webview_url_copyright));
			intent.putExtra("type", 1);
			intent.putExtra("isFirstShow", true);
			startActivity(intent);
			finish();
		} else {
			pushView(MainActivity.class, null);
			finish();
		}
	}

}
