/*
 * Pairs an Intent with a receiver list; both are fixed at construction and read by package code.
 */
package android.support.v4.content;

import android.content.Intent;

import java.util.ArrayList;

final class IntentList
{
  final Intent intent;
  final ArrayList receivers;

  IntentList(Intent paramIntent, ArrayList paramArrayList)
  {
    intent = paramIntent;
    receivers = paramArrayList;
  }
}
