/*
 * Holds the data read from a registration reply: the session link under "session" then "href" as a
 * URI, and the object under "extra". Both values are read once in the constructor and annotated
 * nullable.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;

import org.json.JSONObject;

class RegistrationResponse {

    @Nullable
    public URI getSessionUri() {
        return mSessionUri;
    }

    @Nullable
    public JSONObject getExtraData() {
        return mExtraData;
    }

    @Nullable
    private final URI mSessionUri;

    @Nullable
    private final JSONObject mExtraData;

    RegistrationResponse(@NonNull final JSONWrapper wrapper) {
        mSessionUri = wrapper.get("session").get("href").asURI();
        mExtraData = wrapper.get("extra").asJsonObject();
    }
}
