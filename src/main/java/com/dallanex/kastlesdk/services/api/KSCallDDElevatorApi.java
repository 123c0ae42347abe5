package com.dallanex.kastlesdk.services.api;

import android.text.TextUtils;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCallElevator;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

/**
 * Calls a destination-dispatch elevator to the chosen floor.
 */
public class KSCallDDElevatorApi extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSCallDDElevatorApi.class.getName();
    private final KSServiceCallback mCallback;
    private KSGsonRequest<KSCommonNetworkResponse, KSCallElevator> mGsonRequest;

    /** Calls the lift of the beacon's reader from the beacon's floor to the given floor. */
    public KSCallDDElevatorApi(KSBeaconNetworkData beaconNetworkData, KSElevatorFloor elevatorFloor, KSServiceCallback callback) {
        mCallback = callback;
        if (!Utils.getSecurityTokenFromPreference().equals("")) {
            KSRequestProvider<KSCommonNetworkResponse, KSCallElevator> provider = new KSRequestProvider<>();
            provider.setUrl("https://www.access-portal.example/MobileSdk/api/CallDDElevator?readerId=" + beaconNetworkData.getReaderId());
            provider.setHeaders(getHeaders());
            provider.setBody(createRequest(beaconNetworkData, elevatorFloor));
            provider.setMethodType(KSServiceConstants.MethodType.POST);
            provider.setResponseClass(KSCommonNetworkResponse.class);
            mGsonRequest = new KSGsonRequest<>(provider, this, this);
        } else {
            // Without a stored security token no request is built.
            prepareAndSendResponse(Utils.prepareError(9003), null);
        }
    }

    public void executeRequest() {
        if (!Utils.isNetworkAvailable()) {
            prepareAndSendResponse(Utils.prepareError(9000), null);
        } else if (mGsonRequest != null) {
            mGsonRequest.execute();
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        KSCommonNetworkResponse networkResponse = (KSCommonNetworkResponse) response;
        if (networkResponse.isSuccess()) {
            prepareAndSendResponse(null, networkResponse.getData());
        } else if (!TextUtils.isEmpty(networkResponse.getMessage())) {
            KSLogger.i(KSCallDDElevatorApi.class, TAG, networkResponse.getMessage());
            KSError error = Utils.prepareError(9002, networkResponse.getMessage());
            Utils.setAPIErrorCode(error, networkResponse.getErrorCode());
            prepareAndSendResponse(error, null);
        } else {
            prepareAndSendResponse(Utils.prepareError(9002), null);
        }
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
