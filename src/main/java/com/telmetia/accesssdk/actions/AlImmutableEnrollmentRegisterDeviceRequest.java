/*
 * Carries the id token and integration id that registerDevice sends; the integration id is sent as
 * text.
 */
package com.telmetia.accesssdk.actions;

import java.util.UUID;

final class AlImmutableEnrollmentRegisterDeviceRequest {
    final String idToken;
    final UUID integrationId;

    AlImmutableEnrollmentRegisterDeviceRequest(String idToken, UUID integrationId) {
        this.idToken = idToken;
        this.integrationId = integrationId;
    }
}
