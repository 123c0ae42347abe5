/*
 * Fluent holder for a single payload type; setPayloadType returns this, so one can be built inline
 * and handed to AlPullPayloadsRequest.addPayloadRequests.
 */
package com.telmetia.accesssdk.models;

import com.telmetia.accesssdk.enums.AlPayloadType;

public class AlPayloadsRequest {
    private AlPayloadType payloadType;

    public AlPayloadsRequest setPayloadType(AlPayloadType payloadType) {
        this.payloadType = payloadType;
        return this;
    }

    public AlPayloadType getPayloadType() {
        return payloadType;
    }
}
