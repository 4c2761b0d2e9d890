package cn.sylatec.hematology.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sylatec.hematology.Host;
import cn.sylatec.hematology.R;
import cn.sylatec.hematology.ui.activity.DisclaimerActivity;
import cn.sylatec.hematology.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {

    /**
     * isFirstShow is put only when true, so later pages lack the extra entirely, as the about
     * links in MainActivity send them.
     */
    private DisclaimerActivity open(String title, String url, int type, boolean firstShow) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisclaimerActivity.class)
                .putExtra("title", title).putExtra("url", url).putExtra("type", type);
        if (firstShow) {
            intent.putExtra("isFirstShow", true);
        }
        return Robolectric.buildActivity(DisclaimerActivity.class, intent).setup().get();
    }

    @Test
    public void copyrightPageOffersTheGeneralLicence() throws Exception {
        DisclaimerActivity page = open("版权声明", "copyright.html", 1, true);
        assertEquals("版权声明", page.getTitle());
        WebView web = page.findViewById(R.id.web);
        // The url extra is a file name under the app's assets.
        assertEquals("file:///android_asset/copyright.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.footer).getVisibility());
        // For type 1, layout2 stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.layout2).getVisibility());

        page.findViewById(R.id.genneralbtn).performClick();
        Intent next = Host.nextStarted(page);
        assertEquals("general.html", next.getStringExtra("url"));
        assertEquals(2, next.getIntExtra("type", -1));
        assertTrue(next.getBooleanExtra("isFirstShow", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void generalLicenceShowsDetailsAndEntersTheApp() throws Exception {
        DisclaimerActivity page = open("通用许可协议", "general.html", 2, true);
        // Type 2 hides the general licence button.
        assertEquals(View.GONE, page.findViewById(R.id.genneralbtn).getVisibility());

        page.findViewById(R.id.detailBtn).performClick();
        // The detail button shows an alert dialog whose message is text_dialog_content.
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(page.getString(R.string.text_dialog_content), message.getText().toString());

        page.findViewById(R.id.enterBtn).performClick();
        // The enter button starts MainActivity and finishes this page, so back will not return to
        // it.
        assertEquals(MainActivity.class.getName(), Host.nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void laterPagesHaveNoFooterAndCloseWithHomeOrBack() {
        DisclaimerActivity page = open("免责声明", "disclaimer.html", 1, false);
        assertEquals(View.GONE, page.findViewById(R.id.footer).getVisibility());
        View home = Host.homeButton(page);
        assertTrue(home.isEnabled());
        home.performClick();
        assertTrue(page.isFinishing());
        // Closing sets the enter animation for the screen shown next: anim_scale_in for type 1 and
        // push_right_in for type 2.
        assertEquals(R.anim.anim_scale_in, shadowOf(page).getPendingTransitionEnterAnimationResourceId());

        DisclaimerActivity other = open("隐私声明", "privacy.html", 2, false);
        // Back goes through dispatchKeyEvent, as a real key press would.
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
        assertEquals(R.anim.push_right_in, shadowOf(other).getPendingTransitionEnterAnimationResourceId());
    }
}
