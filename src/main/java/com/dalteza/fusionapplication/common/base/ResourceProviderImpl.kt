/*
 * Implements ResourceProvider on top of one Android Context. String, text, plural, integer and
 * dimension lookups go through the Resources object taken at construction. Colors and drawables go
 * through ContextCompat with the context itself, so they resolve against that context's theme. An
 * unknown id raises Resources.NotFoundException from the platform.
 */
package com.dalteza.fusionapplication.common.base

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

class ResourceProviderImpl(private val context: Context): ResourceProvider {
    private val resources: Resources = context.resources
    override fun getString(@StringRes stringRes: Int): String {
        return resources.getString(stringRes)
    }

    override fun getText(@StringRes stringRes: Int): CharSequence {
        return resources.getText(stringRes)
    }

    override fun getString(@StringRes stringRes: Int, vararg formatArgs: Any): String {
        return resources.getString(stringRes, *formatArgs)
    }

    override fun getQuantityString(@PluralsRes stringRes: Int, quantity: Int, vararg formatArgs: Any): String {
        return resources.getQuantityString(stringRes, quantity, *formatArgs)
    }

    @ColorInt override fun getColor(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    override fun getInteger(id: Int): Int {
        return resources.getInteger(id)
    }

    override fun getDrawable(drawableRes: Int): Drawable? {
        return ContextCompat.getDrawable(context, drawableRes)
    }

    /**
     * Returns the value converted to pixels, for example 16dp at density 2.0 gives 32.0.
     */
    override fun getDimension(dimenRes: Int): Float {
        return resources.getDimension(dimenRes)
    }
}
