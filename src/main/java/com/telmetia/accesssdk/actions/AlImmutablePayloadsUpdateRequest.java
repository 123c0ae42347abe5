/*
 * Carries the right id whose payloads updatePayloads asks the service to update.
 */
package com.telmetia.accesssdk.actions;

import java.util.UUID;

final class AlImmutablePayloadsUpdateRequest {
    final UUID rightId;

    AlImmutablePayloadsUpdateRequest(UUID rightId) {
        this.rightId = rightId;
    }
}
