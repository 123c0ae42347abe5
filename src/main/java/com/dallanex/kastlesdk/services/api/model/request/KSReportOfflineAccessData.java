/*
 * Records one offline access attempt: whether it unlocked, the card format id, the
 * KSReaderNetworkData reader involved, a serial number and an rssi reading.
 */
package com.dallanex.kastlesdk.services.api.model.request;

import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

public class KSReportOfflineAccessData {
    private boolean isUnlocked;
    private int cardFormatId;
    private KSReaderNetworkData reader;
    private String serialNumber;
    /**
     * cardFormatId and rssi are primitive ints, so an unset value reads 0 and cannot be told apart
     * from a real 0.
     */
    private int rssi;

    /**
     * Named isIsUnlocked because the field itself is isUnlocked; renaming the getter or setter
     * changes the JavaBeans property name derived from them.
     */
    public boolean isIsUnlocked() {
        return isUnlocked;
    }

    public void setIsUnlocked(boolean isUnlocked) {
        this.isUnlocked = isUnlocked;
    }

    public int getCardFormatId() {
        return cardFormatId;
    }

    public void setCardFormatId(int cardFormatId) {
        this.cardFormatId = cardFormatId;
    }

    public KSReaderNetworkData getReader() {
        return reader;
    }

    public void setReader(KSReaderNetworkData reader) {
        this.reader = reader;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
