/*
 * Creates CloudSession Observables for a MobileCredential and exposes a stream of sessions as they
 * are created.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import rx.Observable;

interface CloudSessionFactory {

    @NonNull
    Observable<CloudSession> onSessionCreated();

    @NonNull
    Observable<CloudSession> create(MobileCredential entitlement);
}
