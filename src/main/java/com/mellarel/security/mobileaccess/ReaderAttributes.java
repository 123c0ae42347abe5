package com.mellarel.security.mobileaccess;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Information about a Mobile Access compatible reader.
 */
public interface ReaderAttributes extends Reader, Parcelable {
    /** Whether NFC is enabled on the reader */
    boolean isNfcEnabled();
    /** Whether NFC discovery is enabled on the reader */
    boolean isNfcDiscovery();
    /** Whether manual Bluetooth connection is enabled */
    boolean isBleManualConnectEnabled();
    /** Whether automatic Bluetooth connection is enabled */
    boolean isBleAutoConnectEnabled();
    /** Whether Bluetooth reader actions are enabled */
    boolean isBleActionsEnabled();
    /** Reader requires a second factor for access */
    boolean isSecondFactorRequired();
    /** The measured path loss between the user's mobile device and the reader, in decibels. */
    double getMeasuredPathLoss();
    /** The path loss threshold of the reader for auto connect, in decibels. */
    double getAutoConnectPathLoss();
    /** The path loss threshold of the reader for manual connect, in decibels. */
    double getManualConnectPathLoss();
    /** An approximation for the physical distance between you and the reader. */
    @NonNull ReaderDistance getReaderDistance();
}
