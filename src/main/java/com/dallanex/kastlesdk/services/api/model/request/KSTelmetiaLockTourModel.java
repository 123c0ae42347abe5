/*
 * Identifies a lock for a tour request by a device unique id, a lock serial number and an Integer
 * reader id, which may be null.
 */
package com.dallanex.kastlesdk.services.api.model.request;

public class KSTelmetiaLockTourModel {
    private String deviceUniqueId;
    /**
     * residentialReaderIds is a single string, not a list, so the caller must join several ids
     * before setting it.
     */
    private String residentialReaderIds;
    private Integer readerId;
    private String lockSerialNumber;

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public String getResidentialReaderIds() {
        return residentialReaderIds;
    }

    public void setResidentialReaderIds(String residentialReaderIds) {
        this.residentialReaderIds = residentialReaderIds;
    }

    public Integer getReaderId() {
        return readerId;
    }

    public void setReaderId(Integer readerId) {
        this.readerId = readerId;
    }

    public String getLockSerialNumber() {
        return lockSerialNumber;
    }

    public void setLockSerialNumber(String lockSerialNumber) {
        this.lockSerialNumber = lockSerialNumber;
    }
}
