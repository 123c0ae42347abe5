/*
 * Value type for a protocol version, built from two numbers or from JSON and written back as JSON.
 * equals and hashCode compare both numbers, so a parsed version matches UAF_1_0 or UAF_1_1 and can
 * serve as a map key.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A UAF protocol version {"major": m, "minor": n}. Two versions are equal when both numbers are.
 */
class FidoVersion {
    static final FidoVersion UAF_1_0 = new FidoVersion(1, 0);
    static final FidoVersion UAF_1_1 = new FidoVersion(1, 1);

    final int major;
    final int minor;

    FidoVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * Both fields are required.
     */
    FidoVersion(JSONWrapper json) throws JSONException {
        // A missing major or minor throws JSONException carrying the given message; major is read
        // first.
        this(json.get("major").asIntOrThrow("version missing major"),
                json.get("minor").asIntOrThrow("version missing minor"));
    }

    JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("major", major);
            json.put("minor", minor);
            return json;
        } catch (JSONException ex) {
            throw new FatalError(ex);
        }
    }

    /**
     * Versions keep their order in the array, and a null element would fail on toJson.
     */
    static JSONArray toJsonArray(FidoVersion[] versions) {
        JSONArray array = new JSONArray();
        for (FidoVersion version : versions) {
            array.put(version.toJson());
        }
        return array;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FidoVersion)) return false;
        FidoVersion other = (FidoVersion) o;
        return major == other.major && minor == other.minor;
    }

    @Override
    public int hashCode() {
        // For version 1.1 this gives 1 * 31 + 1 = 32. Equal versions always hash alike, though
        // distinct ones such as 0.32 share the same hash.
        return major * 31 + minor;
    }
}
