/*
 * Sets up MainActivity and waits for its list adapter, which arrives after asynchronous work. It
 * then checks the calculator list, the two tabs and their pager, the department spinner in the
 * action bar, exiting with two back presses, and the about links. Started intents are read through
 * Host.nextStarted, which waits for them.
 */
package cn.sylatec.hematology.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.sylatec.hematology.Host;
import cn.sylatec.hematology.R;
import cn.sylatec.hematology.model.ItemConfig;
import cn.sylatec.hematology.ui.activity.CalculateActivity;
import cn.sylatec.hematology.ui.activity.DisclaimerActivity;
import cn.sylatec.hematology.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    /**
     * The calculator list on the first page.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        list = main.findViewById(R.id.list);
        // The adapter is set asynchronously, so setUp polls until it exists, and every test relies
        // on it being there.
        Host.runUntil(() -> list.getAdapter() != null);
    }

    @Test
    public void listShowsEveryCalculatorAndATapOpensIt() throws Exception {
        assertEquals(6, list.getAdapter().getCount());
        // Row 0 is the first calculator. Its icon is checked by the resource the drawable was
        // created from.
        View row = list.getChildAt(0);
        assertEquals("体表面积（万珂剂量）", ((TextView) row.findViewById(R.id.title)).getText().toString());
        ImageView icon = row.findViewById(R.id.icon);
        assertEquals(R.drawable.list_syringes_red, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Position 3 of the full list opens CalculateActivity with position 3 and type 0.
        list.performItemClick(null, 3, 3);
        Intent calculator = Host.nextStarted(main);
        assertEquals(CalculateActivity.class.getName(), calculator.getComponent().getClassName());
        assertEquals(3, calculator.getIntExtra("position", -1));
        assertEquals(0, calculator.getIntExtra("type", -1));
    }

    @Test
    public void tabTapAndPageChangeMoveTheHighlightAndTheMenu() {
        ViewPager pager = main.findViewById(R.id.mViewPager);
        // Tapping the about tab moves the pager to page 1 and moves the selected state from the
        // index label to the about label.
        main.findViewById(R.id.tv_about).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_about).isSelected());
        assertFalse(main.findViewById(R.id.tv_index).isSelected());
        // The action bar is rebuilt on the looper, so it is drained first. The department spinner
        // is gone on the about page and comes back on page 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(departments(main.getWindow().getDecorView()));

        pager.setCurrentItem(0);
        assertTrue(main.findViewById(R.id.tv_index).isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(departments(main.getWindow().getDecorView()));
    }

    /** The department spinner in the action bar, while it is shown. */
    private static Spinner departments(View view) {
        // Depth-first search that returns the first shown Spinner, or null when none is visible.
        if (view instanceof Spinner && view.isShown()) {
            return (Spinner) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Spinner found = departments(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void departmentPickReloadsTheList() throws Exception {
        Spinner departments = departments(main.getWindow().getDecorView());
        // Four entries. Picking index 3 leaves only the item whose keyDrug is 3, and tapping it
        // sends type 3.
        assertEquals(4, departments.getCount());
        departments.setSelection(3);
        // The reload is asynchronous, so this waits until the list has shrunk to one item.
        Host.runUntil(() -> list.getAdapter().getCount() == 1);
        ItemConfig item = (ItemConfig) list.getAdapter().getItem(0);
        assertEquals("3", item.getString(ItemConfig.keyDrug));
        list.performItemClick(null, 0, 0);
        assertEquals(3, Host.nextStarted(main).getIntExtra("type", -1));
    }

    @Test
    public void backOnceWarnsAndTwiceCloses() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first back only shows the click-again toast, and the home button is disabled on this
        // screen.
        assertEquals(main.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertFalse(Host.homeButton(main).isEnabled());
        // A second back straight after the first finishes the activity.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutItemsOpenTheirPages() throws Exception {
        // The statement item opens disclaimer.html as type 1 and the privacy item opens
        // privacy.html as type 2. Neither sends isFirstShow, so DisclaimerActivity shows no
        // footer.
        main.findViewById(R.id.statement_tv).performClick();
        Intent statement = Host.nextStarted(main);
        assertEquals(DisclaimerActivity.class.getName(), statement.getComponent().getClassName());
        assertEquals("disclaimer.html", statement.getStringExtra("url"));
        assertEquals(1, statement.getIntExtra("type", -1));

        main.findViewById(R.id.privacy_tv).performClick();
        Intent privacy = Host.nextStarted(main);
        assertEquals("privacy.html", privacy.getStringExtra("url"));
        assertEquals(2, privacy.getIntExtra("type", -1));
        assertFalse(privacy.hasExtra("isFirstShow"));
    }
}
