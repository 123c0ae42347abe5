/*
 * Wraps the registration payload in the base status envelope; data starts null whatever the
 * success flag says.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSRegisterUserNetworkResponse extends KSBaseNetworkResponse {
    private KSRegisterUserNetworkData data;

    public KSRegisterUserNetworkData getData() {
        return data;
    }

    public void setData(KSRegisterUserNetworkData data) {
        this.data = data;
    }
}
