/*
 * Holds two PIN strings, authPin and temporaryPin, for registration with a PIN; both are stored as
 * given and may be null.
 */
package com.dallanex.kastlesdk.services.api.model.request;

public class KSRegisterUserWithPin {
    private String authPin;
    private String temporaryPin;

    public String getAuthPin() {
        return authPin;
    }

    public void setAuthPin(String authPin) {
        this.authPin = authPin;
    }

    public String getTemporaryPin() {
        return temporaryPin;
    }

    public void setTemporaryPin(String temporaryPin) {
        this.temporaryPin = temporaryPin;
    }
}
