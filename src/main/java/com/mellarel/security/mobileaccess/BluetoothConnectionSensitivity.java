/*
 * Named offsets of 0, -5 and -10 dB, with a lookup from a stored number back to its constant.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

/**
 * How strong a reader's signal must be before a Bluetooth connection is made. The value (dB) is added to the
 * received signal strength, so lower sensitivity needs the phone nearer the reader.
 */
public enum BluetoothConnectionSensitivity {
    VERY_LOW(-10.0),
    LOW(-5.0),
    NORMAL(0.0);

    private final double mValue;

    BluetoothConnectionSensitivity(double value) {
        mValue = value;
    }

    public double getValue() {
        return mValue;
    }

    /**
     * The sensitivity with this value, or null if there is none.
     */
    @Nullable
    public static BluetoothConnectionSensitivity from(double value) {
        // Compares doubles exactly: -5.0 returns LOW, while -4.9 or -5.0000001 returns null.
        for (BluetoothConnectionSensitivity sensitivity : values()) {
            if (sensitivity.mValue == value) {
                return sensitivity;
            }
        }
        return null;
    }
}
