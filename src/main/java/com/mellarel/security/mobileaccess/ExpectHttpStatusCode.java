/*
 * Filters a stream of HTTP responses so that only responses whose status code is in a given list
 * reach the downstream subscriber, and any other response ends the stream with an
 * InvalidHttpStatusCodeException. The error message comes from the JSON body's "message" field
 * when getErrorResponseMessage finds one, and otherwise from a generated text naming the expected
 * codes. ExpectSuccessStatusCodeOr reuses that same helper for its own failures.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;

/**
 * Expects the response to have a status code (any in the specified list of HTTP status codes).
 */
class ExpectHttpStatusCode<T extends HttpResponse> implements Observable.Operator<T, T> {

    @NonNull
    private static final Logger LOG = LoggerFactory.getLogger(ExpectHttpStatusCode.class);

    @NonNull
    private final int[] mHttpStatusCodes;

    /**
     * With no codes given the array is empty, so every response becomes an error.
     */
    ExpectHttpStatusCode(@NonNull final int... httpStatusCodes) {
        mHttpStatusCodes = httpStatusCodes;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
        // Passing the downstream subscriber to this constructor shares its subscription list, so
        // unsubscribing downstream also unsubscribes upstream; completion and errors are forwarded
        // unchanged.
        return new Subscriber<T>(subscriber) {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable error) {
                subscriber.onError(error);
            }

            @Override
            public void onNext(T response) {
                final int statusCode = response.getStatusCode();
                for (int expectedHttpStatusCode : mHttpStatusCodes) {
                    if (expectedHttpStatusCode == statusCode) {
                        // success
                        subscriber.onNext(response);
                        return;
                    }
                }
                // failure
                final String expectedErrorResponseMessage = getErrorResponseMessage(response);
                if (expectedErrorResponseMessage != null) {
                    subscriber.onError(new InvalidHttpStatusCodeException(expectedErrorResponseMessage, response.getStatusCode()));
                } else {
                    subscriber.onError(new InvalidHttpStatusCodeException(String.format(Locale.getDefault(),
                            "Expected HTTP status code in [%s], got %d", Arrays.toString(mHttpStatusCodes), response.getStatusCode()), response.getStatusCode()));
                }
            }
        };
    }

    /**
     * Extract {@link JSONObject} from HttpResponse if possible, get "message" from response message.
     *
     * @param httpResponse HTTP response with the expected error response code.
     * @return the error message or null if not found
     */
    @Nullable
    static String getErrorResponseMessage(@NonNull final HttpResponse httpResponse) {
        if (httpResponse instanceof JsonHttpResponse) {
            final JSONObject jsonObject = ((JsonHttpResponse) httpResponse).getJson();
            if (jsonObject != null) {
                LOG.trace("Request returned bad status code; response body = {}", jsonObject);
                // has() is checked first so that a missing key yields null rather than optString's
                // default.
                return jsonObject.has("message") ? jsonObject.optString("message") : null;
            }
        }
        return null;
    }
}
