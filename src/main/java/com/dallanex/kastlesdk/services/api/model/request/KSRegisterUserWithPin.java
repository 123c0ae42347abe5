package com.dallanex.kastlesdk.services.api.model.request;

public class KSRegisterUserWithPin {
    private String authPin;
    private Object temporaryPin;

    public String getAuthPin() {
        return authPin;
    }

    public void setAuthPin(String authPin) {
        this.authPin = authPin;
    }

    public Object getTemporaryPin() {
        return temporaryPin;
    }

    public void setTemporaryPin(Object temporaryPin) {
        this.temporaryPin = temporaryPin;
    }
}
