/*
 * Turns a theme color string into a color Int, adding a leading '#' when it is missing. It tries
 * the optional conversion first and falls back to Color.parseColor. Null or unparsable input
 * returns null.
 */
@file:JvmName("ThemeModelKt")

package com.dalteza.fusionapplication.data.model

import android.graphics.Color

internal fun colorStringProperty(
    conversion: ((String) -> Int?)? = null,
    value: String?
): Int? = try {
    val colorString: String? = when (value) {
        null -> null
        else -> if (value.startsWith("#")) {
            value
        } else {
            "#$value"
        }
    }
    colorString?.let { conversion?.invoke(it) ?: Color.parseColor(it) }
} catch (e: IllegalArgumentException) {
    null
}
