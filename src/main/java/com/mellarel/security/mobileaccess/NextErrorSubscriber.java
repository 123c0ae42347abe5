/*
 * Subclasses must still implement onNext and onError; onCompleted does nothing.
 */
package com.mellarel.security.mobileaccess;

import rx.Subscriber;

/**
 * A subscriber that handles items and the error; completion needs no handling.
 */
abstract class NextErrorSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }
}
