/*
 * Abstracts Android resource lookups by id, so callers can fetch strings, plurals, colors,
 * integers, drawables and dimensions without holding a Context. The annotations mark which
 * resource type each id must be.
 */
package com.dalteza.fusionapplication.common.base

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

interface ResourceProvider {
    fun getString(@StringRes stringRes: Int): String
    fun getText(@StringRes stringRes: Int): CharSequence
    fun getString(@StringRes stringRes: Int, vararg formatArgs: Any): String
    /**
     * The quantity picks the plural form and formatArgs fill its placeholders, for example
     * quantity 1 versus 5.
     */
    fun getQuantityString(@PluralsRes stringRes: Int, quantity: Int, vararg formatArgs: Any): String

    @ColorInt
    fun getColor(@ColorRes colorRes: Int): Int
    fun getInteger(@IntegerRes id: Int): Int
    fun getDrawable(@DrawableRes drawableRes: Int): Drawable?
    fun getDimension(@DimenRes dimenRes: Int): Float
}
