package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Single-method interface, so a lambda can supply the details for each reader.
 */
@FunctionalInterface
interface NotificationDetailsProvider{
    /**
     * @param reader Reader the event requires a notification for
     * @return The notification details for the notification related to this reader.
     */
    @NonNull
    NotificationDetails getNotificationDetails(@NonNull Reader reader);
}
