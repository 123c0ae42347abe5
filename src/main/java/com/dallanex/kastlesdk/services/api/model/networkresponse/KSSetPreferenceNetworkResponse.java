package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSSetPreferenceNetworkResponse extends KSBaseNetworkResponse {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
