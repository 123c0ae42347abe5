/*
 * Callback for an array of AlRight results, or a Throwable on failure.
 */
package com.dallanex.kastlesdk.telmetia;

import com.telmetia.accesssdk.models.AlRight;

public interface KSRightCallback {
    void onSuccess(AlRight[] rights);

    void onError(Throwable throwable);
}
