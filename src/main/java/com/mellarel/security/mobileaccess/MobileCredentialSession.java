/*
 * Holds the links parsed from a credential session JSON object, plus an optional E2eFeature.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

class MobileCredentialSession {

    @NonNull
    final Link delete;
    @NonNull
    final Link updates;
    @Nullable
    final Link notificationToken;
    @Nullable
    final E2eFeature e2e;

    /**
     * delete and updates are required: getJSONObject throws JSONException when either key is
     * missing or not an object. notificationToken and e2e are read with optJSONObject, so they
     * become null when absent.
     */
    MobileCredentialSession(JSONObject json) throws JSONException {
        delete = new Link(json.getJSONObject("delete"));
        updates = new Link(json.getJSONObject("updates"));
        JSONObject jsonObj = json.optJSONObject("notificationToken");
        notificationToken = (jsonObj != null) ? new Link(jsonObj) : null;

        jsonObj = json.optJSONObject("e2e");
        if (jsonObj != null) {
            e2e = new E2eFeature(jsonObj);
        } else {
            e2e = null;
        }
    }

    /**
     * Assigns the given parts directly, without reading any JSON.
     */
    MobileCredentialSession(@NonNull Link delete, @NonNull Link updates,
                            @NonNull Link notificationToken,
                            @Nullable E2eFeature e2eFeature) {
        this.delete = delete;
        this.updates = updates;
        this.notificationToken = notificationToken;
        this.e2e = e2eFeature;
    }
}
