/*
 * Flat holder of the cardholder's name, photo link, ids and building number, filled from the
 * registration reply's cardholderDetails. No field is checked or derived; the class only stores
 * what it is given.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

/**
 * The registered user (cardholder) as the server returns it.
 */
public class KSCardholderDetailsNetworkData {
    private String firstName;
    private String lastName;
    private String profileImageUrl;
    /**
     * cardHolderId is a string and cardholderInstId a separate int; the int reads 0 when absent.
     */
    private String cardHolderId;
    private String buildingNumber;
    private int cardholderInstId;
    /**
     * A boxed Boolean, so it has three states: true, false, and null when never set; unboxing null
     * into a boolean throws NullPointerException.
     */
    private Boolean bleEnabledInst;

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

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getCardHolderId() {
        return cardHolderId;
    }

    public void setCardHolderId(String cardHolderId) {
        this.cardHolderId = cardHolderId;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public int getCardholderInstId() {
        return cardholderInstId;
    }

    public void setCardholderInstId(int cardholderInstId) {
        this.cardholderInstId = cardholderInstId;
    }

    public Boolean getBleEnabledInst() {
        return bleEnabledInst;
    }

    public void setBleEnabledInst(Boolean bleEnabledInst) {
        this.bleEnabledInst = bleEnabledInst;
    }
}
