/*
 * Receives a broadcast carrying a notification's id and type, and removes that id from
 * NotificationDataStore. getInstance builds the Intent that targets this receiver, with both
 * values as extras.
 */
package com.dalteza.fusionapplication.feature.pushnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

public class NotificationDismissedReceiver extends BroadcastReceiver {

  private static final String NOTIFICATION_ID_KEY = "NOTIFICATION_ID_KEY";
  private static final String EVENT_ID_KEY = "EVENT_ID_KEY";

  public static Intent getInstance(Context context, String typeKey, int notificationId) {
    return new Intent(context, NotificationDismissedReceiver.class).putExtra(NOTIFICATION_ID_KEY, notificationId).putExtra(EVENT_ID_KEY, typeKey);
  }

  @Override public void onReceive(Context context, Intent intent) {
    BaseBundle bundle = intent.getExtras();
    if (bundle != null) {
      // A missing id extra reads as 0 and a missing type as an empty string. The removal call
      // still runs, so the store is saved and listeners are notified even when nothing matches.
      int notificationId = bundle.getInt(NOTIFICATION_ID_KEY);
      String typeKey = bundle.getString(EVENT_ID_KEY, "");
      NotificationDataStore.getInstance(context).removeNotification(typeKey, notificationId);
    }
  }
}
