package com.norvevik.mobileaccesscore;

/** Bluetooth as the core sees it when it starts. */
public enum OpenpathBluetoothStatus { ENABLED, DISABLED, UNSUPPORTED }
