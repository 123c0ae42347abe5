/*
 * Supplies strings, text, plurals, colors, integers, drawables and dimensions through
 * ResourceProvider, taken from the Resources of ContextWrapper.appContext. getInstance creates one
 * instance lazily and reuses it. Resources are captured once at construction, while colors and
 * drawables are resolved through ContextCompat against appContext on each call.
 */
package com.dalteza.fusionapplication.common.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public class ResourceWrapper implements ResourceProvider {

    private final Resources resources;
    private static ResourceWrapper resourceWrapper;

    /**
     * ContextWrapper.appContext must be set before the first getInstance call, or construction
     * fails when it calls getResources.
     */
    private ResourceWrapper() {
        this.resources = ContextWrapper.appContext.getResources();
    }

    public static ResourceWrapper getInstance() {
        if (resourceWrapper == null)
            resourceWrapper = new ResourceWrapper();
        return resourceWrapper;
    }

    @Override
    @NonNull
    public String getString(@StringRes int resId) {
        return resources.getString(resId);
    }

    @NonNull
    @Override
    public CharSequence getText(@StringRes int i) {
        return resources.getText(i);
    }

    @NonNull
    @Override
    public String getString(@StringRes int resId, @NonNull Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    @Override
    @NonNull
    public String getQuantityString(@PluralsRes int id, int quantity, @NonNull Object... formatArgs) {
        // quantity picks the plural form by locale rules, so 1 and 5 may select different strings,
        // and formatArgs then fill that string's placeholders.
        return resources.getQuantityString(id, quantity, formatArgs);
    }

    @Override
    @ColorInt
    public int getColor(@ColorRes int id) {
        // ContextCompat resolves the color correctly on all API levels, including those where
        // Resources.getColor also takes a theme.
        return ContextCompat.getColor(ContextWrapper.appContext, id);
    }

    @Override
    public int getInteger(int id) {
        return resources.getInteger(id);
    }

    @Override
    @Nullable
    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(ContextWrapper.appContext, id);
    }

    @Override
    public float getDimension(int id) {
        return resources.getDimension(id);
    }

}
