/*
 * Builds one authorized POST to the zone setting preference endpoint, with the zone settings model
 * as its body, and passes the callback to the base class.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSZoneSettingsModel;

/**
 * Marks a zone as the user's favourite (zone locking).
 */
public class KSZoneSettingPreferenceAPI extends KSCommonResponseApi {

    public KSZoneSettingPreferenceAPI(KSZoneSettingsModel zoneSettingsModel, KSServiceCallback callback) {
        super(callback);
        // The reply is expected as the shared KSCommonNetworkResponse type rather than a
        // zone-specific model.
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/ZoneSettingPreference", KSServiceConstants.MethodType.POST, zoneSettingsModel, KSCommonNetworkResponse.class);
    }
}
