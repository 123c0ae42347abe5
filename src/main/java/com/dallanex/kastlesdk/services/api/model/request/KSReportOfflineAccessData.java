package com.dallanex.kastlesdk.services.api.model.request;

import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

public class KSReportOfflineAccessData {
    private boolean isUnlocked;
    private int cardFormatId;
    private KSReaderNetworkData reader;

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
}
