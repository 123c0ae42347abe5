package com.mellarel.security.mobileaccess;

import android.app.PendingIntent;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Content and appearance of a foreground notification.
 */
class ForegroundNotification {
    /**
     * The channel to publish the notification to.
     */
    final @NonNull String channelId;

    /**
     * The action to trigger when the notification is clicked.
     */
    final @Nullable PendingIntent pendingIntent;

    /**
     * The icon to show in the notification.
     */
    final @DrawableRes int iconId;

    /**
     * The body text of the notification.
     */
    final @NonNull String body;

    /**
     * The color of the notification.
     */
    final @ColorInt int colorArgb;

    /**
     * Stores each argument as given without any checks. colorArgb is a packed alpha-red-green-blue
     * int.
     */
    public ForegroundNotification(@NonNull String channelId, @Nullable PendingIntent pendingIntent, @DrawableRes int iconId, @NonNull String body, @ColorInt int colorArgb) {
        this.channelId = channelId;
        this.pendingIntent = pendingIntent;
        this.iconId = iconId;
        this.body = body;
        this.colorArgb = colorArgb;
    }
}
