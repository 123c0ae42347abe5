/*
 * Passes on HTTP responses whose status is from 200 to 299 or in an extra list of accepted codes,
 * and ends the stream with an InvalidHttpStatusCodeException for any other status. The error text
 * is the JSON "message" found by ExpectHttpStatusCode.getErrorResponseMessage, or else a generated
 * line naming the accepted codes.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

/**
 * Expects the response to have a success status code (or any in the specified list of HTTP status codes).
 */
class ExpectSuccessStatusCodeOr<T extends HttpResponse> implements Observable.Operator<T, T> {

    @NonNull
    private final int[] mHttpStatusCodes;

    ExpectSuccessStatusCodeOr(@NonNull final int... httpStatusCodes) {
        mHttpStatusCodes = httpStatusCodes;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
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
                // HTTP_OK is 200 and HTTP_MULT_CHOICE is 300, so this range covers every 2xx code;
                // the extra list is checked only outside it, and an empty list lets only 2xx
                // responses pass.
                if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                    // success
                    subscriber.onNext(response);
                    return;
                }
                for (int expectedHttpStatusCode : mHttpStatusCodes) {
                    if (expectedHttpStatusCode == statusCode) {
                        // success
                        subscriber.onNext(response);
                        return;
                    }
                }
                // failure
                final String expectedErrorResponseMessage = ExpectHttpStatusCode.getErrorResponseMessage(response);
                if (expectedErrorResponseMessage != null) {
                    subscriber.onError(new InvalidHttpStatusCodeException(expectedErrorResponseMessage, response.getStatusCode()));
                } else {
                    subscriber.onError(new InvalidHttpStatusCodeException(String.format(Locale.getDefault(),
                            "Expected HTTP status code 2xx or [%s], got %d", Arrays.toString(mHttpStatusCodes), response.getStatusCode()), response.getStatusCode()));
                }
            }
        };
    }

}
