/*
 * Response type whose single String data field is readable through getData but has no setter in
 * this class.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

/**
 * Reply of ValidateUser: data is the security token the device uses once it is registered with the
 * temporary PIN mailed to the user.
 */
public class KSValidateUserNetworkResponse extends KSBaseNetworkResponse {
    private String data;

    public String getData() {
        return data;
    }
}
