/*
 * Shared base for the app's screens: it keeps a context and inflater from onCreate, opens other
 * activities with a custom transition, and routes the back key. On MainActivity the back press is
 * consumed in dispatchKeyEvent and exits only on a second press within two seconds; on any other
 * activity onKeyDown finishes it with a closing animation. Subclasses must call super.onCreate
 * before pushView, since the intent is built from the activity stored there.
 */
package cn.sylatec.hematology.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Toast;

public class BaseActivity extends FragmentActivity {
    private ActionBar mActionBar;
    protected LayoutInflater inflater;

    private Activity thisActivity;
    private Context mContext;
    private long exitTime;

    // 让后退按钮的事件有效  
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 主界面按下返回键：两次间隔超过2秒则提示，否则退出
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only MainActivity takes this path; other activities fall through to super so that
            // onKeyDown sees the key.
            if (thisActivity instanceof MainActivity) {
                // exitTime starts at 0, so the first press always shows the hint; a second press
                // 1500 ms later finishes, while one 2500 ms later shows the hint again and
                // restarts the window.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    CharSequence message = getString(2131099726);
                    if (message != null && message.length() > 0) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                    exitTime = System.currentTimeMillis();
                } else {
                    thisActivity.finish();
                }
                
                // Consuming the key-down keeps onKeyDown from handling it.
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }
    
    protected void initActionBar(String title) {
        mActionBar = getActionBar();
        
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }
    
    //跳转到View
    public void pushView(Class<?> targetActivity, Bundle extras) {
        Intent intent = new Intent(thisActivity, targetActivity);
        
        if (extras != null) {
            intent.putExtras(extras);
        }
        
        startActivity(intent);
        // Called right after startActivity, which the platform requires for the transition to
        // apply to this launch.
        overridePendingTransition(2130968576, 2130968577);
    }
    
    //跳转到View，并等待返回结果
    protected void pushViewForResult(Class<?> targetActivity, Bundle extras, int requestCode) {
        Intent intent = new Intent(thisActivity, targetActivity);
        
        if (extras != null) {
            intent.putExtras(extras);
        }
        
        startActivityForResult(intent, requestCode);
        overridePendingTransition(2130968576, 2130968577);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Both references point to this activity; pushView and the back handling depend on them
        // being set here.
        mContext       = this;
        thisActivity   = this;
        inflater       = LayoutInflater.from(mContext);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击该View的 返回按钮
        if (!(thisActivity instanceof MainActivity)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish(); // 关闭该view
                overridePendingTransition(2130968578, 2130968579);
                
                return true;
            }
        }
        
        // 系统默认处理
        return super.onKeyDown(keyCode, event);
    }
    
}
