package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * A change to a digital ID.
 */
class DigitalIdUpdate {
    /**
     * The ID of the digital ID.
     */
    @NonNull
    public final byte[] id;
    /**
     * What type of update has taken place.
     */
    @NonNull
    public final CloudItemUpdateType updateType;
    /**
     * The format of the updated data.
     */
    @Nullable
    public final String format;
    /**
     * The updated data.
     */
    @Nullable
    public final String data;
    /**
     * The {@link DigitalId#sourceSiteFacilityId} for the {@link DigitalId} which this {@link DigitalIdUpdate} refers to
     */
    public final int sourceSiteFacilityId;

    /**
     * @return A {@link DigitalIdUpdate} based on the given JSON, or {@code null} if it cannot be parsed.
     */
    @Nullable
    public static DigitalIdUpdate from(@NonNull JSONObject jsonObject) {
        // A missing "id" key gives an empty string here, so the length check below rejects it. An
        // empty "id" value is rejected the same way.
        final String id = jsonObject.optString("id");
        final CloudItemUpdateType updateType = CloudItemUpdateType.from(jsonObject.optString("updateType"));
        // Any missing id or update type makes the whole update unusable, so null is returned
        // rather than a partly filled object.
        if (id.length() == 0 || updateType == null) {
            return null;
        }
        final byte[] decodedId = Util.decodeBase64(id);
        // optString turns absent "format" and "data" keys into empty strings, so objects parsed
        // here never hold null in those fields.
        final String format = jsonObject.optString("format");
        final String data = jsonObject.optString("data");
        // An absent "sourceSiteFacilityId" becomes 0.
        final int sourceSiteFacilityId = jsonObject.optInt("sourceSiteFacilityId",0);
        return new DigitalIdUpdate(decodedId, updateType, format, data, sourceSiteFacilityId);
    }

    /**
     * The id array is kept as given, not copied.
     */
    public DigitalIdUpdate(@NonNull byte[] id,
                    @NonNull CloudItemUpdateType updateType,
                    @Nullable String format,
                    @Nullable String data,
                    int sourceSiteFacilityId) {
        this.id = id;
        this.updateType = updateType;
        this.format = format;
        this.data = data;
        this.sourceSiteFacilityId = sourceSiteFacilityId;
    }
}
