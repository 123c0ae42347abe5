package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCallElevator;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

/**
 * Calls a destination-dispatch elevator to the chosen floor.
 */
public class KSCallDDElevatorApi extends KSVolleyBaseNetworkAPI {

    private final KSServiceCallback mCallback;

    /** Calls the lift of the beacon's reader from the beacon's floor to the given floor. */
    public KSCallDDElevatorApi(KSBeaconNetworkData beaconNetworkData, KSElevatorFloor elevatorFloor, KSServiceCallback callback) {
        mCallback = callback;
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/CallDDElevator?readerId=" + beaconNetworkData.getReaderId(), KSServiceConstants.MethodType.POST, createRequest(beaconNetworkData, elevatorFloor), KSCommonNetworkResponse.class);
    }

    public void executeRequest() {
        sendRequest();
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        KSCommonNetworkResponse networkResponse = (KSCommonNetworkResponse) response;
        KSError error = replyError(networkResponse);
        prepareAndSendResponse(error, error == null ? networkResponse.getData() : null);
    }

    @Override
    protected void onError(KSError error) {
        prepareAndSendResponse(error, null);
    }

    private void prepareAndSendResponse(KSError error, String data) {
        KSCommonResponse serviceResponse = new KSCommonResponse();
        serviceResponse.setData(data);
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }

    private KSCallElevator createRequest(KSBeaconNetworkData beacon, KSElevatorFloor destinationFloor) {
        KSElevatorFloor sourceFloor = new KSElevatorFloor();
        sourceFloor.setFloorId(beacon.getFloorId());
        sourceFloor.setFloorNumber(beacon.getFloorNumber());
        sourceFloor.setButtonLabel(beacon.getFloorLabel());
        KSCallElevator callElevator = new KSCallElevator();
        callElevator.setSourceFloor(sourceFloor);
        callElevator.setDestinationFloor(destinationFloor);
        callElevator.setElevatorType(beacon.getReaderConfig());
        return callElevator;
    }
}
