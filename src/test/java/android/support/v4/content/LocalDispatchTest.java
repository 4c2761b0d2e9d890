/*
 * Checks two things. DispatchManager's handler delivers the queued records only on message 1 and
 * empties the queue. IntentCompatIcsImpl builds a launcher intent for a component.
 */
package android.support.v4.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDispatchTest {

    @Test
    public void messageOneDeliversThePendingRecordsToTheirReceivers() {
        final List<Intent> received = new ArrayList<Intent>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        ArrayList receivers = new ArrayList();
        receivers.add(receiver);
        // The same receiver is listed twice, so one pass calls it twice with the same intent,
        // giving a count of 2.
        receivers.add(receiver);
        DispatchManager manager = new DispatchManager(RuntimeEnvironment.getApplication());
        Intent intent = new Intent("cn.sylatec.hematology.REFRESH");
        // The record goes straight into the package-private list, so the queue is filled without
        // any registration step.
        manager.pendingBroadcasts.add(new IntentList(intent, receivers));

        // Message 2 leaves the queue alone. idle runs the main looper, which is where the handler
        // lives.
        manager.handler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());

        manager.handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
        assertSame(intent, received.get(0));
        // The queue is cleared after delivery, so a second message 1 would deliver nothing.
        assertTrue(manager.pendingBroadcasts.isEmpty());
    }

    @Test
    public void icsImplMakesALauncherIntent() {
        ComponentName component = new ComponentName("cn.sylatec.hematology", "x.Main");
        Intent intent = new IntentCompatIcsImpl().makeMainActivity(component);
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(component, intent.getComponent());
    }
}
