package com.mellarel.security.mobileaccess;

import android.app.PendingIntent;

import androidx.annotation.Nullable;

/**
 * Immutable, and every field may be null. Each channel id is paired with the intent used for that
 * notification.
 */
public class NotificationsConfiguration {
    @Nullable
    private final String mUnlockNotificationChannelId;
    @Nullable
    private final PendingIntent mUnlockNotificationIntent;
    @Nullable
    private final String mBleForegroundServiceNotificationChannelId;
    @Nullable
    private final PendingIntent mBleForegroundServiceNotificationIntent;
    @Nullable
    private final String mPushNotificationsChannelId;

    /**
     * Configures the notification channels and pending intents, without a push notifications channel
     * @param unlockNotificationChannelId - ID of the channel notifications should be raised on
     * @param unlockNotificationIntent - Pending intent to launch when a notification is tapped
     * @param bleForegroundServiceNotificationChannelId - ID of the channel the foreground service notification should be raised on
     * @param bleForegroundServiceNotificationIntent - Pending intent to launch when the foreground service notification is tapped
     */
    public NotificationsConfiguration(@Nullable String unlockNotificationChannelId,
                                      @Nullable PendingIntent unlockNotificationIntent,
                                      @Nullable String bleForegroundServiceNotificationChannelId,
                                      @Nullable PendingIntent bleForegroundServiceNotificationIntent) {
        // Delegates with a null push channel id, so both constructors produce the same shape.
        this(unlockNotificationChannelId,
                unlockNotificationIntent,
                bleForegroundServiceNotificationChannelId,
                bleForegroundServiceNotificationIntent,
                null);
    }

    /**
     * All-in-one constructor
     * @param unlockNotificationChannelId - ID of the channel notifications should be raised on
     * @param unlockNotificationIntent - Pending intent to launch when a notification is tapped
     * @param bleForegroundServiceNotificationChannelId - ID of the channel the foreground service notification should be raised on
     * @param bleForegroundServiceNotificationIntent - Pending intent to launch when the foreground service notification is tapped
     * @param pushNotificationsChannelId - ID of the channel push notifications should be raised on
     */
    public NotificationsConfiguration(@Nullable String unlockNotificationChannelId,
                                      @Nullable PendingIntent unlockNotificationIntent,
                                      @Nullable String bleForegroundServiceNotificationChannelId,
                                      @Nullable PendingIntent bleForegroundServiceNotificationIntent,
                                      @Nullable String pushNotificationsChannelId) {
        mUnlockNotificationChannelId = unlockNotificationChannelId;
        mUnlockNotificationIntent = unlockNotificationIntent;
        mBleForegroundServiceNotificationChannelId = bleForegroundServiceNotificationChannelId;
        mBleForegroundServiceNotificationIntent = bleForegroundServiceNotificationIntent;
        // Values are stored as given, with no check that the channel ids exist.
        mPushNotificationsChannelId = pushNotificationsChannelId;
    }

    @Nullable
    public String getUnlockNotificationChannelId() {
        return mUnlockNotificationChannelId;
    }

    @Nullable
    public PendingIntent getUnlockNotificationIntent() {
        return mUnlockNotificationIntent;
    }

    @Nullable
    public String getBleForegroundServiceNotificationChannelId() {
        return mBleForegroundServiceNotificationChannelId;
    }

    @Nullable
    public PendingIntent getBleForegroundServiceNotificationIntent() {
        return mBleForegroundServiceNotificationIntent;
    }

    @Nullable
    public String getPushNotificationsChannelId() {
        return mPushNotificationsChannelId;
    }
}
