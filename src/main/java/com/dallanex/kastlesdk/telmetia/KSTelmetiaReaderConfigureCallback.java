package com.dallanex.kastlesdk.telmetia;

/** Outcome of configuring (touring) an offline lock. */
public interface KSTelmetiaReaderConfigureCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
