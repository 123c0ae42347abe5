/*
 * Turns persisted per-app registrations into the GetRegistrations shape. Each app keeps its appID,
 * and its key handles are reduced to their key IDs in the order the handle collection iterates.
 * toJson then writes one app as an object holding its appID and an array of key IDs.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// One app's registrations as GetRegistrations reports them: {appID, keyIDs}.
class FidoASMAppRegistration {
    final String appID;
    final String[] keyIDs;

    FidoASMAppRegistration(String appID, String[] keyIDs) {
        this.appID = appID;
        this.keyIDs = keyIDs;
    }

    /**
     * One output is produced per input, in the same order. An empty input gives an empty array,
     * and an app with no key handles gets an empty keyIDs array.
     */
    static FidoASMAppRegistration[] fromPersistedRegistrations(FidoASMPersistenceAppRegistration[] registrations) {
        FidoASMAppRegistration[] result = new FidoASMAppRegistration[registrations.length];
        for (int i = 0; i < registrations.length; i++) {
            FidoASMPersistenceKeyHandle[] handles = registrations[i].getKeyHandles().toArray(new FidoASMPersistenceKeyHandle[0]);
            String[] keyIDs = new String[handles.length];
            for (int k = 0; k < handles.length; k++) {
                keyIDs[k] = handles[k].getKeyID();
            }
            result[i] = new FidoASMAppRegistration(registrations[i].getAppID(), keyIDs);
        }
        return result;
    }

    JSONObject toJson() throws JSONException {
        JSONArray ids = new JSONArray();
        for (String id : keyIDs) {
            ids.put(id);
        }
        // A JSONException from put is declared and passed to the caller, unlike the output types
        // that wrap it in FatalError.
        return new JSONObject().put("appID", appID).put("keyIDs", ids);
    }
}
