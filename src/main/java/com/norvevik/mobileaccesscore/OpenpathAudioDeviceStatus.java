package com.norvevik.mobileaccesscore;

/** Audio output state the core reports to the host. */
public enum OpenpathAudioDeviceStatus { CONNECTED, DISCONNECTED }
