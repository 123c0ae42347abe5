/*
 * Wraps the preference data in the base status envelope; data starts null and is not tied to the
 * success flag.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSGetAppPreferenceNetworkResponse extends KSBaseNetworkResponse {
    private KSGetAppPreferenceNetworkData data;

    public KSGetAppPreferenceNetworkData getData() {
        return data;
    }

    public void setData(KSGetAppPreferenceNetworkData data) {
        this.data = data;
    }
}
