package com.assaabloy.mobilekeys.api.ble;

/** Which Bluetooth roles the phone takes: scanning for readers, being found by them, or both. */
public enum BluetoothMode { CENTRAL, PERIPHERAL, DUAL }
