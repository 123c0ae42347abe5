/*
 * Serializable holder of one device UUID, with a getter and a toString that prints it; the class
 * itself declares no way to set the id.
 */
package com.telmetia.accesssdk.models;

import java.io.Serializable;
import java.util.UUID;

public class AlEnrollDeviceResponse implements Serializable {
    private UUID deviceId;

    public UUID getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "AlEnrollDeviceResponse{deviceId=" + deviceId + "}";
    }
}
