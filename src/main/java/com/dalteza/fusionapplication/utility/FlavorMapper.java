/*
 * Returns fixed results for every call: a service-request drawable id, a null typeface whatever
 * the font arguments, and 0 as the menu icon for any key.
 */
package com.dalteza.fusionapplication.utility;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;

public class FlavorMapper {
    public static int getResourceIdForTSR() {
        return R.drawable.service_request;
    }

    @Nullable
    public static Typeface getTypeFace(@NonNull Context context, @NonNull String fontFamily, @NonNull FontWeight fontWeight) {
        return null;
    }

    @DrawableRes
    public static int mapMenuIcon(@Nullable String menuItemKey) {

        int drawable = 0;

        return drawable;
    }
}
