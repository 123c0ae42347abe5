/*
 * Builds one scheduler at class load that posts every task to a Handler on the main looper, so all
 * callers share it.
 */
package com.mellarel.security.mobileaccess;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The RxJava scheduler that runs work on the Android main thread (posted to the main looper).
 */
final class AndroidMainThreadScheduler {
    /**
     * Handler::post serves as the Executor, so tasks run one at a time on the main thread, in the
     * order they were posted.
     */
    private static final Scheduler INSTANCE = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private AndroidMainThreadScheduler() {
    }

    static Scheduler instance() {
        return INSTANCE;
    }
}
