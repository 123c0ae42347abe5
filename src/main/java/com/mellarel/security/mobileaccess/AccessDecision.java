/*
 * Maps decision values 0 to 3 to named outcomes.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

/**
 * The reader's decision on an access request (byte 0 of the decision TLV).
 */
public enum AccessDecision {
    GRANTED(0),
    DENIED(1),
    DENIED_SECOND_FACTOR_REQUIRED(2),
    UNKNOWN_CREDENTIAL(3);

    private final int mValue;

    AccessDecision(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    @Nullable
    static AccessDecision parse(int value) {
        for (AccessDecision item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }
}
