/*
 * Adds the user's contact, country and device identity fields to the inherited device details; the
 * with-pin and without-pin requests extend it with their own credential fields. Every value starts
 * null. Nothing here checks format or consistency, for example whether countryCode and countryId
 * agree.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

/**
 * The fields both registration requests send.
 */
public class KSRegisterUserRequest extends KSDeviceDetailsRequest {
    private String emailId;
    private String countryCode;
    /**
     * countryId is a boxed Integer, so an unset country stays null instead of reading 0.
     */
    private Integer countryId;
    private String mobileNumber;
    private String deviceRegistrationID;
    private String deviceBuildId;
    /**
     * The field starts with a lowercase p, but the accessors spell it PKOC, so code reflecting on
     * fields sees pKOCHexString while bean-accessor code sees PKOCHexString.
     */
    private String pKOCHexString;
    private String applicationName;
    /**
     * Kept as a string; this class neither parses nor formats it, so the caller chooses its
     * format.
     */
    private String deviceTime;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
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

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getDeviceRegistrationID() {
        return deviceRegistrationID;
    }

    public void setDeviceRegistrationID(String deviceRegistrationID) {
        this.deviceRegistrationID = deviceRegistrationID;
    }

    public String getDeviceBuildId() {
        return deviceBuildId;
    }

    public void setDeviceBuildId(String deviceBuildId) {
        this.deviceBuildId = deviceBuildId;
    }

    public String getPKOCHexString() {
        return pKOCHexString;
    }

    public void setPKOCHexString(String pKOCHexString) {
        this.pKOCHexString = pKOCHexString;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }
}
