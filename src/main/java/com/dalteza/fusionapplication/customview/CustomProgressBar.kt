/*
 * Tints the progress bar's indeterminate drawable with the theme's mobileDark color. Each of the
 * three constructors repeats the same steps after the superclass has created the drawable.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.ProgressBar
import com.dalteza.fusionapplication.utility.Utility

/**
 * Custom Progress Bar View
 *
 * This class is responsible for handling setup of custom Progress Bar View
 */

class CustomProgressBar : ProgressBar {
    constructor(context: Context) : super(context) {
        val color = Utility.getCbreConfig(context).theme.mobileDark
        // SRC_ATOP keeps the drawable's own alpha shape and replaces its visible pixels with the
        // theme color.
        indeterminateDrawable.colorFilter = PorterDuffColorFilter(
            color, PorterDuff.Mode.SRC_ATOP
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val color = Utility.getCbreConfig(context).theme.mobileDark
        indeterminateDrawable.colorFilter = PorterDuffColorFilter(
            color, PorterDuff.Mode.SRC_ATOP
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val color = Utility.getCbreConfig(context).theme.mobileDark
        indeterminateDrawable.colorFilter = PorterDuffColorFilter(
            color, PorterDuff.Mode.SRC_ATOP
        )
    }

}
