/*
 * Holds one flag, whether the foreground service is enabled; only this package can construct it.
 */
package com.norvevik.mobileaccesscore;

/** The core's settings the host can change; reported whenever one changes. */
public class OpenpathUserSettings {
    public boolean isForegroundServiceEnabled;

    OpenpathUserSettings(boolean isForegroundServiceEnabled) { this.isForegroundServiceEnabled = isForegroundServiceEnabled; }
}
