/*
 * Registration variant adding only a user identity GUID string to the inherited fields; the GUID
 * stays null until set.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

public class KSRegisterUserWithOutPinRequest extends KSRegisterUserRequest {
    private String userIdentityGuid;

    public String getUserIdentityGuid() {
        return userIdentityGuid;
    }

    public void setUserIdentityGuid(String userIdentityGuid) {
        this.userIdentityGuid = userIdentityGuid;
    }
}
