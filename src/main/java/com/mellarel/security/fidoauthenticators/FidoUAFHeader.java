/*
 * Parses the header of a UAF request and writes it back out for the response. Required fields are
 * read inside a try, so any JSONException becomes PROTOCOL_ERROR; optional fields may come back
 * null. resolvedAppID is the only mutable field, and it must be set before toJson for the response
 * to carry it.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UAF operation header. upv and op are required; appID, serverData and exts are optional.
 * resolvedAppID is set by FidoUAFClient once the App ID has been checked.
 */
class FidoUAFHeader {
    final FidoVersion upv;
    final String op;
    final String appID;
    final String serverData;
    final FidoExtension[] exts;
    String resolvedAppID;

    FidoUAFHeader(JSONWrapper json) throws FidoUAFException {
        try {
            upv = new FidoVersion(json.get("upv"));
            op = json.get("op").asStringOrThrow("header.op missing");
            exts = FidoExtension.parseArray(json.get("exts"));
        } catch (JSONException e) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, e);
        }
        // Read outside the try, so a missing appID or serverData stays null instead of failing the
        // parse.
        appID = json.get("appID").asString();
        serverData = json.get("serverData").asString();
    }

    /**
     * The header echoed in a response: the resolved App ID replaces the requested one.
     */
    JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("upv", upv.toJson());
            json.put("op", op);
            // If both App IDs are null, org.json's put removes the key, so appID is left out.
            json.put("appID", resolvedAppID != null ? resolvedAppID : appID);
            if (serverData != null) json.put("serverData", serverData);
            if (exts != null) json.put("exts", FidoExtension.toJsonArray(exts));
            return json;
        } catch (JSONException ex) {
            throw new FatalError(ex);
        }
    }
}
