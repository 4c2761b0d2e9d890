/*
 * Walks the app screen by screen. The first intent comes from the manifest, and each later one is
 * the intent the previous screen started. After each screen is set up, time and the main looper
 * advance until it starts another activity or about two seconds pass. Then its title and visible
 * text are printed. Both launches run in the same Robolectric application, so whatever the first
 * run stores is seen by the second.
 */
package cn.sylatec.hematology;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test): Robolectric hosts the app. It launches the manifest's launcher
 * activity, lets its wait run, starts each activity that a screen asks for, and prints each
 * screen reached. It launches twice: the first run, then a later one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        launch("first run");
        launch("later run");
    }

    private void launch(String run) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null launch intent skips the loop entirely.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== " + run);
        while (intent != null) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Cleared here, so the walk ends after this screen unless the screen starts another
            // activity.
            intent = null;
            // Up to 40 rounds of 50 ms. The sleep lets worker threads run, and idleFor runs
            // main-looper tasks due within that window.
            for (int i = 0; i < 40 && intent == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("-- " + type.getSimpleName() + ": " + activity.getTitle());
            print(activity.getWindow().getDecorView());
        }
    }

    private void print(View view) {
        // A hidden view and its whole subtree are skipped.
        if (!view.isShown()) {
            return;
        }
        // A WebView prints its last loaded URL instead of its children. A TextView, buttons
        // included, prints its text when it is not empty. Other groups are walked depth-first in
        // child order.
        if (view instanceof WebView) {
            System.out.println("   [page] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
