/*
 * Two transports: Bluetooth Low Energy or NFC.
 */
package com.mellarel.security.mobileaccess;

/**
 * The transport used to reach a reader.
 */
public enum ConnectionType {
    BLE,
    NFC
}
