/*
 * Holds a parsed request header, its signed assertions and the encoded final challenge, and writes
 * all three out as one JSON object.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// A UAF authentication response: {header, fcParams, assertions}.
class FidoUAFAuthenticationResponse {
    final FidoUAFHeader header;
    final FidoUAFAuthenticatorSignAssertion[] assertions;
    final String fcParams;

    FidoUAFAuthenticationResponse(FidoUAFHeader header, FidoUAFAuthenticatorSignAssertion[] assertions, String fcParams) {
        this.header = header;
        this.assertions = assertions;
        this.fcParams = fcParams;
    }

    /**
     * Assertions keep their array order. A null fcParams drops that key, since org.json's put
     * removes a key given null. A JSONException is not expected from these values, so it is
     * rethrown unchecked as FatalError.
     */
    JSONObject toJson() {
        JSONArray array = new JSONArray();
        for (FidoUAFAuthenticatorSignAssertion assertion : assertions) {
            array.put(assertion.toJson());
        }
        try {
            return new JSONObject().put("header", header.toJson()).put("fcParams", fcParams).put("assertions", array);
        } catch (JSONException ex) {
            throw new FatalError(ex);
        }
    }
}
