/*
 * Pairs a status code with optional output and writes the response envelope. A JSONWrapper is
 * converted to a JSONObject through its text when the response is built. A String is parsed only
 * in toJson, on every call. A JSONObject is stored and written as it is.
 */
package com.mellarel.security.fidoauthenticators;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ASM response: a status code and, on success, the operation's output object. The output may be
 * given as a JSONObject, a JSONWrapper or JSON text.
 */
class FidoASMResponse {
    final FidoASMStatusCode statusCode;
    @Nullable
    final Object responseData;

    FidoASMResponse(FidoASMStatusCode statusCode, @Nullable Object responseData) {
        this.statusCode = statusCode;
        // A wrapper is stored as the JSON value it wraps, so it can be wrapped again by readers.
        this.responseData = responseData instanceof JSONWrapper
                ? new JSONWrapper(responseData.toString()).asJsonObject() : responseData;
    }

    /**
     * {"statusCode": n, "responseData": {...}}; responseData is left out when there is none.
     */
    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("statusCode", statusCode.value);
        // When data is null, for example on a failure status, the key is left out altogether
        // rather than written as null.
        if (responseData != null) {
            // String data must be the text of a JSON object, since it is parsed as one here.
            json.put("responseData", responseData instanceof String
                    ? new JSONWrapper((String) responseData).asJsonObject() : responseData);
        }
        return json;
    }
}
