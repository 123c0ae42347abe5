/*
 * Colors the stars of a SimpleRatingBar from the theme. Each constructor calls initView once the
 * superclass is set up, and that call applies the fill, border and background colors.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility
import com.iarcuschin.simpleratingbar.SimpleRatingBar

/**
 * Custom view
 *
 * Represents Rating bar
 */

class CustomSimpleRatingBar : SimpleRatingBar {
    private val themeModel: ThemeModel =
        Utility.getCbreConfig(context).theme

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    private fun initView() {
        setStarColor()
    }

    /**
     * Filled stars use mobileDark in both normal and pressed states. Borders and empty backgrounds
     * use csat_rating_star_background in both states, so pressing a star does not change its
     * colors.
     */
    private fun setStarColor() {
        val filledColor: Int = themeModel.mobileDark
        val emptyColor: Int = context.getColor(R.color.csat_rating_star_background)
        fillColor = filledColor
        pressedFillColor = filledColor
        borderColor = emptyColor
        pressedBorderColor = emptyColor
        starBackgroundColor = emptyColor
        pressedStarBackgroundColor = emptyColor
    }
}
