/*
 * Immutable result of a payload send, carrying the state produced by the lock's answer or by the
 * timeout.
 */
package com.telmetia.accesssdk.models;

import com.telmetia.accesssdk.enums.AlPayloadState;

public class AlAccessResponse {
    private final AlPayloadState state;

    public AlAccessResponse(AlPayloadState state) {
        this.state = state;
    }

    public AlPayloadState getState() {
        return state;
    }
}
