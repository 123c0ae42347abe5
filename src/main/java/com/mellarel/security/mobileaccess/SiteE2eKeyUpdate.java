package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Class representing an update to a cloud property for a Site E2E Keys status.
 */
class SiteE2eKeyUpdate {
    /** The type of update */
    @NonNull CloudItemUpdateType updateType;
    /** The site e2e key */
    @Nullable String siteE2eKey;

    @Nullable
    public static SiteE2eKeyUpdate from(JSONObject json) {
        CloudItemUpdateType updateType = CloudItemUpdateType.from(json.optString("updateType"));
        // A missing or unknown updateType gives null, so callers must drop that entry.
        if (updateType == null) {
            return null;
        }

        // optString returns an empty string, not null, when siteE2eKey is absent.
        String siteE2eKey = json.optString("siteE2eKey");

        return new SiteE2eKeyUpdate(updateType, siteE2eKey);
    }

    public SiteE2eKeyUpdate(@NonNull CloudItemUpdateType updateType,
                                  @Nullable String siteE2eKey
                                  ) {
        this.updateType = updateType;
        this.siteE2eKey = siteE2eKey;
    }
}
