/*
 * Reads a Deregister request's appID and keyID from JSON. Absent values become empty strings,
 * which mean every app or every key.
 */
package com.mellarel.security.fidoauthenticators;

// Parsed parameters of an ASM Deregister request. An empty appID means every app, an empty keyID
// every key.
class FidoASMDeregisterIn {
    final String appID;
    final String keyID;

    /**
     * Absent fields read as empty.
     */
    FidoASMDeregisterIn(JSONWrapper json) {
        String app = json.get("appID").asString();
        String key = json.get("keyID").asString();
        // Null is replaced with an empty string so that callers can test isEmpty alone.
        appID = app != null ? app : "";
        keyID = key != null ? key : "";
    }

    /**
     * Arguments are stored as given, without the null-to-empty defaulting of the JSON form.
     */
    FidoASMDeregisterIn(String appID, String keyID) {
        this.appID = appID;
        this.keyID = keyID;
    }
}
