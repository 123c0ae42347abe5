/*
 * Subclasses inherit the error slot; it starts null, so a response counts as successful until
 * setError is called.
 */
package com.dallanex.kastlesdk.services.api.model;

/**
 * Base of every service result: a null error means success, and the subclass carries the data.
 */
public class KSServiceResponse {
    private KSError mError;

    public KSError getError() {
        return mError;
    }

    public void setError(KSError error) {
        mError = error;
    }
}
