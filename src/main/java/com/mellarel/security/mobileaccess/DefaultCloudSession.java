/*
 * Wraps an authenticated NetworkService for one mobile credential and forwards each request to it.
 * The JSON requests pass through mapNetworkError, which turns unknown-host, socket and
 * socket-timeout failures into CloudNetworkConnectionError.NetworkFailure; the two raw data
 * requests are forwarded unchanged. recreate() asks the factory for a new session for the same
 * credential.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

class DefaultCloudSession implements CloudSession
{
    @NonNull private final MobileCredentialSession mEntryPoint;
    @NonNull private final NetworkService mAuthenticatedNetworkService;
    @NonNull private final CloudSessionFactory mFactory;
    @NonNull private final MobileCredential mMobileCredential;

    DefaultCloudSession(@NonNull NetworkService networkService,
        @NonNull MobileCredentialSession entrypoint,
        @NonNull CloudSessionFactory factory,
        @NonNull MobileCredential mobileCredential)
    {
        mAuthenticatedNetworkService = networkService;
        mEntryPoint = entrypoint;
        mFactory = factory;
        mMobileCredential = mobileCredential;
    }

    @NonNull
    static Observable<JsonHttpResponse> mapNetworkError(
        @NonNull Observable<JsonHttpResponse> underlying)
    {
        // Successful responses are untouched; matching errors are passed into NetworkFailure, and
        // every other error is re-emitted as it was.
        return underlying.onErrorResumeNext(new Func1<Throwable, Observable<? extends JsonHttpResponse>>()
        {
            @Override public Observable<? extends JsonHttpResponse> call(Throwable throwable)
            {
                // SocketTimeoutException extends InterruptedIOException, not SocketException, so
                // it needs its own check.
                if (throwable instanceof UnknownHostException
                        || throwable instanceof SocketException
                        || throwable instanceof SocketTimeoutException)
                {
                    return Observable.error(new CloudNetworkConnectionError.NetworkFailure(throwable));
                }
                return Observable.error(throwable);
            }
        });
    }

    @NonNull
    @Override
    public MobileCredential getMobileCredential()
    {
        return mMobileCredential;
    }

    @NonNull
    @Override
    public MobileCredentialSession getEntrypoint()
    {
        return mEntryPoint;
    }

    @NonNull
    @Override
    public Observable<CloudSession> recreate()
    {
        // Builds a fresh session from the same credential instead of reusing this session's
        // network service.
        return mFactory.create(mMobileCredential);
    }

    @Override
    public Observable<JsonHttpResponse> request(@NonNull URI uri, @NonNull String method, @Nullable JSONObject body, int timeoutSeconds)
    {
        return mapNetworkError(mAuthenticatedNetworkService.request(uri, method, body, timeoutSeconds));
    }

    @Override
    public Observable<JsonHttpResponse> threadRequest(@NonNull URI uri, @NonNull String method, @Nullable JSONObject body, int timeoutSeconds)
    {
        return mapNetworkError(mAuthenticatedNetworkService.threadRequest(uri, method, body, timeoutSeconds));
    }

    @Override
    public Observable<HttpResponse> dataRequest(@NonNull URI uri, @NonNull String method, @Nullable byte[] body, @Nullable Map<String, String> headers)
    {
        // Not wrapped by mapNetworkError, so socket failures from data requests reach callers as
        // the network service raised them.
        return mAuthenticatedNetworkService.dataRequest(uri, method, body, headers);
    }

    @Override
    public Observable<HttpResponse> threadDataRequest(@NonNull URI uri, @NonNull String method, @Nullable byte[] body, @Nullable Map<String, String> headers)
    {
        return mAuthenticatedNetworkService.threadDataRequest(uri, method, body, headers);
    }

    @Override
    public Observable<JsonHttpResponse> get(@NonNull URI uri)
    {
        return mapNetworkError(mAuthenticatedNetworkService.get(uri));
    }

    @Override
    public Observable<JsonHttpResponse> get(@NonNull URI uri, int timeoutSeconds)
    {
        return mapNetworkError(mAuthenticatedNetworkService.get(uri, timeoutSeconds));
    }

    @Override
    public Observable<JsonHttpResponse> post(@NonNull URI uri, @Nullable JSONObject body)
    {
        return mapNetworkError(mAuthenticatedNetworkService.post(uri, body));
    }

    @Override
    public Observable<JsonHttpResponse> post(@NonNull URI uri, @Nullable JSONObject body, int timeoutSeconds)
    {
        return mapNetworkError(mAuthenticatedNetworkService.post(uri, body, timeoutSeconds));
    }

    @Override
    public Observable<JsonHttpResponse> delete(@NonNull URI uri)
    {
        return mapNetworkError(mAuthenticatedNetworkService.delete(uri));
    }

    @Override
    public Observable<JsonHttpResponse> delete(@NonNull URI uri, int timeoutSeconds)
    {
        return mapNetworkError(mAuthenticatedNetworkService.delete(uri, timeoutSeconds));
    }
}
