/*
 * Holds one UAF extension (id, data, fail_if_unknown) parsed from JSON, and writes it back out.
 * parseArray validates each element through the constructor, and toJsonArray serializes them in
 * the same order.
 */
package com.mellarel.security.fidoauthenticators;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FidoExtension {
    final String id;
    final String data;
    final boolean fail_if_unknown;

    /**
     * All three fields are required. The id must be 1 to 32 characters; anything else throws
     * JSONException.
     */
    FidoExtension(final JSONWrapper jw) throws JSONException {
        id = jw.get("id").asStringOrThrow("extension missing id");
        if (id.isEmpty()) throw new JSONException("extension id empty");
        if (id.length() > 32) throw new JSONException("extension id too long");
        data = jw.get("data").asStringOrThrow("extension missing data");
        fail_if_unknown = jw.get("fail_if_unknown").asBooleanOrThrow("extension missing fail_if_unknown");
    }

    public static FidoExtension[] parseArray(final JSONWrapper jexts) throws JSONException {
        // An absent "exts" yields null rather than an empty array, so callers must check before
        // passing the result to toJsonArray.
        if (jexts.doesNotExist()) return null;
        Collection<JSONWrapper> x = jexts.asCollectionOrThrow("exts of incorrect type");
        FidoExtension r[] = new FidoExtension[x.size()];
        int i = 0;
        for (JSONWrapper jw : x) {
            r[i++] = new FidoExtension(jw);
        }
        return r;
    }

    JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("data", data);
            json.put("fail_if_unknown", fail_if_unknown);
            return json;
        } catch (JSONException ex) {
            throw new FatalError(ex); // programmer made error
        }
    }

    static JSONArray toJsonArray(final FidoExtension[] exts) {
        JSONArray r = new JSONArray();
        for (FidoExtension e : exts) {
            r.put(e.toJson());
        }
        return r;
    }
}
