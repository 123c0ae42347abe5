package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Indicates to the mobile SDK whether a cloud item update (such as the mobile-cred resource)
 * is to be added, updated or deleted.
 */
enum CloudItemUpdateType {

    ADD_OR_UPDATE(0),
    DELETE(1);

    private final int mValue;

    CloudItemUpdateType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Inverse of getValue(). An unknown int throws FatalError instead of returning null, e.g.
     * parse(2).
     */
    @NonNull
    public static CloudItemUpdateType parse(int value) {
        for (CloudItemUpdateType t : CloudItemUpdateType.values()) {
            if (t.mValue == value) return t;
        }
        throw new FatalError("Unknown CloudItemUpdateType");
    }

    /**
     * Both "delete" and "remove" map to DELETE, and any other string gives null. A null argument
     * throws NullPointerException from the String switch.
     */
    @Nullable
    public static CloudItemUpdateType from(String any) {
        switch (any) {
            case "delete":
            case "remove":
                return DELETE;
            case "addOrUpdate":
                return ADD_OR_UPDATE;
        }
        return null;

    }

}
