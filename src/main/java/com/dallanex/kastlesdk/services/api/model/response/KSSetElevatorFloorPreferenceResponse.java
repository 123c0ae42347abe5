/*
 * Service reply extending KSServiceResponse whose data payload is a
 * KSSetElevatorFloorPreferenceData, with the building object and success message; null until set.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;

public class KSSetElevatorFloorPreferenceResponse extends KSServiceResponse {
    private KSSetElevatorFloorPreferenceData data;

    public KSSetElevatorFloorPreferenceData getData() {
        return data;
    }

    public void setData(KSSetElevatorFloorPreferenceData data) {
        this.data = data;
    }
}
