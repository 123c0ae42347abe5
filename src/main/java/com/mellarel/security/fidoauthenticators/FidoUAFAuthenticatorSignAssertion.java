/*
 * Reads the two required strings of one signed assertion from JSON and writes them back unchanged.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONException;
import org.json.JSONObject;

// One signed assertion of an authentication response, read from the ASM's AuthenticateOut.
class FidoUAFAuthenticatorSignAssertion {
    final String assertionScheme;
    final String assertion;

    FidoUAFAuthenticatorSignAssertion(JSONWrapper json) throws FidoUAFException {
        // A missing field raises JSONException, which becomes a FidoUAFException with
        // PROTOCOL_ERROR. The assertion is read first, so when both fields are absent, its message
        // is the one reported.
        try {
            assertion = json.get("assertion").asStringOrThrow("missing assertion");
            assertionScheme = json.get("assertionScheme").asStringOrThrow("missing assertionScheme");
        } catch (JSONException e) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, e);
        }
    }

    JSONObject toJson() {
        try {
            return new JSONObject().put("assertionScheme", assertionScheme).put("assertion", assertion);
        } catch (JSONException ex) {
            throw new FatalError(ex);
        }
    }
}
