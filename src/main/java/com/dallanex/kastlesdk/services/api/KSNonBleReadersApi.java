/*
 * Configures an authorized GET with no body at construction, parsed as a KSCommonNetworkResponse.
 * The same endpoint is also called synchronously by KSFetchReadersDataAPI after each readers sync.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Fetches the readers that are opened remotely rather than by BLE.
 */
public class KSNonBleReadersApi extends KSCommonResponseApi {

    public KSNonBleReadersApi(KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/NonBleReaders", KSServiceConstants.MethodType.GET, null, KSCommonNetworkResponse.class);
    }
}
