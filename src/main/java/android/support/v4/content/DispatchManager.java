/*
 * Holds IntentList records until executePendingBroadcasts gives each record's intent to every
 * receiver in its list, in list order. The constructor builds the handler on the application's
 * main looper, so any delivery it triggers runs on the main thread.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Keeps pending IntentList records; ReplyHandler's message 1 delivers each record's intent to its
 * receivers and clears them.
 */
final class DispatchManager
{
  final Context appContext;
  final ArrayList pendingBroadcasts = new ArrayList();
  final Handler handler;

  DispatchManager(Context paramContext)
  {
    appContext = paramContext;
    handler = new ReplyHandler(this, paramContext.getMainLooper());
  }

  final void executePendingBroadcasts()
  {
    IntentList[] records;
    // The snapshot and the clear happen under one lock, so a record added during delivery waits
    // for the next pass. onReceive runs outside the lock.
    synchronized (pendingBroadcasts)
    {
      records = (IntentList[]) pendingBroadcasts.toArray(new IntentList[pendingBroadcasts.size()]);
      pendingBroadcasts.clear();
    }
    for (IntentList record : records)
    {
      for (Object receiver : record.receivers)
      {
        ((BroadcastReceiver) receiver).onReceive(appContext, record.intent);
      }
    }
  }
}
