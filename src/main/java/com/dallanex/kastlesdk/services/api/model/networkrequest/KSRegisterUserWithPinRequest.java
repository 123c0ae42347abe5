/*
 * Registration variant adding two temporary pins and a user type to the inherited fields. The pins
 * are strings, so leading zeros survive, and they start null. userType is an int that reads 0 when
 * unset, which looks the same as an explicit 0.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

public class KSRegisterUserWithPinRequest extends KSRegisterUserRequest {
    private String temporaryPin;
    private String secondaryTemporaryPin;
    private int userType;

    public String getTemporaryPin() {
        return temporaryPin;
    }

    public void setTemporaryPin(String temporaryPin) {
        this.temporaryPin = temporaryPin;
    }

    public String getSecondaryTemporaryPin() {
        return secondaryTemporaryPin;
    }

    public void setSecondaryTemporaryPin(String secondaryTemporaryPin) {
        this.secondaryTemporaryPin = secondaryTemporaryPin;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
