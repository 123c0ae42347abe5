/*
 * Callback carrying the response's success flag, or a Throwable on error.
 */
package com.dallanex.kastlesdk.telmetia;

public interface KSTelmetiaInitCallback {
    void onSuccess(boolean isResponseSuccess);

    void onError(Throwable throwable);
}
