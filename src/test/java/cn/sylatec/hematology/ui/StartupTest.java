package cn.sylatec.hematology.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sylatec.hematology.HematologyApplication;
import cn.sylatec.hematology.Host;
import cn.sylatec.hematology.R;
import cn.sylatec.hematology.ui.activity.DisclaimerActivity;
import cn.sylatec.hematology.ui.activity.MainActivity;
import cn.sylatec.hematology.ui.activity.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void firstRunOpensTheCopyrightPageOnce() throws Exception {
        StartupActivity startup = Robolectric.setupActivity(StartupActivity.class);
        // The test waits for the finish before reading the started intent, because the hand-off
        // need not happen during setup; an intent read too early would be null.
        Host.runUntil(startup::isFinishing);
        Intent next = shadowOf(startup).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("copyright.html", next.getStringExtra("url"));
        // The -1 default means a missing extra fails this check instead of passing by chance.
        assertEquals(1, next.getIntExtra("type", -1));
        assertTrue(next.getBooleanExtra("isFirstShow", false));
        // Showing the disclaimer is expected to clear the first-run flag, so a second launch would
        // take the other path.
        assertFalse(HematologyApplication.isFirstTimeOpen());
        assertTrue(startup.isFinishing());
    }

    @Test
    public void laterRunOpensTheMainScreen() throws Exception {
        // Sets the flag first so that startup takes the returning-user path.
        HematologyApplication.markFirstTimeOpened();
        StartupActivity startup = Robolectric.setupActivity(StartupActivity.class);
        Host.runUntil(startup::isFinishing);
        Intent next = shadowOf(startup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records the enter animation passed to overridePendingTransition, so this
        // confirms the transition that was requested.
        assertEquals(R.anim.push_left_in, shadowOf(startup).getPendingTransitionEnterAnimationResourceId());
    }
}
