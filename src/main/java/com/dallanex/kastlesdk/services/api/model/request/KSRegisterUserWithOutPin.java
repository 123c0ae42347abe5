/*
 * Carries the user's details for registration without a PIN: an email, an identity GUID string, a
 * mobile number, a country code string and an Integer country id, each stored as given.
 */
package com.dallanex.kastlesdk.services.api.model.request;

public class KSRegisterUserWithOutPin {
    private String emailId;
    private String userIdentityGUID;
    private String mobileNumber;
    /**
     * countryCode is a string and countryId an Integer that may be null; nothing here checks that
     * the two refer to the same country, so keeping them consistent is up to the caller.
     */
    private String countryCode;
    private Integer countryId;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getUserIdentityGUID() {
        return userIdentityGUID;
    }

    public void setUserIdentityGUID(String userIdentityGUID) {
        this.userIdentityGUID = userIdentityGUID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }
}
