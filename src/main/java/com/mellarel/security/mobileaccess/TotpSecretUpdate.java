package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Represents a single Totp secret update parsed from a JSON object
 */
class TotpSecretUpdate {
    @NonNull
    CloudItemUpdateType updateType;
    @Nullable
    String format;
    @Nullable
    byte[] value;

    /**
     * @return The parsed update, or null if the update type is missing or unknown. The value and
     * format are only set when the "data" element is a string.
     */
    @Nullable
    public static TotpSecretUpdate from(@NonNull JSONObject data) {
        CloudItemUpdateType updateType = CloudItemUpdateType.from(data.optString("updateType"));
        // An update with no recognised type is dropped, and the caller gets null instead of a
        // partial update.
        if (updateType == null) {
            return null;
        }

        String format = null;
        byte[] decodedData = null;
        Object dataElement = data.opt("data");

        // Value and format are read only when data is a JSON string. Any other type leaves both
        // null, and format is then ignored even if present.
        if (dataElement instanceof String) {
            decodedData = Util.decodeBase64((String) dataElement);
            Object formatElement = data.opt("format");
            if (formatElement instanceof String) {
                format = (String) formatElement;
            }
        }

        return new TotpSecretUpdate(updateType, format, decodedData);
    }


    TotpSecretUpdate(@NonNull CloudItemUpdateType updateType,
                     @Nullable String format,
                     @Nullable byte[] value) {
        this.updateType = updateType;
        this.format = format;
        this.value = value;
    }
}
