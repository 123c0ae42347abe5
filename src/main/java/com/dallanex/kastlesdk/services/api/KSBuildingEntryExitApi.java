/*
 * Authorized POST of one entry or exit. KSGeofenceUtil sends each transition here and keeps it for
 * the list call when the response carries an error.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSBuildingEntryExit;

/**
 * Reports one building entry or exit (geofence transition).
 */
public class KSBuildingEntryExitApi extends KSCommonResponseApi {

    public KSBuildingEntryExitApi(KSBuildingEntryExit buildingEntryExit, KSServiceCallback callback) {
        super(callback);
        // Built in the constructor and sent only by executeRequest.
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/BuildingEntryExit", KSServiceConstants.MethodType.POST, buildingEntryExit, KSCommonNetworkResponse.class);
    }
}
