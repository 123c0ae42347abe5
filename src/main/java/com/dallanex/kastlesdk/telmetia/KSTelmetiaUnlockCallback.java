/*
 * Unlock result callback; KSBLETelmetiaProcessor frees the engine in either method.
 */
package com.dallanex.kastlesdk.telmetia;

/** Outcome of an offline lock unlock; failure codes are KSOfflineLockManager.KSTelmetiaUnlockFailure. */
public interface KSTelmetiaUnlockCallback {
    void success();

    void failure(String message, int failureCode);
}
