/*
 * Identifies a reader for a remote unlock by an Integer readerId and a readerDesignator string,
 * with an Integer cardFormatId. All three are nullable, so a request can leave any of them unset.
 */
package com.dallanex.kastlesdk.services.api.model.request;

public class KSRemoteUnlock {
    private Integer readerId;
    private String readerDesignator;
    private Integer cardFormatId;

    public Integer getReaderId() {
        return readerId;
    }

    public void setReaderId(Integer readerId) {
        this.readerId = readerId;
    }

    public String getReaderDesignator() {
        return readerDesignator;
    }

    public void setReaderDesignator(String readerDesignator) {
        this.readerDesignator = readerDesignator;
    }

    public Integer getCardFormatId() {
        return cardFormatId;
    }

    public void setCardFormatId(Integer cardFormatId) {
        this.cardFormatId = cardFormatId;
    }
}
