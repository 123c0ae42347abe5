package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import rx.Scheduler;
import rx.functions.Func1;

/**
 * Shared clock utility that passes schedulers through a replaceable wrapper.  By default the scheduler is
 * returned unchanged.
 */
class Clock {

    /**
     * Identity by default, so wrap(s) returns s unchanged.
     */
    @NonNull
    static Func1<Scheduler, Scheduler> sWrapper = new Func1<Scheduler, Scheduler>() {
        @Override
        public Scheduler call(Scheduler scheduler) {
            return scheduler;
        }
    };

    /**
     * Replaces the wrapper for every later wrap() call in the process. The static field has no
     * synchronisation.
     */
    static public void setWrapper(@NonNull Func1<Scheduler, Scheduler> wrapper) {
        sWrapper = wrapper;
    }

    @NonNull
    static public Scheduler wrap(@NonNull Scheduler scheduler) {
        return sWrapper.call(scheduler);
    }
}
