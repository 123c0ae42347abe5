/*
 * Callback for an array of AlPayload results, or a Throwable on failure.
 */
package com.dallanex.kastlesdk.telmetia;

import com.telmetia.accesssdk.models.AlPayload;

public interface KSPayloadCallback {
    void onSuccess(AlPayload[] payloads);

    void onError(Throwable throwable);
}
