/*
 * Cardholder details nested in KSDeviceInformationRequest: building, enterprise, contact and name
 * fields, plus a cardholder inst id and the app's latest version string. The fields have
 * independent setters with no validation, so the request reports whatever the caller sets.
 */
package com.dallanex.kastlesdk.services.api.model.request.deviceInformationRequest;

public class KSDeviceInformationCardholderDetailsRequest {
    /**
     * buildingId is an Integer and may be null, while enterpriseID and cardholderInstId below are
     * primitive ints that read 0 when unset, so a zero there cannot be told apart from a missing
     * value.
     */
    private Integer buildingId;
    private String buildingNumber;
    private String enterpriseName;
    private int enterpriseID;
    private String emailId;
    private String mobileNumber;
    private String firstName;
    private String lastName;
    private int cardholderInstId;
    /**
     * appLatestVersion is a free-form string; no version comparison or parsing is done here.
     */
    private String appLatestVersion;

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public int getEnterpriseID() {
        return enterpriseID;
    }

    public void setEnterpriseID(int enterpriseID) {
        this.enterpriseID = enterpriseID;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getCardholderInstId() {
        return cardholderInstId;
    }

    public void setCardholderInstId(int cardholderInstId) {
        this.cardholderInstId = cardholderInstId;
    }

    public String getAppLatestVersion() {
        return appLatestVersion;
    }

    public void setAppLatestVersion(String appLatestVersion) {
        this.appLatestVersion = appLatestVersion;
    }
}
