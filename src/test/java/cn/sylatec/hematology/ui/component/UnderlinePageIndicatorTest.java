/*
 * Tests the underline indicator as the main screen lays it out. Taps and drags on it should turn
 * or fake-drag the ViewPager. Fading should lower the paint alpha step by step over time and
 * restore it on a scroll. Saved state should carry the current page. setUp takes both views from a
 * real MainActivity, so the indicator is already bound to the pager and has a measured width.
 * touch feeds synthetic events straight into onTouchEvent, and settle advances the main looper and
 * the pager's scroll by hand.
 */
package cn.sylatec.hematology.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cn.sylatec.hematology.R;
import cn.sylatec.hematology.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The indicator as the main screen lays it out, over its two-page ViewPager. */
@RunWith(RobolectricTestRunner.class)
public class UnderlinePageIndicatorTest {

    private MainActivity main;
    private UnderlinePageIndicator indicator;
    private ViewPager pager;

    @Before
    public void setUp() {
        main = Robolectric.setupActivity(MainActivity.class);
        indicator = main.findViewById(R.id.tabPageIndicator);
        pager = main.findViewById(R.id.mViewPager);
    }

    /**
     * Builds an event at x with y fixed at 1. Its down time and event time are both the current
     * time.
     */
    private boolean touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return indicator.onTouchEvent(MotionEvent.obtain(now, now, action, x, 1, 0));
    }

    /** Robolectric draws no frames, so each frame's scroll step runs here. */
    private void settle() {
        // 30 frames of 20 ms give the pager about 600 ms to finish the smooth scroll started by an
        // earlier tap.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // computeScroll advances the pager by one step of its scroller; without this call the
            // scroll would stay partway.
            pager.computeScroll();
        }
    }

    @Test(expected = IllegalStateException.class)
    public void pagerWithoutAdapterIsRefused() {
        // Binding a pager that has no adapter is expected to throw IllegalStateException.
        new UnderlinePageIndicator(main).setViewPager(new ViewPager(main));
    }

    @Test
    public void tapsInTheOuterThirdsTurnThePage() {
        float width = indicator.getWidth();
        // 0.9 of the width lies in the right third, so the tap should move forward one page.
        touch(MotionEvent.ACTION_DOWN, width * 0.9f);
        touch(MotionEvent.ACTION_UP, width * 0.9f);
        assertEquals(1, pager.getCurrentItem());
        // Lets the pager come to rest on page 1, so the next checks see only the effect of the
        // next tap.
        settle();
        touch(MotionEvent.ACTION_DOWN, width * 0.5f);
        touch(MotionEvent.ACTION_UP, width * 0.5f);
        // Still page 1, because a tap in the middle third is ignored.
        assertEquals(1, pager.getCurrentItem());
        // 0.1 of the width lies in the left third, so the tap goes back from page 1 to page 0.
        touch(MotionEvent.ACTION_DOWN, width * 0.1f);
        touch(MotionEvent.ACTION_UP, width * 0.1f);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void dragPastTheSlopFakeDragsThePager() {
        // This is the paging slop scaled for the activity's display. Every move below is measured
        // from the down point at x 100.
        int slop = ViewConfiguration.get(main).getScaledPagingTouchSlop();
        touch(MotionEvent.ACTION_DOWN, 100);
        // Half the slop stays within the threshold, so no drag starts yet.
        touch(MotionEvent.ACTION_MOVE, 100 + slop / 2);
        assertFalse(pager.isFakeDragging());
        // Ten pixels past the slop, the indicator starts a fake drag on the pager.
        touch(MotionEvent.ACTION_MOVE, 100 + slop + 10);
        assertTrue(pager.isFakeDragging());
        // Lifting the finger ends the fake drag.
        touch(MotionEvent.ACTION_UP, 100 + slop + 10);
        assertFalse(pager.isFakeDragging());
    }

    @Test
    public void fadesStepByStepAndComesBackOnAScroll() {
        indicator.setFades(true);
        // Enabling fades schedules the first step, and idling the looper runs it, lowering alpha
        // from 255 by one fadeStep.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(255 - indicator.fadeStep, indicator.paint.getAlpha());
        // Another 30 ms lets exactly one more step run. With a fadeStep of 20, for example, alpha
        // goes from 235 to 215.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        assertEquals(255 - 2 * indicator.fadeStep, indicator.paint.getAlpha());
        // Any page scroll brings back full alpha, so the underline reappears whenever the user
        // pages.
        indicator.onPageScrolled(0, 0.5f, 100);
        assertEquals(255, indicator.paint.getAlpha());
        indicator.setFades(false);
        // Two seconds would cover many steps, but alpha stays at 255. Turning fades off therefore
        // leaves no step that still changes alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(255, indicator.paint.getAlpha());
    }

    @Test
    public void savedStateKeepsTheCurrentPage() {
        // Called directly so the indicator's page becomes 1 without moving the pager.
        indicator.onPageSelected(1);
        Parcel parcel = Parcel.obtain();
        // The state is written to a parcel and read back through CREATOR, so the page has to
        // survive serialization, not just stay in the object.
        indicator.onSaveInstanceState().writeToParcel(parcel, 0);
        // Rewinds the parcel; reading from the end of the written data would yield nothing.
        parcel.setDataPosition(0);
        SavedState restored = (SavedState) SavedState.CREATOR.createFromParcel(parcel);

        UnderlinePageIndicator other = new UnderlinePageIndicator(main);
        // This indicator is never bound to a pager, so the page it saves again can only come from
        // the restored state.
        other.onRestoreInstanceState(restored);
        assertEquals(1, ((SavedState) other.onSaveInstanceState()).currentPage);
    }
}
