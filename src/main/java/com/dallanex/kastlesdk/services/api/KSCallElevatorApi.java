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
 * Calls an elevator from the beacon's floor to the chosen floor.
 */
public class KSCallElevatorApi extends KSVolleyBaseNetworkAPI {

    private final KSServiceCallback mCallback;
    private final KSElevatorFloor mElevatorFloor;

    public KSCallElevatorApi(KSBeaconNetworkData beaconNetworkData, KSElevatorFloor elevatorFloor, KSServiceCallback callback) {
        mCallback = callback;
        mElevatorFloor = elevatorFloor;
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/CallElevator", KSServiceConstants.MethodType.POST, createRequest(), KSCommonNetworkResponse.class);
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

    private KSCallElevator createRequest() {
        KSCallElevator callElevator = new KSCallElevator();
        callElevator.setDestinationFloor(mElevatorFloor);
        callElevator.setElevatorType(1);
        return callElevator;
    }
}
