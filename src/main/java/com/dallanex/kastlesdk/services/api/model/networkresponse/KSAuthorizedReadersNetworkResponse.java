/*
 * Adds the readers payload to the base status fields; data starts null, and nothing ties it to
 * isSuccess.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSAuthorizedReadersNetworkResponse extends KSBaseNetworkResponse {
    private KSAuthorizedReadersNetworkData data;

    public KSAuthorizedReadersNetworkData getData() {
        return data;
    }

    public void setData(KSAuthorizedReadersNetworkData data) {
        this.data = data;
    }
}
