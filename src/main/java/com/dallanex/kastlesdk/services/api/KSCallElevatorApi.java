/*
 * Sends a POST asking the server to call a lift for the beacon's reader, from the beacon's floor
 * to the chosen floor. The constructor builds the authorized request at once. createRequest turns
 * the beacon's floor fields into the source floor of the request body.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCallElevator;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

/**
 * Calls an elevator from the beacon's floor to the chosen floor.
 */
public class KSCallElevatorApi extends KSCommonResponseApi {

    public KSCallElevatorApi(KSBeaconNetworkData beaconNetworkData, KSElevatorFloor elevatorFloor, KSServiceCallback callback) {
        super(callback);
        // The reader id goes in the query string. The floors and the lift type go in the JSON
        // body, and the reply is read as a common network response.
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/CallElevator?readerId=" + beaconNetworkData.getReaderId(), KSServiceConstants.MethodType.POST, createRequest(beaconNetworkData, elevatorFloor), KSCommonNetworkResponse.class);
    }

    /** The call from the beacon's floor to the destination floor; the destination-dispatch call sends the same. */
    static KSCallElevator createRequest(KSBeaconNetworkData beacon, KSElevatorFloor destinationFloor) {
        // The source floor is copied field by field from the beacon, with the beacon's floor label
        // used as the button label.
        KSElevatorFloor sourceFloor = new KSElevatorFloor();
        sourceFloor.setFloorId(beacon.getFloorId());
        sourceFloor.setFloorNumber(beacon.getFloorNumber());
        sourceFloor.setButtonLabel(beacon.getFloorLabel());
        KSCallElevator callElevator = new KSCallElevator();
        callElevator.setSourceFloor(sourceFloor);
        callElevator.setDestinationFloor(destinationFloor);
        // The lift type sent is the beacon's reader config.
        callElevator.setElevatorType(beacon.getReaderConfig());
        return callElevator;
    }
}
