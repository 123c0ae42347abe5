package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * No keys are defined by this interface; each implementer decides the contents.
 */
public interface ExtraData {
    /**
     * @return an arbitrary {@link JSONObject} which carries extra information, or null.
     */
    @Nullable
    JSONObject getExtraData();

}
