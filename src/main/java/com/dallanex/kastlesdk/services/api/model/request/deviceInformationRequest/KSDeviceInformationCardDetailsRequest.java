/*
 * Card details nested in KSDeviceInformationRequest: card id, virtual card and external number,
 * each kept as a string and left null when not set.
 */
package com.dallanex.kastlesdk.services.api.model.request.deviceInformationRequest;

public class KSDeviceInformationCardDetailsRequest {
    private String cardID;
    /**
     * virtualCard is a string rather than a boolean, so its value format is chosen by the caller.
     */
    private String virtualCard;
    private String externalNumber;

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getVirtualCard() {
        return virtualCard;
    }

    public void setVirtualCard(String virtualCard) {
        this.virtualCard = virtualCard;
    }

    public String getExternalNumber() {
        return externalNumber;
    }

    public void setExternalNumber(String externalNumber) {
        this.externalNumber = externalNumber;
    }
}
