/*
 * Declares the HTTP client the library talks through: JSON requests that emit a JsonHttpResponse
 * through an rx Observable, and raw byte requests with optional headers that emit an HttpResponse.
 * The get, post and delete overloads are shorthands with fixed verbs, some with and some without a
 * flags argument. Flags are plain ints built from the REQUEST_ constants declared here.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

interface NetworkService {
    /**
     * Default timeout for HTTP requests.
     */
    public static final int DEFAULT_REQUEST_TIMEOUT = 60;

    /**
     * The default, indicates no special handling of request data.
     */
    int REQUEST_DEFAULT = 0;

    /**
     * Indicates a request carries sensitive data.
     */
    int REQUEST_SENSITIVE = 0x100;

    /**
     * The verb is passed as a string, and payload may be null when no JSON body is sent.
     */
    @NonNull
    Observable<JsonHttpResponse> request(@NonNull URI url, @NonNull String verb,
                                         @Nullable JSONObject payload, int flags);

    @NonNull
    Observable<JsonHttpResponse> post(@NonNull URI url, @Nullable JSONObject payload, int flags);

    @NonNull
    Observable<JsonHttpResponse> post(@NonNull URI url, @Nullable JSONObject payload);

    @NonNull
    Observable<JsonHttpResponse> get(@NonNull URI url, int flags);

    @NonNull
    Observable<JsonHttpResponse> get(@NonNull URI url);

    @NonNull
    Observable<JsonHttpResponse> threadRequest(@NonNull URI url, @NonNull String verb,
                                               @Nullable JSONObject payload, int flags);

    /**
     * Sends an opaque byte body instead of JSON; requestHeaders may be null when no extra headers
     * are needed.
     */
    @NonNull
    Observable<HttpResponse> dataRequest(@NonNull URI url, @NonNull String verb,
                                         @Nullable byte[] payload, @Nullable Map<String, String> requestHeaders);

    @NonNull
    Observable<HttpResponse> threadDataRequest(@NonNull URI url, @NonNull String verb,
                                               @Nullable byte[] payload, @Nullable Map<String, String> requestHeaders);

    @NonNull
    Observable<JsonHttpResponse> delete(@NonNull URI url);

    @NonNull
    Observable<JsonHttpResponse> delete(@NonNull URI url, int flags);
}
