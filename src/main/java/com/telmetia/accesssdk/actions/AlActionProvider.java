/*
 * subscribeOn moves the subscription, and so the action's work, onto RxJava's IO scheduler;
 * nothing runs until someone subscribes.
 */
package com.telmetia.accesssdk.actions;

import io.reactivex.Single;

/** Runs an action's Single off the caller's thread. */
class AlActionProvider {
    <T> Single<T> run(Single<T> action) {
        return action.subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
