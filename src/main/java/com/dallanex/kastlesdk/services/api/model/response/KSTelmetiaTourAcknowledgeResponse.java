/*
 * Reply to a Telmetia tour acknowledgement, with its own success flag (false until set) and the
 * reader serial number as a string; it has no separate data object.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;

public class KSTelmetiaTourAcknowledgeResponse extends KSServiceResponse {
    private boolean success;
    private String readerSerialNumber;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getReaderSerialNumber() {
        return readerSerialNumber;
    }

    public void setReaderSerialNumber(String readerSerialNumber) {
        this.readerSerialNumber = readerSerialNumber;
    }
}
