/*
 * Starts WebViewActivity with a title and a URL as intent extras. It checks that the title appears
 * on the action bar, that the WebView loads the URL, and that the home button is enabled and
 * finishes the page.
 */
package cn.sylatec.hematology.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.sylatec.hematology.Host;
import cn.sylatec.hematology.R;
import cn.sylatec.hematology.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsItsUrlUnderItsTitleAndHomeCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "参考文献").putExtra("url", "https://doi.org/10.1159/000180580");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("参考文献", page.getActionBar().getTitle());
        WebView web = page.findViewById(R.id.webview);
        // The Robolectric WebView shadow only records the URL given to loadUrl, so this checks the
        // request and not any page content.
        assertEquals("https://doi.org/10.1159/000180580", shadowOf(web).getLastLoadedUrl());
        View home = Host.homeButton(page);
        assertTrue(home.isEnabled());
        home.performClick();
        // Finishing is the whole effect of home here; no other activity is checked for.
        assertTrue(page.isFinishing());
    }
}
