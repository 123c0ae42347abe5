/*
 * Declares two boolean queries; the second combines the presence of NFC with its on/off setting.
 */
package com.mellarel.security.mobileaccess;

/**
 * Whether this device has NFC, and whether it is switched on.
 */
interface NfcStatus {
    boolean isNfcCapable();

    boolean isNfcCapableAndEnabled();
}
