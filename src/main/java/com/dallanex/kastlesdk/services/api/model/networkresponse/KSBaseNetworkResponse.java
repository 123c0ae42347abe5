/*
 * Status envelope that the replies extend. success is a primitive that defaults to false, while
 * errorCode is boxed, so an absent code stays null rather than 0; check it before unboxing.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSBaseNetworkResponse {
    private boolean success;
    private String message;
    private Integer errorCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
