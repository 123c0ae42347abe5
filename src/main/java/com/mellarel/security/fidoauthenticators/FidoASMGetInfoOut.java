/*
 * Wraps the authenticator list and writes it under the "Authenticators" key. Each info's toJson
 * runs in array order, and any JSONException reaches the caller.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The output of an ASM GetInfo request: {Authenticators: [...]}.
class FidoASMGetInfoOut {
    final FidoASMAuthenticatorInfo[] authenticators;

    FidoASMGetInfoOut(FidoASMAuthenticatorInfo[] authenticators) {
        this.authenticators = authenticators;
    }

    /**
     * An empty list gives an empty array rather than a missing key.
     */
    JSONObject toJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (FidoASMAuthenticatorInfo info : authenticators) {
            array.put(info.toJson());
        }
        return new JSONObject().put("Authenticators", array);
    }
}
