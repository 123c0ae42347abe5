/*
 * An HttpResponse that also carries a parsed JSON body, which may be null. It uses the constructor
 * without raw data, so getData returns an empty array.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class JsonHttpResponse
    extends HttpResponse {

    @Nullable
    private final JSONObject mJson;

    public JsonHttpResponse(@NonNull URI url, int statusCode, @Nullable JSONObject json,
                            @NonNull Map<String, List<String>> headers) {
        super(url, statusCode, headers);
        mJson = json;
    }


    @Nullable
    public JSONObject getJson() {
        return mJson;
    }

}
