/*
 * Opens a cloud session in two chained steps. The first authenticates the credential and emits a
 * Jwt or an error. The second, in flatMap, creates a network service with that token and fetches
 * the session URI. The response JSON then becomes a DefaultCloudSession that keeps the network
 * service, this factory and the credential. Every session built this way is also pushed to
 * mSessionCreated before it reaches the caller.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;

import java.util.Objects;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Opens a cloud session for a credential: the credential is authenticated (FIDO) for a token, and
 * the session resource, read with that token, gives the session's links. Every new session is also
 * published on onSessionCreated.
 */
class DefaultCloudSessionFactory implements CloudSessionFactory {
    @NonNull private final MobileAccessInternal mMobileAccess;
    /**
     * A PublishSubject delivers only to observers subscribed at that moment; sessions created
     * earlier are not replayed.
     */
    @NonNull private final PublishSubject<CloudSession> mSessionCreated = PublishSubject.create();

    DefaultCloudSessionFactory(@NonNull MobileAccessInternal mobileAccess) {
        mMobileAccess = mobileAccess;
    }

    @NonNull
    @Override
    public Observable<CloudSession> onSessionCreated() {
        return mSessionCreated;
    }

    @NonNull
    @Override
    public Observable<CloudSession> create(final MobileCredential credential) {
        // Nothing runs until subscription, and each subscription authenticates again.
        return Observable.create(new Observable.OnSubscribe<Jwt>() {
            @Override
            public void call(final Subscriber<? super Jwt> subscriber) {
                mMobileAccess.authenticateCredential(credential, MobileCredentialAuthType.MOBILE_CREDENTIAL, false, 0,
                        new JwtResultListener() {
                            @Override
                            public void onJwtResult(@Nullable Jwt jwt, @Nullable AuthenticationTokenError tokenError) {
                                if (jwt != null) {
                                    subscriber.onNext(jwt);
                                    subscriber.onCompleted();
                                } else {
                                    // Prefers the token error's cause, so subscribers see the
                                    // underlying exception rather than its wrapper.
                                    subscriber.onError(tokenError != null && tokenError.getCause() != null
                                            ? tokenError.getCause() : tokenError);
                                }
                            }
                        });
            }
        }).flatMap(new Func1<Jwt, Observable<CloudSession>>() {
            @Override
            public Observable<CloudSession> call(Jwt jwt) {
                // The network service is bound to this token and is reused by the session it
                // creates.
                final NetworkService networkService = mMobileAccess.getNetworkServiceFactory().create(jwt);
                // A null session URI makes requireNonNull throw inside flatMap, and this reaches
                // subscribers as onError.
                return DefaultCloudSession.mapNetworkError(networkService.get(Objects.requireNonNull(credential.getSessionUri())))
                        .lift(new ExpectSuccessStatusCode<JsonHttpResponse>())
                        .map(new Func1<JsonHttpResponse, CloudSession>() {
                            @Override
                            public CloudSession call(JsonHttpResponse response) {
                                try {
                                    CloudSession session = new DefaultCloudSession(networkService,
                                            new MobileCredentialSession(Objects.requireNonNull(response.getJson())),
                                            DefaultCloudSessionFactory.this, credential);
                                    // Published before returning, so onSessionCreated observers
                                    // see the session before the subscriber of create does.
                                    mSessionCreated.onNext(session);
                                    return session;
                                } catch (JSONException e) {
                                    // Exceptions.propagate wraps the checked JSONException
                                    // unchecked so map can throw it, and it arrives as onError.
                                    throw rx.exceptions.Exceptions.propagate(e);
                                }
                            }
                        });
            }
        });
    }
}
