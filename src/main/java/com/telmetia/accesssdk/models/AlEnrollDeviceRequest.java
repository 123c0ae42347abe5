/*
 * Client's enrollment input with chained setters; AlEnrollmentManager copies the id token and
 * integration id into the service request, and the service sends the integration id in its text
 * form.
 */
package com.telmetia.accesssdk.models;

import java.util.UUID;

public class AlEnrollDeviceRequest {
    private String idToken;
    private UUID integrationId;

    public AlEnrollDeviceRequest setIdToken(String idToken) {
        this.idToken = idToken;
        return this;
    }

    public AlEnrollDeviceRequest setIntegrationId(UUID integrationId) {
        this.integrationId = integrationId;
        return this;
    }

    public String getIdToken() {
        return idToken;
    }

    public UUID getIntegrationId() {
        return integrationId;
    }
}
