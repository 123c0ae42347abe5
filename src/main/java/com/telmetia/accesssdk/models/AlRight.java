/*
 * Serializable right made of a UUID and the payload types it covers, passed to the constructor as
 * varargs; calling it with no types stores an empty array.
 */
package com.telmetia.accesssdk.models;

import com.telmetia.accesssdk.enums.AlPayloadType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.UUID;

public class AlRight implements Serializable {
    private UUID id;
    private AlPayloadType[] payloadTypes;

    public AlRight(UUID id, AlPayloadType... payloadTypes) {
        this.id = id;
        this.payloadTypes = payloadTypes;
    }

    public UUID getId() {
        return id;
    }

    public AlPayloadType[] getPayloadTypes() {
        // A null field, as from passing an explicit null array, is answered with a fresh empty
        // array so callers can loop without a check; toString still prints null then.
        return payloadTypes == null ? new AlPayloadType[0] : payloadTypes;
    }

    @Override
    public String toString() {
        return "AlRight{id=" + id + ", payloadTypes=" + Arrays.toString(payloadTypes) + "}";
    }
}
