/*
 * Sends an authorized POST with no body and overrides the base reply hook, so local preferences
 * are wiped before the callback hears of the success.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

/**
 * Unregisters the user from the SDK; on success the stored user data is cleared.
 */
public class KSUnregisterUserAPI extends KSCommonResponseApi {

    public KSUnregisterUserAPI(KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/UnregisterUser", KSServiceConstants.MethodType.POST, null, KSCommonNetworkResponse.class);
    }

    /** A successful reply (no error) first clears the SDK's stored preferences. */
    @Override
    protected void prepareAndSendResponse(KSError error, String data) {
        // A failed call leaves the preferences intact. Clearing happens before super, so the
        // callback already sees the cleared state.
        if (error == null) {
            KSAppPreference.clearAppPreferences();
        }
        super.prepareAndSendResponse(error, data);
    }
}
