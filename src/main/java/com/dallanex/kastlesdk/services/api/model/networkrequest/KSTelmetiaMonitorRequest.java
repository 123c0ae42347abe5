/*
 * Builds the JSON body of a Telmetia monitor report. The constructor reads the shared card details
 * from the KSBLEServiceDataModel singleton and the stored ids from KSAppPreference, and stamps the
 * current time. The caller then sets action, status and message before Gson serializes the public
 * fields under their annotated keys. Card details should be loaded before construction, or the
 * card external number stays null.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

import com.google.gson.annotations.SerializedName;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

/**
 * This class represents the network request body of an Telmetia monitor request.
 */
public class KSTelmetiaMonitorRequest {
    /**
     * Filled by the constructor with the construction time; setDeviceTime can replace it later.
     */
    @SerializedName("DeviceTime")
    public String deviceTime;
    @SerializedName("Message")
    public String message;
    @SerializedName("Action")
    public String action;
    @SerializedName("Status")
    public String status;
    @SerializedName("CardExternalNumber")
    public String cardExternalNumber;
    @SerializedName("SessionId")
    public String sessionId;
    @SerializedName("CardHolderId")
    public String cardHolderId;

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Copies the shared values once, at construction. Later changes to preferences or card details
     * do not reach an existing instance.
     */
    public KSTelmetiaMonitorRequest() {
        KSCardDetailsNetworkData cardDetailsNetworkData = KSBLEServiceDataModel.getInstance().getTelmetiaCardDetails();
          // Uses the pattern year-month-day with a 24-hour clock and seconds, and no zone part.
          this.deviceTime = Utils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
          // The session id comes from the stored virtual card value, not from a separate session
          // source.
          this.sessionId = KSAppPreference.getVirtualCard();
          this.cardHolderId= KSAppPreference.getCardHolderId();
          // Stays null when no Telmetia card details are loaded.
          if(cardDetailsNetworkData!=null) this.cardExternalNumber=cardDetailsNetworkData.getExternalNumber();
    }

    /**
     * This method returns status value.
     *
     * @return status.
     */
    public String getStatus() {
        return status;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * This method returns action value.
     *
     * @return action.
     */
    public String getAction() {
        return action;
    }


    /**
     * Replaces the timestamp taken in the constructor, for example to report when an event
     * happened rather than when the request was built.
     */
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

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * This method returns message value.
     *
     * @return message.
     */

    public String getMessage() {
        return message;
    }

    /**
     * Lets a caller supply the external number when no Telmetia card details were loaded at
     * construction.
     */
    public void setCardExternalNumber(String cardExternalNumber) {
        this.cardExternalNumber = cardExternalNumber;
    }

    /**
     * This method returns cardExternalNumber value.
     *
     * @return cardExternalNumber.
     */
    public String getCardExternalNumber() {
        return cardExternalNumber;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setCardHolderId(String cardHolderId) {
        this.cardHolderId = cardHolderId;
    }

    public String getCardHolderId() {
        return cardHolderId;
    }
}
