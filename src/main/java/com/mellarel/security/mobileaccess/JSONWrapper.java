/*
 * Wraps an org.json value so that nested lookups can be chained without exceptions or null checks.
 * A lookup that misses, hits the wrong container type or goes out of range returns the shared
 * empty wrapper. Each typed accessor returns null when the held value is not of its type, so
 * j.get("a").get(0).asString() yields either a string or null. org.json holds a JSON null as
 * JSONObject.NULL, not null, so a wrapper around it is not empty but still converts to null.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JSONWrapper {

    @NonNull
    private static final JSONWrapper mEmptyWrapper = new JSONWrapper();
    @Nullable
    private final Object mObject;


    private JSONWrapper() {
        mObject = null;
    }


    public JSONWrapper(@Nullable Object object) {
        mObject = object;
    }


    /**
     * Tries an object first and then an array; text that parses as neither leaves the wrapper
     * empty.
     */
    public JSONWrapper(@NonNull String jsonString) {
        Object jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException ignored) {
        }
        if (jsonObject == null) {
            try {
                jsonObject = new JSONArray(jsonString);
            } catch (JSONException ignored) {
            }
        }

        mObject = jsonObject;
    }


    @NonNull
    public JSONWrapper get(int index) {
        JSONWrapper w;
        if (mObject instanceof JSONArray) {
            try {
                w = new JSONWrapper(((JSONArray) mObject).get(index));
            } catch (JSONException e) {
                w = JSONWrapper.empty();
            }
        } else {
            w = JSONWrapper.empty();
        }
        return w;
    }


    @NonNull
    public JSONWrapper get(String key) {
        JSONWrapper w;
        if (mObject instanceof JSONObject) {
            try {
                w = new JSONWrapper(((JSONObject) mObject).get(key));
            } catch (JSONException e) {
                w = JSONWrapper.empty();
            }
        } else {
            w = JSONWrapper.empty();
        }
        return w;
    }


    @Nullable
    public Object get() {
        return mObject;
    }


    public boolean isEmpty() {
        return (mObject == null);
    }


    @Nullable
    public String asString() {
        // Only real strings count: a number such as 5 gives null, not "5".
        return ((mObject instanceof String) ? mObject.toString() : null);
    }


    @NonNull
    public String asStringOrDefault(@NonNull String defaultValue) {
        return ((mObject instanceof String) ? mObject.toString() : defaultValue);
    }


    @Nullable
    public URI asURI() {
        if (!(mObject instanceof String)) {
            return null;
        }
        try {
            return new URI((String) mObject);
        } catch (URISyntaxException e) {
            return null;
        }
    }


    @Nullable
    public Integer asInteger() {
        return ((mObject instanceof Integer) ? (Integer) mObject : null);
    }


    @Nullable
    public Collection<JSONWrapper> asCollection() {
        if (!(mObject instanceof JSONArray)) {
            return null;
        }
        JSONArray ja = (JSONArray) mObject;
        Collection<JSONWrapper> result = new ArrayList<>(ja.length());
        for (int index = 0, count = ja.length(); index < count; ++index) {
            // JSONArray.opt does not throw, so every index yields a wrapper.
            JSONWrapper item = new JSONWrapper(ja.opt(index));
            result.add(item);
        }
        return result;
    }


    @Nullable
    public <T> T[] asArray(@NonNull Class<T> type) {
        if (!(mObject instanceof JSONArray)) {
            return null;
        }

        JSONArray ja = (JSONArray) mObject;
        List<T> items = new ArrayList<>(ja.length());

        int count = ja.length();
        for (int index = 0; index < count; ++index) {
            try {
                Object obj = ja.get(index);

                if (!type.isAssignableFrom(obj.getClass())) {
                    return null;
                } else {
                    items.add(type.cast(obj));
                }
            } catch (JSONException e) {
                // continue iterating through array
            }

        }

        // Array.newInstance makes an array of the runtime class, so toArray returns a real T[] of
        // that type.
        final T[] typeArray = items.toArray((T[]) Array.newInstance(type, items.size()));
        return typeArray;
    }


    @NonNull
    public static JSONWrapper empty() {
        return mEmptyWrapper;
    }


    @Nullable
    public JSONArray asJsonArray() {
        return (mObject instanceof JSONArray) ? (JSONArray) mObject : null;
    }


    @Nullable
    public JSONObject asJsonObject() {
        return (mObject instanceof JSONObject) ? (JSONObject) mObject : null;
    }
}
