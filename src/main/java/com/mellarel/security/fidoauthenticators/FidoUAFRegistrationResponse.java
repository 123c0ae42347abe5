/*
 * Holds a parsed request header, its registration assertions and the encoded final challenge, and
 * writes all three out as one JSON object.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// A UAF registration response: {header, fcParams, assertions}.
class FidoUAFRegistrationResponse {
    final FidoUAFHeader header;
    final FidoUAFRegistrationAssertion[] assertions;
    final String fcParams;

    FidoUAFRegistrationResponse(FidoUAFHeader header, FidoUAFRegistrationAssertion[] assertions, String fcParams) {
        this.header = header;
        this.assertions = assertions;
        this.fcParams = fcParams;
    }

    /**
     * Assertions keep their array order. A null fcParams drops that key through org.json's null
     * removal. An unexpected JSONException is rethrown as FatalError.
     */
    JSONObject toJson() {
        JSONArray array = new JSONArray();
        for (FidoUAFRegistrationAssertion assertion : assertions) {
            array.put(assertion.toJson());
        }
        try {
            return new JSONObject().put("header", header.toJson()).put("fcParams", fcParams).put("assertions", array);
        } catch (JSONException ex) {
            throw new FatalError(ex);
        }
    }
}
