package com.dallanex.kastlesdk.services.api.model.networkrequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class represents network request used to get body which is used to create a digital card.
 */
public class KSCreateDigitalCardNetworkRequest {

    /**
     * The key is singular but holds a list, so it is sent as a JSON array of ids.
     */
    @SerializedName("CardFormatId")
    private List<Integer> cardFormatId;

    /**
     * Set only by the caller; nothing here fills it in.
     */
    @SerializedName("DeviceTime")
    private String deviceTime;

    public void setCardFormatId(List<Integer> cardFormatId) {
        this.cardFormatId = cardFormatId;
    }

    /**
     * This method returns CardFormatId value.
     *
     * @return cardFormatId.
     */
    public List<Integer> getCardFormatId() {
        return cardFormatId;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    /**
     * This method returns deviceTime value.
     *
     * @return deviceTime.
     */
    public String getDeviceTime() {
        return deviceTime;
    }

}
