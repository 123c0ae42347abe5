package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

public enum DigitalIdStatusType {
    INACTIVE,
    ACTIVE,
    PENDING,
    EXPIRED;

    @NonNull
    public static DigitalIdStatusType fromString(String s) {
        switch (s.toLowerCase()) {
            case "active":  return DigitalIdStatusType.ACTIVE;
            case "pending": return DigitalIdStatusType.PENDING;
            case "expired": return DigitalIdStatusType.EXPIRED;
            default: return DigitalIdStatusType.INACTIVE;
        }
    }
}
