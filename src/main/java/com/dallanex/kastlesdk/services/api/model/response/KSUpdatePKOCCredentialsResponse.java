/*
 * Reply to a PKOC credential update. It carries only its own success flag, a primitive boolean
 * that reads false until set.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;

public class KSUpdatePKOCCredentialsResponse extends KSServiceResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
