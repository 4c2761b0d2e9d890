/*
 * Runs on the given Looper; a message whose what is 1 calls executePendingBroadcasts on its
 * DispatchManager, and any other message goes to Handler's default handling.
 */
package android.support.v4.content;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ReplyHandler extends Handler
{
  final DispatchManager outer;

  ReplyHandler(DispatchManager paramManager, Looper paramLooper)
  {
    super(paramLooper);
    outer = paramManager;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      super.handleMessage(paramMessage);
      return;
    case 1:
    }
    outer.executePendingBroadcasts();
  }
}
