package com.mellarel.security.fidoauthenticators;

import rx.Scheduler;
import rx.functions.Func1;

abstract class Clock {

    /**
     * The default wrapper returns the scheduler unchanged. Replacing sWrapper affects every
     * scheduler passed through wrap.
     */
    static Func1<Scheduler, Scheduler> sWrapper = new Func1<Scheduler, Scheduler>() {
        @Override
        public Scheduler call(Scheduler scheduler) {
            return scheduler;
        }
    };

    // Passes the scheduler through sWrapper, which can be replaced from within the package.
    static Scheduler wrap(Scheduler scheduler) {
        return sWrapper.call(scheduler);
    }
}
