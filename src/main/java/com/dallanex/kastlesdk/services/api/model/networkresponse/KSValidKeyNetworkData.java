/*
 * Holds a bleKey string with its validDate string, a readerId and an id, as simple get/set fields
 * with no validation.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSValidKeyNetworkData {
    private String validDate;
    private String bleKey;
    /**
     * readerId is an Integer and may be null, unlike id, which is a primitive int and reads 0 when
     * unset.
     */
    private Integer readerId;
    private int id;

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getBleKey() {
        return bleKey;
    }

    public void setBleKey(String bleKey) {
        this.bleKey = bleKey;
    }

    public Integer getReaderId() {
        return readerId;
    }

    public void setReaderId(Integer readerId) {
        this.readerId = readerId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
