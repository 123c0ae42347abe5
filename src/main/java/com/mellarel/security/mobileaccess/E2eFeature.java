package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * End-to-end encryption details specified by Feature signalling.
 */
class E2eFeature {
    /**
     * The link to the public key used to encrypt update data.
     */
    @NonNull
    final Link updateKey;

    /**
     * The hash of the update key, if given.
     */
    @Nullable
    final byte[] keyHash;

    /**
     * A missing or non-object "updateKey" throws, so the whole feature fails to parse.
     */
    E2eFeature(JSONObject json) throws JSONException {
        final JSONObject updateKey = json.optJSONObject("updateKey");
        if (updateKey == null) {
            throw new JSONException("e2e must have updateKey");
        }
        this.updateKey = new Link(updateKey);
        // keyHash is decoded only when it is a JSON string. Absence or any other type leaves it
        // null instead of throwing.
        final Object possibleKeyHash = json.opt("keyHash");

        keyHash = (possibleKeyHash instanceof String) ?
                com.mellarel.security.mobileaccess.Util.decodeBase64((String) possibleKeyHash) : null;
    }

    E2eFeature(@NonNull Link updateKey, @Nullable byte[] keyHash) {
        this.updateKey = updateKey;
        this.keyHash = keyHash;
    }
}
