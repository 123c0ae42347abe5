package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Class representing an update to a cloud property for a Shared Credential status.
 */
class SharedCredentialUpdate {
    /** The type of update */
    @NonNull CloudItemUpdateType updateType;
    /** The site name */
    @Nullable String name;

    /** The site ID associated with the Shared credential  */
    int facilityId;

    @Nullable
    public static SharedCredentialUpdate from(JSONObject json) {
        // A missing or unknown updateType gives null, so callers must drop that entry.
        CloudItemUpdateType updateType = CloudItemUpdateType.from(json.optString("updateType"));
        if (updateType == null) {
            return null;
        }
        Object nameObj = json.opt("name");
        // A name that is not a string, including JSON null, becomes null rather than the text
        // "null".
        String name = nameObj instanceof String ? (String) nameObj : null;
        // A missing or non-numeric facilityId becomes 0.
        int facilityId = json.optInt("facilityId");

        return new SharedCredentialUpdate(updateType, name, facilityId);
    }

    public SharedCredentialUpdate(@NonNull CloudItemUpdateType updateType,
                                  @Nullable String name,
                                  int facilityId) {
        this.updateType = updateType;
        this.name = name;
        this.facilityId = facilityId;
    }
}
