/*
 * Holds a Register result but returns it inside a JSONWrapper, unlike the Authenticate output,
 * which returns a bare JSONObject. FidoASMResponse turns such a wrapper back into a JSONObject. A
 * JSONException becomes FatalError.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONException;
import org.json.JSONObject;

// The output of an ASM Register request.
class FidoASMRegisterOut {
    final String assertion;
    final String assertionScheme;

    FidoASMRegisterOut(String assertion, String assertionScheme) {
        this.assertion = assertion;
        this.assertionScheme = assertionScheme;
    }

    JSONWrapper toJson() {
        try {
            return new JSONWrapper(new JSONObject().put("assertion", assertion).put("assertionScheme", assertionScheme));
        } catch (JSONException ex) {
            throw new FatalError(ex);
        }
    }
}
