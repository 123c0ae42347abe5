/*
 * Request body holding a single email string, stored without any format check.
 */
package com.dallanex.kastlesdk.services.api.model.request;

/**
 * The email of the user to validate before registration.
 */
public class KSValidateUser {
    private String emailId;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }
}
