/*
 * Abstracts the platform calls the notification service relies on: whether notifications are
 * enabled app-wide and per channel (API 26 and up), and how a push token is encoded before upload.
 */
package com.mellarel.security.mobileaccess;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/*package*/interface NotificationManager {
    boolean areNotificationsEnabled();

    @NonNull
    String encodeFirebaseToken(@NonNull String firebaseToken);

    @RequiresApi(api = Build.VERSION_CODES.O)
    boolean isNotificationChannelEnabled(String channelId);
}
