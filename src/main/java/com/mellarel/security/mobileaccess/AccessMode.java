/*
 * Maps mode values 0 to 3 to what a decision applies to.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

/**
 * What an access decision was for (optional byte 1 of the decision TLV).
 */
public enum AccessMode {
    ACCESS(0),
    ARM(1),
    DISARM(2),
    OVERRIDE(3);

    private final int mValue;

    AccessMode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    @Nullable
    static AccessMode parse(int value) {
        for (AccessMode item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
