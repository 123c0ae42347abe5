/*
 * Pairs a payload type with its data string, both fixed by the constructor since there are no
 * setters; toString prints only the type, so the data never reaches logs through it.
 */
package com.telmetia.accesssdk.models;

import com.telmetia.accesssdk.enums.AlPayloadType;

import java.io.Serializable;

/** A payload to hand to a lock; data is Base64 text. */
public class AlPayload implements Serializable {
    private AlPayloadType type;
    private String data;

    public AlPayload(AlPayloadType type, String data) {
        this.type = type;
        this.data = data;
    }

    public AlPayloadType getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AlPayload{type=" + type + "}";
    }
}
