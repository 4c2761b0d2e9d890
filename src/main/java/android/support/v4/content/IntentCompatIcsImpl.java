/*
 * Builds a main-activity intent for a component by delegating to Intent.makeMainActivity,
 * overriding the IntentCompat base implementation.
 */
package android.support.v4.content;

import android.content.ComponentName;
import android.content.Intent;

class IntentCompatIcsImpl extends IntentCompat.IntentCompatImplBase
{
  @Override
  public final Intent makeMainActivity(ComponentName paramComponentName)
  {
    return Intent.makeMainActivity(paramComponentName);
  }
}
