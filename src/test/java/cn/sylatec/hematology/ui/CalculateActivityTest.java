/*
 * Drives CalculateActivity through its "position" and "type" extras, types into the rows of its
 * input table, and reads the result views. Results recompute on every edit, with no separate
 * calculate action. Each test opens a fresh activity through open. row, field and text reach views
 * by row index or id, and pick drains the looper because spinner callbacks are posted.
 */
package cn.sylatec.hematology.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.sylatec.hematology.Host;
import cn.sylatec.hematology.R;
import cn.sylatec.hematology.model.ItemConfig;
import cn.sylatec.hematology.ui.activity.CalculateActivity;
import cn.sylatec.hematology.ui.activity.WebViewActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Each calculator of formula.plist, used as a new user would (positions in the full list). */
@RunWith(RobolectricTestRunner.class)
public class CalculateActivityTest {

    /**
     * The activity under test; each test replaces it by calling open.
     */
    private CalculateActivity calc;

    /**
     * position counts within the list that type picks. With type 0 that is the full list: open(3,
     * 0) shows the Cockcroft-Gault instructions for the same calculator that open(0, 3) computes.
     */
    private void open(int position, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalculateActivity.class)
                .putExtra("position", position).putExtra("type", type);
        calc = Robolectric.buildActivity(CalculateActivity.class, intent).setup().get();
        // setup runs create through resume, and idle then runs whatever the screen posted while it
        // built its rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int index) {
        // Rows are children of input_layout_table, in the order the calculator lists its inputs.
        return ((ViewGroup) calc.findViewById(R.id.input_layout_table)).getChildAt(index);
    }

    private EditText field(int row) {
        return row(row).findViewById(R.id.input_value);
    }

    private String text(int id) {
        return ((TextView) calc.findViewById(id)).getText().toString();
    }

    private void pick(int row, int position) {
        ((Spinner) row(row).findViewById(R.id.input_spinner)).setSelection(position);
        // The selection reaches its listener through a posted message, so the looper is drained
        // before results are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bodySurfaceAreaIsTheSameInKgAndInG() {
        open(0, 1);
        field(0).setText("170");
        field(1).setText("65");
        // setText alone recomputes, so 170 and 65 already give the area and the dose line.
        String result2 = text(R.id.calculate_result2);
        assertTrue(result2, result2.startsWith("体表面积 1.75 m²，按 1.3 mg/m² 计万珂单次剂量 2.2"));
        // This calculator writes only to result2, so result1 stays gone.
        assertEquals(View.GONE, calc.findViewById(R.id.calculate_result1).getVisibility());

        EditText weight = field(1);
        weight.requestFocus();
        RadioGroup units = calc.findViewById(R.id.rg_input_unit);
        assertEquals("g", ((RadioButton) units.findViewById(R.id.unit_length)).getText().toString());
        // Switching the focused field to grams converts its value, 65 to 65000.0, and relabels the
        // row. The result string stays identical because the weight is the same.
        units.check(R.id.unit_length);
        assertEquals("65000.0", weight.getText().toString());
        assertEquals("g", ((TextView) row(1).findViewById(R.id.input_unit)).getText().toString());
        assertEquals(result2, text(R.id.calculate_result2));

        // 290000 g gives 3.70 m². 400000 g is out of range, so result1 appears with the error tip.
        weight.setText("290000");
        assertTrue(text(R.id.calculate_result2).startsWith("体表面积 3.70 m²"));
        weight.setText("400000");
        assertEquals(View.VISIBLE, calc.findViewById(R.id.calculate_result1).getVisibility());
        assertEquals(calc.getString(R.string.input_error_tip), text(R.id.calculate_result1));
    }

    @Test
    public void regimenChoiceChangesTheDacogenDose() {
        open(0, 2);
        field(0).setText("170");
        field(1).setText("65");
        assertEquals("26.28", text(R.id.calculate_result1));
        // 0.53 is 26.28 mg over the 50 mg size, rounded to two places.
        assertEquals("约需 50 mg 规格 0.53 支", text(R.id.calculate_result2));
        RadioGroup regimens = calc.getFunctionRadioGroup();
        // The second regimen raises the dose from 26.28 to 35.04 for the same height and weight.
        regimens.check(regimens.getChildAt(1).getId());
        assertEquals("35.04", text(R.id.calculate_result1));
    }

    @Test
    public void cockcroftGaultForEachSexWithSubtitleAndTip() {
        open(0, 3);
        // Row 1 starts at 60.0, so typing rows 2 and 3 is enough for a result.
        assertEquals("60.0", field(1).getText().toString());
        field(2).setText("70");
        field(3).setText("88.4");
        assertEquals("77.78", text(R.id.calculate_result1));
        // The subtitle is a band chosen from the result: 77.78 gives mild impairment, 19.48 severe
        // and the value for 50 normal. The tip shows alongside.
        assertEquals("轻度肾功能损害", text(R.id.result_subtitle));
        assertEquals(View.VISIBLE, calc.findViewById(R.id.result_tip).getVisibility());

        ((RadioButton) row(0).findViewById(R.id.input_radio_major)).setChecked(true);
        // Checking the major radio in row 0 gives 66.11, which is 0.85 of 77.78 for the same
        // inputs.
        assertEquals("66.11", text(R.id.calculate_result1));
        field(3).setText("300");
        // The result scales inversely with row 3: 66.11 × 88.4 / 300 = 19.48.
        assertEquals("19.48", text(R.id.calculate_result1));
        assertEquals("重度肾功能损害", text(R.id.result_subtitle));
        field(3).setText("50");
        assertEquals("肾功能正常", text(R.id.result_subtitle));
    }

    @Test
    public void ipssRiskFollowsTheSpinners() {
        open(1, 2);
        // With every spinner on its first entry the risk is low, and each pick moves it up a band.
        assertEquals("低危", text(R.id.calculate_result1));
        pick(0, 1);
        assertEquals("中危-1", text(R.id.calculate_result1));
        pick(1, 2);
        assertEquals("中危-2", text(R.id.calculate_result1));
        pick(0, 3);
        assertEquals("高危", text(R.id.calculate_result1));
    }

    @Test
    public void khoranaRiskFollowsTheBoxes() {
        open(4, 0);
        // This checkbox calculator hides the tip block, and row 0 shows a section title above its
        // box.
        assertEquals(View.GONE, calc.findViewById(R.id.ll_calculate_result_tip).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.input_check_section_title).getVisibility());
        ((CheckBox) row(2).findViewById(R.id.input_check)).setChecked(true);
        assertEquals("中危", text(R.id.calculate_result1));
        ((CheckBox) row(0).findViewById(R.id.input_check)).setChecked(true);
        assertEquals("高危", text(R.id.calculate_result1));
        ((CheckBox) row(0).findViewById(R.id.input_check)).setChecked(false);
        assertEquals("中危", text(R.id.calculate_result1));
    }

    @Test
    public void emptyOrOutOfRangeFieldShowsTheErrorTip() {
        open(0, 2);
        String tip = calc.getString(R.string.input_error_tip);
        field(0).setText("170");
        // With row 1 still empty, the tip shows instead of a number.
        assertEquals(tip, text(R.id.calculate_result1));
        field(1).setText("65");
        assertEquals("26.28", text(R.id.calculate_result1));
        // 251 is out of range for row 0, so the tip returns and result2 becomes invisible while
        // keeping its space.
        field(0).setText("251");
        assertEquals(tip, text(R.id.calculate_result1));
        assertEquals(View.INVISIBLE, calc.findViewById(R.id.calculate_result2).getVisibility());
    }

    @Test
    public void drawerShowsTheInstructionsAndItsLinksOpenInWebView() {
        open(3, 0);
        // The menu item opens the drawer at the end edge, which holds the calculator's
        // instructions.
        calc.onOptionsItemSelected(new RoboMenuItem(R.id.action_other_calculate));
        DrawerLayout drawer = calc.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames, so each frame's scroll step runs here.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        // 30 frames of 20 ms give the drawer 600 ms to settle open.
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));

        WebView instructions = calc.findViewById(R.id.calculate_instruction_webView);
        // The instructions are loaded as HTML data. The line-height style shows the text came
        // wrapped in the styled page and not as raw text.
        String html = shadowOf(instructions).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Cockcroft-Gault 公式") && html.contains("line-height:150%;"));
        assertTrue(html.contains("doi:10.1159/000180580"));
        // Calling the client's shouldOverrideUrlLoading acts as a tap on the link. The link opens
        // in WebViewActivity, titled item_fragment_title.
        shadowOf(instructions).getWebViewClient()
                .shouldOverrideUrlLoading(instructions, "https://doi.org/10.1159/000180580");
        Intent next = shadowOf(calc).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(calc.getString(R.string.item_fragment_title), next.getStringExtra("title"));
    }

    @Test
    public void htmlItemLoadsItsPage() {
        // An HTML item shows its bundled asset page with JavaScript on, and hides the input
        // layout.
        open(5, 0);
        WebView page = calc.findViewById(R.id.calculate_webView);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, calc.findViewById(R.id.layout_calculate).getVisibility());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals("file:///android_asset/calculator/anc.html", shadowOf(page).getLastLoadedUrl());
        // Links from the page open in a new screen titled with the item's name.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/");
        assertEquals("中性粒细胞绝对计数", shadowOf(calc).getNextStartedActivity().getStringExtra("title"));

        View home = Host.homeButton(calc);
        assertTrue(home.isEnabled());
        // The home button finishes the calculator with slide_out_right as its exit animation.
        home.performClick();
        assertTrue(calc.isFinishing());
        assertEquals(R.anim.slide_out_right, shadowOf(calc).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void departmentListsHoldTheItemsOfTheirDrug() {
        List all = ContextCompat.getCalculateList(RuntimeEnvironment.getApplication());
        // The full list holds six items, and the three drug lists hold 1, 2 and 1 of them.
        assertEquals(6, all.size());
        List[] lists = {
            ContextCompat.getVelcadeCalculateList(RuntimeEnvironment.getApplication()),
            ContextCompat.getDacogenCalculateList(RuntimeEnvironment.getApplication()),
            ContextCompat.getSporanoxCalculateList(RuntimeEnvironment.getApplication())};
        int[] sizes = {1, 2, 1};
        // drug runs from 1 to 3 and indexes lists and sizes from 0. Each item's keyDrug must equal
        // its list's number, and the item must also be in the full list.
        for (int drug = 1; drug <= 3; drug++) {
            assertEquals(sizes[drug - 1], lists[drug - 1].size());
            for (Object item : lists[drug - 1]) {
                assertEquals(String.valueOf(drug), ((ItemConfig) item).getString(ItemConfig.keyDrug));
                assertTrue(all.contains(item));
            }
        }
        // The first item of list 2 must not appear in list 1.
        assertFalse(lists[0].contains(lists[1].get(0)));
    }
}
