// Stand-in for com.telmetia.altranslation.AlJsonUtility (lock SDK's JSON helper, not served): Gson.
package com.telmetia.altranslation;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telmetia.altranslation.utility.AlTranslationComponentException;

/**
 * Converts objects to and from JSON with one shared Gson instance, wrapping Gson's parse failures
 * in AlTranslationComponentException.
 */
public class AlJsonUtility {
    private static final Gson GSON = new Gson();

    public String toJson(Object value) throws AlTranslationComponentException {
        return GSON.toJson(value);
    }

    public Object fromJson(String json, Class<?> type) throws AlTranslationComponentException {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new AlTranslationComponentException(e);
        }
    }
}
