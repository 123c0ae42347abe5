/*
 * Wraps the per-app registrations and writes them under "appRegs", one entry per app in array
 * order. A JSONException becomes FatalError, so toJson declares no checked exception.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The output of an ASM GetRegistrations request: {appRegs: [...]}.
class FidoASMGetRegistrationsOut {
    final FidoASMAppRegistration[] appRegs;

    FidoASMGetRegistrationsOut(FidoASMAppRegistration[] appRegs) {
        this.appRegs = appRegs;
    }

    JSONObject toJson() {
        try {
            JSONArray array = new JSONArray();
            for (FidoASMAppRegistration reg : appRegs) {
                array.put(reg.toJson());
            }
            return new JSONObject().put("appRegs", array);
        } catch (JSONException ex) {
            throw new FatalError(ex);
        }
    }
}
