/*
 * Wraps the payload array of a pull; the array is stored and returned as given, and toString lists
 * each entry through AlPayload.toString, which leaves out the data.
 */
package com.telmetia.accesssdk.models;

import java.util.Arrays;

public class AlPullPayloadsResponse {
    private final AlPayload[] payloads;

    public AlPullPayloadsResponse(AlPayload[] payloads) {
        this.payloads = payloads;
    }

    public AlPayload[] getPayloads() {
        return payloads;
    }

    @Override
    public String toString() {
        return "AlPullPayloadsResponse{payloads=" + Arrays.toString(payloads) + "}";
    }
}
