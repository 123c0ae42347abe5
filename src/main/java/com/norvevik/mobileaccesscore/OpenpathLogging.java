/*
 * Sends the core's verbose and error messages to the platform log under one fixed tag.
 */
package com.norvevik.mobileaccesscore;

import android.util.Log;

final class OpenpathLogging {
    private static final String TAG = "OpenpathCore";

    static void v(String msg) { Log.v(TAG, msg); }

    static void e(String msg, Throwable t) { Log.e(TAG, msg, t); }
}
