/*
 * A MaterialCardView that inflates its own icon-and-text layout as a child. The first two
 * constructors chain into the three-argument one, which applies the app config's icon tint and
 * corner radius and then reads the cardText and cardIcon XML attributes.
 */
package com.dalteza.fusionapplication.feature.myprofile

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.VerticalAccordionCardBinding
import com.dalteza.fusionapplication.utility.Utility
import com.google.android.material.card.MaterialCardView

class VerticalAccordionCardView : MaterialCardView {

    private val binding: VerticalAccordionCardBinding

    /**
     * Passing 0 as defStyleAttr means no default style attribute is applied.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = VerticalAccordionCardBinding.inflate(LayoutInflater.from(context), this, true)

        val themeColor = Utility.getCbreConfig(context).theme.background_color_building
        // When the config colour is null, the icon keeps its layout tint; otherwise toInt() yields
        // the colour integer.
        themeColor?.let {
            binding.cardIcon.imageTintList = ColorStateList.valueOf(it.toInt())
        }

        val cardRadius = Utility.getCbreConfig(context).theme.accordian_container_border_radius
        radius = cardRadius

        // attrs is null when the card is built in code, so the text and icon stay as the layout
        // defines them.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.VerticalAccordionCardView)
            // A missing cardText attribute leaves the text empty.
            binding.cardText.text = attributes.getString(R.styleable.VerticalAccordionCardView_cardText) ?: ""
            binding.cardIcon.setImageDrawable(attributes.getDrawable(R.styleable.VerticalAccordionCardView_cardIcon))
            // recycle releases the TypedArray, so it must come after every read.
            attributes.recycle()
        }
    }
}
