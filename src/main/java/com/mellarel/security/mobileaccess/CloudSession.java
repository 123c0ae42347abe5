/*
 * A NetworkService bound to one MobileCredential, exposing its MobileCredentialSession entry point
 * and an Observable that produces a replacement session.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import rx.Observable;

interface CloudSession extends NetworkService {

    @NonNull
    Observable<CloudSession> recreate();

    @NonNull
    MobileCredentialSession getEntrypoint();

    @NonNull
    MobileCredential getMobileCredential();

}
