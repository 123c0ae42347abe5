/*
 * Service response whose data field holds a KSBeaconsDescriptionNetworkData payload on top of what
 * KSServiceResponse carries; data is null until set.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconsDescriptionNetworkData;

public class KSBeaconsDescriptionResponse extends KSServiceResponse {
    private KSBeaconsDescriptionNetworkData data;

    public KSBeaconsDescriptionNetworkData getData() {
        return data;
    }

    public void setData(KSBeaconsDescriptionNetworkData data) {
        this.data = data;
    }
}
