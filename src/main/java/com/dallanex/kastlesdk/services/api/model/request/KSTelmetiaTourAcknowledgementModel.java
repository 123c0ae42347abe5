/*
 * Reports back for a lock, identified by instId and serial number, whether configuration finished
 * and the last configuration date as a string.
 */
package com.dallanex.kastlesdk.services.api.model.request;

public class KSTelmetiaTourAcknowledgementModel {
    private int instId;
    private String nCLastLockConfigurationDate;
    private boolean isConfigurationDone;
    private String lockSerialNumber;

    public int getInstId() {
        return instId;
    }

    public void setInstId(int instId) {
        this.instId = instId;
    }

    /**
     * The getter capitalises the leading n of nCLastLockConfigurationDate; renaming it changes the
     * JavaBeans property name derived from it.
     */
    public String getNCLastLockConfigurationDate() {
        return nCLastLockConfigurationDate;
    }

    public void setNCLastLockConfigurationDate(String nCLastLockConfigurationDate) {
        this.nCLastLockConfigurationDate = nCLastLockConfigurationDate;
    }

    /**
     * isIsConfigurationDone follows the field name isConfigurationDone and returns false when the
     * setter was never called.
     */
    public boolean isIsConfigurationDone() {
        return isConfigurationDone;
    }

    public void setIsConfigurationDone(boolean isConfigurationDone) {
        this.isConfigurationDone = isConfigurationDone;
    }

    public String getLockSerialNumber() {
        return lockSerialNumber;
    }

    public void setLockSerialNumber(String lockSerialNumber) {
        this.lockSerialNumber = lockSerialNumber;
    }
}
