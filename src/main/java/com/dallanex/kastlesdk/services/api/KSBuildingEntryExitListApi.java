/*
 * Authorized POST of many entries and exits at once. KSGeofenceUtil uses it to resend the reports
 * that failed.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSBuildingEntryExit;
import java.util.List;

/**
 * Reports a list of building entries and exits that could not be sent before.
 */
public class KSBuildingEntryExitListApi extends KSCommonResponseApi {

    public KSBuildingEntryExitListApi(List<KSBuildingEntryExit> list, KSServiceCallback callback) {
        super(callback);
        // The whole list is the JSON body. KSGeofenceUtil clears its stored failures only when
        // this call succeeds.
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/BuildingEntryExitList", KSServiceConstants.MethodType.POST, list, KSCommonNetworkResponse.class);
    }
}
