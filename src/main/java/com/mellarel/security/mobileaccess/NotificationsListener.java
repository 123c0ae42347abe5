/*
 * Callback given a non-null collection of notifications on each update.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.Collection;

public interface NotificationsListener {
    void onNotificationsUpdated(@NonNull Collection<Notification> notifications);
}
