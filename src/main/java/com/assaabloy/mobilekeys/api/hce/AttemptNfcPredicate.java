package com.assaabloy.mobilekeys.api.hce;

/** Whether an NFC reader may read the key now. */
public interface AttemptNfcPredicate {
    boolean attemptNfc();
}
