/*
 * Turns one JSON object describing a cloud key change into a SaltoKeyUpdate through the static
 * from() factory, which reads each field and passes the results to the constructor. Optional
 * fields stay null when their key is absent. isE2eEncrypted() later reports whether a format was
 * supplied.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

class SaltoKeyUpdate {
    @Nullable
    public static SaltoKeyUpdate from(@NonNull JSONObject jSon) {
        // This is parsed before the update type is checked. A missing or malformed saltoServerId
        // therefore makes UUID.fromString throw IllegalArgumentException, even for updates that
        // would otherwise return null.
        final UUID saltoServerId = UUID.fromString(jSon.optString("saltoServerId"));
        CloudItemUpdateType updateType = CloudItemUpdateType.from(jSon.optString("updateType"));
        // Falls back to 0 when the key is absent or its value cannot be converted to an int.
        final int sourceSiteFacilityId = jSon.optInt("sourceSiteFacilityId",0);

        // unknown update types are not handled
        if (updateType == null) return null;

        @Nullable
        String value = jSon.has("value") ? jSon.optString("value") : null;

        @Nullable
        String name = jSon.has("name") ? jSon.optString("name") : null;

        @Nullable
        Date issueTime = null;
        // An unparseable issueTime is treated like an absent one and becomes null, instead of
        // failing the whole update. expiryTime below follows the same rule.
        if (jSon.has("issueTime")) {
            try {
                issueTime = DateUtils.ParseUtcDateTime(jSon.optString("issueTime"));
            } catch (ParseException e) {
                issueTime = null;
            }
        }

        @Nullable
        Date expiryTime = null;
        if (jSon.has("expiryTime")) {
            try {
                expiryTime = DateUtils.ParseUtcDateTime(jSon.optString("expiryTime"));
            } catch (ParseException e) {
                expiryTime = null;
            }
        }

        @Nullable
        String format = jSon.has("format")
                ? jSon.optString("format")
                : null;

        return new SaltoKeyUpdate(saltoServerId, updateType, value, issueTime, expiryTime, name, format, sourceSiteFacilityId);
    }

    /**
     * These fields are package-private and not final, so code in this package can change them
     * after construction.
     */
    @NonNull
    UUID saltoServerId;
    @NonNull
    CloudItemUpdateType updateType;
    @Nullable
    String value;
    @Nullable
    Date issueTime;
    @Nullable
    Date expiryTime;
    @Nullable
    String name;
    @Nullable
    String format;

    int sourceSiteFacilityId;

    SaltoKeyUpdate(@NonNull UUID saltoServerId, @NonNull CloudItemUpdateType updateType, @Nullable String value
    , @Nullable Date issueTime, @Nullable Date expiryTime, @Nullable String name, @Nullable String format, int sourceSiteFacilityId) {
        this.saltoServerId = saltoServerId;
        this.updateType = updateType;
        this.value = value;
        this.name = name;
        this.issueTime = issueTime;
        this.expiryTime = expiryTime;
        this.format = format;

        this.sourceSiteFacilityId = sourceSiteFacilityId;
    }

    // a value format is only present for end-to-end encrypted keys
    boolean isE2eEncrypted() {
        return this.format != null;
    }
}
