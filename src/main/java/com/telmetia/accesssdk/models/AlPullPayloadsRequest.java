/*
 * Request for pulling payloads: an access token, a cache-bypass flag, a right UUID and a list of
 * per-type payload requests. Every setter and addPayloadRequests returns this, so a whole request
 * is built in one chained expression.
 */
package com.telmetia.accesssdk.models;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AlPullPayloadsRequest {
    private String accessToken;
    private boolean ignoreCache;
    private UUID rightId;
    /**
     * Final and created empty, so addPayloadRequests appends in call order and keeps duplicates;
     * with none added it is an empty list, never null.
     */
    private final List<AlPayloadsRequest> payloadRequests = new ArrayList<>();

    public AlPullPayloadsRequest setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public AlPullPayloadsRequest setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
        return this;
    }

    public AlPullPayloadsRequest setRightId(UUID rightId) {
        this.rightId = rightId;
        return this;
    }

    public AlPullPayloadsRequest addPayloadRequests(AlPayloadsRequest request) {
        payloadRequests.add(request);
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    public UUID getRightId() {
        return rightId;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it change this request.
     */
    public List<AlPayloadsRequest> getPayloadRequests() {
        return payloadRequests;
    }
}
