package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

/**
 * Calls a destination-dispatch elevator to the chosen floor.
 */
public class KSCallDDElevatorApi extends KSCommonResponseApi {

    /** Calls the lift of the beacon's reader from the beacon's floor to the given floor. */
    public KSCallDDElevatorApi(KSBeaconNetworkData beaconNetworkData, KSElevatorFloor elevatorFloor, KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/CallDDElevator?readerId=" + beaconNetworkData.getReaderId(), KSServiceConstants.MethodType.POST, KSCallElevatorApi.createRequest(beaconNetworkData, elevatorFloor), KSCommonNetworkResponse.class);
    }
}
