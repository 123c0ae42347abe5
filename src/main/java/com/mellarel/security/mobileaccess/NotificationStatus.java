/*
 * Read state of a notification, each value paired with an integer code; parse maps a code back to
 * its constant and throws FatalError for any unmatched code, for example 2.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

public enum NotificationStatus {
    UNREAD(0),
    READ(1);

    private int mValue;

    NotificationStatus(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    @NonNull
    public static NotificationStatus parse(int value) {
        for(NotificationStatus status : NotificationStatus.values()) {
            if(status.getValue() == value) {
                return status;
            }
        }

        throw new FatalError("Unknown notification status");
    }
}
