/*
 * Carries the id token for a connected-account call.
 */
package com.telmetia.accesssdk.actions;

final class AlImmutableEnrollmentRequest {
    final String idToken;

    AlImmutableEnrollmentRequest(String idToken) {
        this.idToken = idToken;
    }
}
