/*
 * Holds the JSON body that acknowledges a lock tour: institution id, lock serial number and a
 * configuration-done flag, which Gson writes under the annotated keys.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

import com.google.gson.annotations.SerializedName;

public class KSTelmetiaLockTourAcknowledgmentRequest {

    @SerializedName("InstId")
    private int InstId;

    @SerializedName("LockSerialNumber")
    private String LockSerialNumber;

    @SerializedName("isConfigurationDone")
    private String isConfigurationDone;

    public int getInstId() {
        return InstId;
    }

    public void setInstId(int instId) {
        InstId = instId;
    }

    public String getSerialNumber() {
        return LockSerialNumber;
    }

    /**
     * Writes the LockSerialNumber field, so the value goes out under that JSON key despite the
     * shorter accessor name.
     */
    public void setSerialNumber(String serialNumber) {
        LockSerialNumber = serialNumber;
    }

    public String getIsConfigurationDone() {
        return isConfigurationDone;
    }

    public void setIsConfigurationDone(String isConfigurationDone) {
        this.isConfigurationDone = isConfigurationDone;
    }
}
