package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An enumeration of possible results from a Salto Access operation.
 *
 */
public enum SaltoAccessDecision {
    // Authentication succeeded but there is no information about the operation result
    AUTH_SUCCESS_UNKNOWN_RESULT(0x00),

    // Access granted, reader has opened the door
    AUTH_SUCCESS_ACCESS_GRANTED(0x02),

    // Access denied, reader did not open the door
    AUTH_SUCCESS_ACCESS_REJECTED(0x03),

    // Access granted, door opened in office mode
    AUTH_SUCCESS_DOOR_IN_OFFICE(0x06),

    // Access granted, door closed and office mode removed
    AUTH_SUCCESS_END_OFFICE(0x0A),

    // Access granted, reader activating roller to open
    AUTH_SUCCESS_OPENING_ROLLER(0x0E),

    // Access granted, reader closing roller
    AUTH_SUCCESS_CLOSING_ROLLER(0x12),

    // Access granted, reader stopping roller
    AUTH_SUCCESS_STOP_ROLLER(0x16),

    // Access denied, reader waiting to read a second valid key to grant access
    AUTH_SUCCESS_WAIT_SECOND_CARD(0x1A),

    // Access denied, reader requires a PIN code and then the key read again
    AUTH_SUCCESS_PIN_REQUIRED(0x07),

    // Access denied, the key should be deleted
    AUTH_SUCCESS_CANCELLED_KEY(0x0B),

    // Access denied, reader requires a fingerprint
    AUTH_SUCCESS_FINGER_REQUIRED(0x1B),

    // Key data received and processed. It doesn't imply any further outcome
    AUTH_SUCCESS_KEY_PROCESSED(0x1E);

    /**
     * The AUTH_SUCCESS_ prefix means authentication succeeded, not that access was granted.
     * Several constants are denials. The codes are sparse and not in declaration order, so lookups
     * go through parse rather than ordinal().
     */
    private final int mValue;

    SaltoAccessDecision(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * This is a linear scan over all constants. An unlisted code returns null instead of throwing,
     * for example parse(0x07) is PIN_REQUIRED and parse(0x01) is null.
     */
    @Nullable
    public static SaltoAccessDecision parse(int value) {
        for (SaltoAccessDecision decision : values()) {
            if (decision.mValue == value) {
                return decision;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        // The default branch is needed for the method to compile, even though every current
        // constant has its own case.
        switch (this) {
            case AUTH_SUCCESS_UNKNOWN_RESULT:
                return "Successful authentication but no information about the operation result.";
            case AUTH_SUCCESS_ACCESS_GRANTED:
                return "Successful authentication and access granted (lock opened).";
            case AUTH_SUCCESS_ACCESS_REJECTED:
                return "Successful authentication and access rejected.";
            case AUTH_SUCCESS_DOOR_IN_OFFICE:
                return "Successful authentication and door opened with office mode set.";
            case AUTH_SUCCESS_END_OFFICE:
                return "Successful authentication and door closed with office mode removed.";
            case AUTH_SUCCESS_OPENING_ROLLER:
                return "Successful authentication and opening roller.";
            case AUTH_SUCCESS_CLOSING_ROLLER:
                return "Successful authentication and closing roller.";
            case AUTH_SUCCESS_STOP_ROLLER:
                return "Successful authentication and stop roller.";
            case AUTH_SUCCESS_WAIT_SECOND_CARD:
                return "Successful authentication and waiting for a second valid key for opening.";
            case AUTH_SUCCESS_PIN_REQUIRED:
                return "Successful authentication, access rejected, PIN required. Introduce PIN before key.";
            case AUTH_SUCCESS_CANCELLED_KEY:
                return "Successful authentication, access rejected and key should be deleted.";
            case AUTH_SUCCESS_FINGER_REQUIRED:
                return "Successful authentication, access rejected, fingerprint required.";
            case AUTH_SUCCESS_KEY_PROCESSED:
                return "Successful authentication, key data was processed successfully. Doesn't imply any further outcome.";
            default:
                return "Unknown result received from the Salto SDK";
        }
    }
}
