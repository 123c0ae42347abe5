/*
 * Carries the id token for the account-creation call.
 */
package com.telmetia.accesssdk.actions;

final class AlImmutableEnrollmentCreateAccountRequest {
    final String idToken;

    AlImmutableEnrollmentCreateAccountRequest(String idToken) {
        this.idToken = idToken;
    }
}
