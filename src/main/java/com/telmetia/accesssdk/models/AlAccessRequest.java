/*
 * Holds the payload to send; its data must be Base64 text, because sendPayload decodes it.
 */
package com.telmetia.accesssdk.models;

public class AlAccessRequest {
    private AlPayload payload;

    public AlAccessRequest setPayload(AlPayload payload) {
        this.payload = payload;
        return this;
    }

    public AlPayload getPayload() {
        return payload;
    }
}
