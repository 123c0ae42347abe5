/*
 * Maps the status text of a Digital ID to one of four types, with INACTIVE for any other value.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.Locale;

public enum DigitalIdStatusType {
    INACTIVE,
    ACTIVE,
    PENDING,
    EXPIRED;

    @NonNull
    public static DigitalIdStatusType fromString(String s) {
        // The match ignores case: "Active" gives ACTIVE, while "revoked" gives INACTIVE.
        switch (s.toLowerCase(Locale.ROOT)) {
            case "active":  return DigitalIdStatusType.ACTIVE;
            case "pending": return DigitalIdStatusType.PENDING;
            case "expired": return DigitalIdStatusType.EXPIRED;
            default: return DigitalIdStatusType.INACTIVE;
        }
    }
}
