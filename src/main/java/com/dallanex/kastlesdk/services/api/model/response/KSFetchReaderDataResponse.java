package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;

public class KSFetchReaderDataResponse extends KSServiceResponse {
    private boolean success;
    private Object data;
    private boolean authorizedReaderSuccessResponse;
    private boolean nonBLEReaderSuccessResponse;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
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
}
