/*
 * A CardView that styles itself from a string "type" attribute and the app's theme configuration.
 * At construction, applyAttributes reads that type and fills in any corner radius or elevation
 * missing from XML. It then swaps in a border drawable for the type and passes that drawable to
 * Utility along with the theme's colours, radius and width. Once the card is attached,
 * onAttachedToWindow uses the same cardType and themeModel to set margins. Both steps switch on
 * the same four type strings, and any other value keeps the plain CardView look.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility

open class CustomCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CardView(context, attrs, defStyleAttr) {

    /**
     * Set only from the styled attribute. When it is null or an unknown string, every type-based
     * branch falls through to its default.
     */
    private var cardType: String? = null
    /**
     * Declared before the init block, so it is already loaded when applyAttributes runs; Kotlin
     * runs property initializers and init blocks in declaration order.
     */
    private val themeModel: ThemeModel = Utility.getCbreConfig(context).theme
    init {
        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        // Index 0 of R.styleable.type holds the type string; the array is recycled straight after
        // reading.
        context.obtainStyledAttributes(attrs, R.styleable.type).apply {
            cardType = getString(0)
            recycle()
        }
        context.obtainStyledAttributes(attrs, androidx.cardview.R.styleable.CardView).apply {
            // -1 marks a dimension that was not set in XML
            var cardElevation = getDimension(androidx.cardview.R.styleable.CardView_cardElevation, -1f)
            var cardCornerRadius = getDimension(androidx.cardview.R.styleable.CardView_cardCornerRadius,-1f)
            recycle()
            // A radius set in XML always wins. Otherwise "card_form" takes border_radius_card, and
            // an untyped card takes R.dimen.card_corner_radius.
            if(cardCornerRadius == -1f) {
                cardCornerRadius = when (cardType) {
                    "card_accordian" -> themeModel.accordian_container_border_radius
                    "card_form" -> themeModel.border_radius_card
                    "card_banner" -> themeModel.border_radius_card
                    "card_recyclerview" -> themeModel.border_radius_card
                    else -> this@CustomCardView.resources.getDimension(R.dimen.card_corner_radius)
                }
            }
            radius = cardCornerRadius
            // For untyped or unknown cards the existing background is assigned back unchanged.
            background = when (cardType) {
                "card_accordian" -> ContextCompat.getDrawable(context,R.drawable.card_border)
                "card_form" -> ContextCompat.getDrawable(context, R.drawable.card_border)
                "card_banner" -> ContextCompat.getDrawable(context, R.drawable.banner_border)
                "card_recyclerview" -> ContextCompat.getDrawable(context, R.drawable.card_border)
                else -> background
            }
            // With no XML elevation, any typed card becomes flat. For example "card_banner" gets
            // 0f, while an untyped card gets R.dimen.cardview_default_elevation.
            if(cardElevation == -1f) {
                // A blank type string counts as untyped here, so it gets the default elevation.
                cardElevation = if(cardType.isNullOrBlank().not()) 0f else this@CustomCardView.resources.getDimension(
                    com.dalteza.fusionapplication.R.dimen.cardview_default_elevation
                )
            }
            this@CustomCardView.cardElevation = cardElevation
            // The drawable passed below is the one just assigned for this type. The accordion,
            // form and recyclerview types use a white fill.
            when (cardType) {
                "card_accordian" -> {
                    themeModel.apply {
                        // When the theme has no accordion border colour, the drawable is left as
                        // the resource defines it.
                        accordian_container_border_color?.let {
                            Utility.setDrawableColorRadiusAndBorderWidth(
                                ContextCompat.getColor(context, R.color.white),
                                background,
                                it,
                                accordian_container_border_radius,
                                accordian_container_border_width)

                        }
                    }
                }

                "card_form", "card_recyclerview" -> {
                    themeModel.apply {
                        border_color_card?.let {
                            Utility.setDrawableColorRadiusAndBorderWidth(
                                ContextCompat.getColor(context, R.color.white),
                                background,
                                it,
                                border_radius_card,
                                border_width_card)
                        }
                    }
                }

                "card_banner" -> {
                    themeModel.apply {
                        val bgColor = banner_background_color
                        val borderColor = banner_border_color
                        // The banner is restyled only when both its background and border colours
                        // are present.
                        if(bgColor != null && borderColor != null)Utility.setDrawableColorRadiusAndBorderWidth(
                            bgColor,
                            background,
                            borderColor,
                            border_radius_card,
                            border_width_card)
                    }
                }
            }
        }
    }

    /**
     * Margins are set here rather than in the constructor because layout params are supplied by
     * the parent or inflater only after construction.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        when (cardType) {
            "card_accordian" -> {
                setCardMargin(0, 0, 0, themeModel.accordian_padding.toInt())
            }

            "card_form" -> {
                setCardMargin(
                    themeModel.stylesheet_app_container_margin_side.toInt(),
                    themeModel.stylesheet_app_container_margin_top.toInt(),
                    themeModel.stylesheet_app_container_margin_side.toInt(),
                    themeModel.stylesheet_app_container_margin_bottom.toInt()
                )
            }
            "card_recyclerview" -> {
                setCardMargin(0, 0, 0, themeModel.card_padding.toInt())
            }

            "card_banner" -> {
                setCardMargin(
                    themeModel.banner_side_padding.toInt(),
                    (themeModel.banner_image_height - 100).toInt(),
                    themeModel.banner_side_padding.toInt(),
                    0
                )
            }

            else -> {}
        }
    }
    private fun setCardMargin(left: Int, top: Int, right: Int, bottom: Int) {
        // The parent must provide MarginLayoutParams; any other params type makes this cast throw.
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(left, top, right, bottom)
        // Assigning layoutParams again requests a new layout so the changed margins take effect.
        this.layoutParams = layoutParams
    }
}
