/*
 * Gives asynchronous app work real time to finish: the helpers sleep and drain the main looper in
 * turns. They also find started intents and the home button once the screen has them.
 */
package cn.sylatec.hematology;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

/** Test helper: lets worker threads and the main looper run, as the device would. */
public final class Host {

    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 30 ms, about 3 seconds. It returns quietly on timeout, so the
        // caller's next assert reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity that the screen asked for, once it asks. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // Peeking leaves the intent queued, so the get below removes it and returns it.
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The clickable view that holds the action bar's home icon. */
    public static View homeButton(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.home);
        // Climbs the parents until one is clickable, since the home id may sit on an inner icon
        // view.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
