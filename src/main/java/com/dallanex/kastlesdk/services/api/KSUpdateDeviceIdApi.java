/*
 * Reads the stored push token once, in the constructor, and posts it as the body of an authorized
 * request. A token that changes after construction is not picked up by this instance.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

/**
 * Sends the app's current push token as the device registration id.
 */
public class KSUpdateDeviceIdApi extends KSCommonResponseApi {

    public KSUpdateDeviceIdApi(KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/UpdateDeviceId", KSServiceConstants.MethodType.POST, KSAppPreference.getFCMToken(), KSCommonNetworkResponse.class);
    }
}
