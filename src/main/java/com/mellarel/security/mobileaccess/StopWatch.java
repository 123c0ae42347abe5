/*
 * Times intervals with the platform's elapsed-realtime clock, which keeps counting through deep
 * sleep and ignores wall-clock changes.
 */
package com.mellarel.security.mobileaccess;

import android.os.SystemClock;

/**
 * Measures elapsed milliseconds. new StopWatch() starts at once; new StopWatch(false) waits for start().
 */
class StopWatch {
    private long mStart;
    private boolean mRunning;

    StopWatch() {
        this(true);
    }

    StopWatch(boolean start) {
        if (start) {
            start();
        }
    }

    void start() {
        // Calling start again restarts the interval from now.
        mStart = SystemClock.elapsedRealtime();
        mRunning = true;
    }

    boolean isRunning() {
        return mRunning;
    }

    /**
     * Stops the watch and returns the milliseconds since start (0 if it never started).
     */
    long finish() {
        // Example: a watch started at 1000 ms and finished at 1250 ms returns 250. A second finish
        // returns 0 because the watch is no longer running.
        long elapsed = mRunning ? SystemClock.elapsedRealtime() - mStart : 0;
        mRunning = false;
        return elapsed;
    }
}
