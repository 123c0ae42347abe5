/*
 * Wraps the platform notification services: it checks whether notifications, or a given channel,
 * are enabled. It also tags Firebase tokens with a prefix chosen from the app's package name.
 */
package com.mellarel.security.mobileaccess;

import android.app.NotificationChannel;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import java.util.Objects;

class DefaultNotificationManager implements NotificationManager {

    @NonNull private final String mPackageName;
    @NonNull private final NotificationManagerCompat mNotificationManagerCompat;
    @NonNull private final android.app.NotificationManager mNotificationManager;

    DefaultNotificationManager(@NonNull Context context) {
        mPackageName = context.getPackageName();
        mNotificationManagerCompat = NotificationManagerCompat.from(context);
        // requireNonNull makes construction fail at once if the notification system service is
        // unavailable.
        mNotificationManager = Objects.requireNonNull((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Each of four fixed package names maps to its own prefix. Any other package throws
     * FatalError, so encodeFirebaseToken fails for it.
     */
    private @NonNull String notificationTokenPrefix() {
        switch (mPackageName) {
            case "com.mellarel.security.commandcentrecardholderapp.dev": return "MobileConnectDev";
            case "com.mellarel.security.commandcentrecardholderapp": return "MobileConnect";
            case "com.mellarel.sb.dev": return "CcpEndUserAppDev";
            case "com.mellarel.sb": return "CcpEndUserApp";
        }

        throw new FatalError("Unknown bundle ID; can't configure notifications");
    }

    @Override
    public boolean areNotificationsEnabled() {
        return mNotificationManagerCompat.areNotificationsEnabled();
    }

    @Override
    public @NonNull String encodeFirebaseToken(@NonNull String firebaseToken) {
        // For example, prefix "MobileConnect" and token "abc" give "MobileConnect}abc".
        return notificationTokenPrefix() + "}" + firebaseToken;
    }

    @Override
    @RequiresApi(26)
    public boolean isNotificationChannelEnabled(String channelId) {
        // getNotificationChannel exists from API 26, which is why this method is marked that way.
        // A channel that does not exist counts as disabled.
        NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
        if (channel == null) {
            return false;
        } else {
            // IMPORTANCE_MIN and IMPORTANCE_NONE fall below IMPORTANCE_LOW, so channels set to
            // those report false.
            return (channel.getImportance() >= android.app.NotificationManager.IMPORTANCE_LOW);
        }
    }
}
