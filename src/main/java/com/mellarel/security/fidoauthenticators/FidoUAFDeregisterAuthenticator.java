/*
 * Reads the AAID and key ID of one deregistration target from JSON.
 */
package com.mellarel.security.fidoauthenticators;

// One entry of a UAF Deregister request. Absent fields read as empty, which means "all".
class FidoUAFDeregisterAuthenticator {
    final String aaid;
    final String keyID;

    FidoUAFDeregisterAuthenticator(JSONWrapper json) {
        String a = json.get("aaid").asString();
        String k = json.get("keyID").asString();
        // A null from asString for an absent field is stored as the empty string, so neither field
        // is ever null.
        aaid = a != null ? a : "";
        keyID = k != null ? k : "";
    }
}
