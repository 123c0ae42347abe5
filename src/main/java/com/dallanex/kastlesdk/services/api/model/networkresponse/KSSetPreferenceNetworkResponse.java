/*
 * Same shape as KSCommonNetworkResponse, a status envelope plus one string, but a separate type.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSSetPreferenceNetworkResponse extends KSBaseNetworkResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
