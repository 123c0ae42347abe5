/*
 * Service reply extending KSServiceResponse whose data payload is a KSPreferenceSettingData
 * carrying only a success message; data is null until set.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;

public class KSPreferenceSettingResponse extends KSServiceResponse {
    private KSPreferenceSettingData data;

    public KSPreferenceSettingData getData() {
        return data;
    }

    public void setData(KSPreferenceSettingData data) {
        this.data = data;
    }
}
