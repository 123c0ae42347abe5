/*
 * Holds an Authenticate result's assertion and its scheme and writes both into a JSON object. The
 * checked JSONException from put is rethrown as FatalError, so callers never have to handle it.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONException;
import org.json.JSONObject;

// The output of an ASM Authenticate request.
class FidoASMAuthenticateOut {
    final String assertion;
    final String assertionScheme;

    FidoASMAuthenticateOut(String assertion, String assertionScheme) {
        this.assertion = assertion;
        this.assertionScheme = assertionScheme;
    }

    JSONObject toJson() {
        try {
            return new JSONObject().put("assertion", assertion).put("assertionScheme", assertionScheme);
        } catch (JSONException ex) {
            throw new FatalError(ex);
        }
    }
}
