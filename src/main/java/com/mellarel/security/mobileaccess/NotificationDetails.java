/*
 * Immutable holder for the data needed to build one notification: a channel id, a drawable icon
 * resource, a title, a body and an optional PendingIntent. All values are fixed in the constructor
 * and only read back through getters. The intent getter is package-private, while the other
 * getters are public.
 */
package com.mellarel.security.mobileaccess;

import android.app.PendingIntent;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class NotificationDetails {
    @NonNull
    private final String mNotificationChannel;
    @DrawableRes
    private final int mIcon;
    @NonNull
    private final String mTitle;
    @NonNull
    private final String mBody;
    /**
     * Null when no intent is attached, so anyone reading it through getNotificationIntent must
     * handle its absence.
     */
    @Nullable
    private final PendingIntent mNotificationIntent;

    @NonNull
    public String getNotificationChannel() {
        return mNotificationChannel;
    }

    @DrawableRes
    public int getIcon() {
        return mIcon;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public String getBody() {
        return mBody;
    }


    @Nullable
    PendingIntent getNotificationIntent() {
        return mNotificationIntent;
    }

    public NotificationDetails(@NonNull String notificationChannel,
                               @DrawableRes int icon, @NonNull String title,
                               @NonNull String body,
                               @Nullable PendingIntent notificationIntent) {
        mNotificationChannel = notificationChannel;
        mIcon = icon;
        mTitle = title;
        mBody = body;
        mNotificationIntent = notificationIntent;
    }
}
