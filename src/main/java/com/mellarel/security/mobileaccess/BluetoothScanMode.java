package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

/**
 * Specifies the rate at which Bluetooth devices should be scanned for.
 */
public enum BluetoothScanMode {

    /**
     * Scans opportunistically, meaning the scan results depend on other apps that call the platform
     * APIs.
     */
    BACKGROUND_OPPORTUNISTIC(-1),

    /**
     * Performs Bluetooth LE scan in low power mode.
     */
    BACKGROUND_LOW_POWER(0),

    /**
     * Perform Bluetooth LE scan in balanced power mode.
     */
    BACKGROUND_BALANCED(1),

    /**
     * Scan using highest duty cycle.
     */
    BACKGROUND_LOW_LATENCY(2),

    /**
     * Background mode that the Bluetooth scanner itself does not scan for.
     */
    BACKGROUND_SCREEN_ON(3),

    /**
     * The only mode that is not a background mode.
     */
    FOREGROUND_ONLY(4);

    /**
     * The first four values equal the platform ScanSettings scan-mode constants, because
     * BluetoothScanner passes getValue() straight to ScanSettings.Builder.setScanMode.
     */
    private int mValue;

    private BluetoothScanMode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Returns null for any value not listed, e.g. from(7), so callers must handle a missing mode.
     */
    @Nullable
    public static BluetoothScanMode from(int value) {
        for (BluetoothScanMode mode : BluetoothScanMode.values()) {
            if (mode.mValue == value) {
                return mode;
            }
        }
        return null;
    }

    /**
     * @return true for every mode except {@link #FOREGROUND_ONLY}
     */
    public boolean isBackgroundMode() {
        return this != FOREGROUND_ONLY;
    }

    /**
     * @return true only for {@link #FOREGROUND_ONLY}
     */
    public boolean isForegroundMode() {
        return !isBackgroundMode();
    }
}
