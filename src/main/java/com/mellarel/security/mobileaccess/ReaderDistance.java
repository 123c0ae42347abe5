/*
 * Ranks the distance to a reader in three steps by comparing the user's current path loss with the
 * reader's thresholds. Each constant carries an int value that parse maps back to the constant,
 * giving null when no value matches.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum ReaderDistance {
    NEAR(0),
    MEDIUM(1),
    FAR(2);

    public int getValue() { return mValue; }

    @Nullable
    public static ReaderDistance parse(int val) {
        for (ReaderDistance value : values()) {
            if (value.mValue == val) return value;
        }
        return null;
    }

    @NonNull
    static ReaderDistance calculate(double readerAutoConnectPathLossDb, double readerManualConnectPathLossDb, double maxUserPathLossDb, double currentUserPathLossDb) {
        int proximity;

        // Without a known maximum user path loss, or with too small a usable range, the reader is
        // reported at NEAR distance.
        // Otherwise the current path loss is placed within the usable range: below 40% is NEAR,
        // below 75% is MEDIUM, and the rest is FAR.
        if (maxUserPathLossDb <= 0) {
            proximity = NEAR.getValue();
        } else {
            // The maximum is capped at 100 dB above the auto-connect threshold, and the manual
            // threshold is raised to at least 15. Example: with auto 50, manual 10, max 90, the
            // range is 90 − 15 = 75.
            double maxUserPathLossDbSafe = Math.min(maxUserPathLossDb, 100.0 + readerAutoConnectPathLossDb);
            double readerManualConnectPathLossDbSafe = Math.max(15, readerManualConnectPathLossDb);
            double pathLossRangeForProximity = maxUserPathLossDbSafe - readerManualConnectPathLossDbSafe;
            if (pathLossRangeForProximity < 5) {
                proximity = NEAR.getValue();
            } else {
                // Example from that range: a current loss of 40 gives (40 − 15) / 75 ≈ 0.33, so
                // NEAR, and 60 gives 0.6, so MEDIUM.
                double proximityEstimate = (currentUserPathLossDb - readerManualConnectPathLossDbSafe) / pathLossRangeForProximity;
                if (proximityEstimate < 0.4) {
                    proximity = NEAR.getValue();
                } else if (proximityEstimate < 0.75) {
                    proximity = MEDIUM.getValue();
                } else {
                    proximity = FAR.getValue();
                }
            }
        }
        // The proximity here is always 0, 1 or 2, so parse finds a constant and the result is
        // never null.
        return ReaderDistance.parse(proximity);
    }

    private final int mValue;

    ReaderDistance(final int value) {
        mValue = value;
    }
}
