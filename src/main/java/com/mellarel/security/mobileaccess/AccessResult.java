/*
 * Pairs a decision with its mode. parse turns the two raw values into a result, and the getters
 * and isAccessGranted only read the stored pair.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The outcome of an access request: the reader's decision and what it was for.
 */
public class AccessResult {
    @NonNull private final AccessDecision mAccessDecision;
    @NonNull private final AccessMode mAccessMode;

    AccessResult(@NonNull AccessDecision accessDecision, @NonNull AccessMode accessMode) {
        mAccessDecision = accessDecision;
        mAccessMode = accessMode;
    }

    /**
     * Null when the decision or the mode value is unknown.
     */
    @Nullable
    static AccessResult parse(byte decision, int accessMode) {
        // The byte is widened with its sign, so a value above 0x7F becomes negative, matches no
        // decision and gives null.
        AccessDecision d = AccessDecision.parse(decision);
        AccessMode m = AccessMode.parse(accessMode);
        // Both lookups must succeed: decision 0 with mode 9 gives null, not a partial result.
        return d != null && m != null ? new AccessResult(d, m) : null;
    }

    @NonNull
    public AccessDecision getAccessDecision() {
        return mAccessDecision;
    }

    @NonNull
    public AccessMode getAccessMode() {
        return mAccessMode;
    }

    public boolean isAccessGranted() {
        return mAccessDecision == AccessDecision.GRANTED;
    }
}
