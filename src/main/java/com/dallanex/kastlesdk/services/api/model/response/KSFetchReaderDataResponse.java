/*
 * Result object for a reader sync: three booleans record overall and per-source success, and data
 * holds a KSAuthorizedReadersNetworkResponse.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAuthorizedReadersNetworkResponse;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;

/**
 * Result of syncing the readers: whether the authorized and the non-BLE readers were fetched, and
 * the readers data stored in the database.
 */
public class KSFetchReaderDataResponse extends KSServiceResponse {
    /**
     * The three flags are set independently and default to false; success is not computed from the
     * other two, so whoever fills this object must set it explicitly.
     */
    private boolean success;
    private boolean authorizedReaderSuccessResponse;
    private boolean nonBLEReaderSuccessResponse;
    /**
     * data wraps a whole network response rather than only its payload, and stays null until
     * setData is called.
     */
    private KSAuthorizedReadersNetworkResponse data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isAuthorizedReaderSuccessResponse() {
        return authorizedReaderSuccessResponse;
    }

    public void setAuthorizedReaderSuccessResponse(boolean authorizedReaderSuccessResponse) {
        this.authorizedReaderSuccessResponse = authorizedReaderSuccessResponse;
    }

    public boolean isNonBLEReaderSuccessResponse() {
        return nonBLEReaderSuccessResponse;
    }

    public void setNonBLEReaderSuccessResponse(boolean nonBLEReaderSuccessResponse) {
        this.nonBLEReaderSuccessResponse = nonBLEReaderSuccessResponse;
    }

    public KSAuthorizedReadersNetworkResponse getData() {
        return data;
    }

    public void setData(KSAuthorizedReadersNetworkResponse data) {
        this.data = data;
    }
}
