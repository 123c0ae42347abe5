package com.dallanex.kastlesdk.services.api.model.request;

public class KSReportOfflineAccessData {
    private boolean isUnlocked;
    private int cardFormatId;
    private Object reader;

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

    public Object getReader() {
        return reader;
    }

    public void setReader(Object reader) {
        this.reader = reader;
    }
}
