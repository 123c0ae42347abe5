/*
 * Package request for pulling payloads: token, cache flag, right id and wanted types, copied from
 * the public request by AlRightsManager.
 */
package com.telmetia.accesssdk.actions;

import com.telmetia.accesssdk.enums.AlPayloadType;

import java.util.UUID;

final class AlImmutablePayloadsPullRequest {
    final String accessToken;
    final boolean ignoreCache;
    final UUID rightId;
    /**
     * Stored as given, not copied.
     */
    final AlPayloadType[] payloadTypes;

    AlImmutablePayloadsPullRequest(String accessToken, boolean ignoreCache, UUID rightId, AlPayloadType[] payloadTypes) {
        this.accessToken = accessToken;
        this.ignoreCache = ignoreCache;
        this.rightId = rightId;
        this.payloadTypes = payloadTypes;
    }
}
