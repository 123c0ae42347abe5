/*
 * Service reply extending KSServiceResponse whose data payload is a KSReadersData, which in turn
 * holds the reader list; null until set.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;

public class KSReadersResponse extends KSServiceResponse {
    private KSReadersData data;

    public KSReadersData getData() {
        return data;
    }

    public void setData(KSReadersData data) {
        this.data = data;
    }
}
