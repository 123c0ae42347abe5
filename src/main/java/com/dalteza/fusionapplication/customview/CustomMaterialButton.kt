/*
 * Builds a MaterialButton whose colors, text, stroke, ripple, icon tint, letter spacing, size and
 * corners come from a themed configuration and a style selected in XML. During construction
 * `initView` reads two styled attributes, sets the typeface, and then runs `applyStyle` with the
 * stored style. It then fixes the corner radius and removes elevation and insets. `applyStyle`
 * decides every look from two values: the `ButtonStyle` passed in and the color name held in
 * `buttonThemeColor`. `updateButtonColor` changes that name later and reapplies the stored style.
 * Each color list pairs an enabled value with a disabled value, in the order set by `btnStates`.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.PresentationMapper
import com.dalteza.fusionapplication.utility.Utility
import com.google.android.material.button.MaterialButton
import kotlin.math.roundToInt

open class CustomMaterialButton : MaterialButton {
    /**
     * Read from the XML attributes before any styling runs; it defaults to FILLED when the
     * attribute is absent.
     */
    private var style = ButtonStyle.FILLED
    /**
     * Named color override compared with string resources in applyStyle. When it is null, the
     * color follows from the style alone.
     */
    private var buttonThemeColor: String? = null
    /**
     * Last resolved main color, rewritten on every applyStyle call. It becomes -1 when the theme
     * value it came from is null.
     */
    private var buttonColor: Int = -1
    private val themeModel: ThemeModel =
        Utility.getCbreConfig(context).theme

    /**
     * Index 0 matches enabled views and index 1 matches disabled ones, so every ColorStateList
     * below gives its enabled value first.
     */
    private val btnStates = arrayOf(
        intArrayOf(android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_enabled)
    )

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(attrs)
    }

    /**
     * Order matters here: getAttrs must run first because applyStyle and setCornerRadiusForButton
     * both read the style and color name it stores.
     */
    private fun initView(attrs: AttributeSet?) {
        getAttrs(context, attrs)
        setTypeFace(context, attrs)
        applyStyle(style)
        setCornerRadiusForButton()
        setElevation()
        setInsets()
    }

    private fun getAttrs(context: Context, attrs: AttributeSet?) {
        // The styleable index 0 holds the style enum, index 1 the color name and index 2 the font
        // weight. The array is recycled once it has been read.
        val attributeSet = context.obtainStyledAttributes(attrs, R.styleable.CustomMaterialButton)
        buttonThemeColor = (attributeSet.getString(1))
        style = ButtonStyle.fromInt(
            attributeSet.getInt(
                0,
                ButtonStyle.FILLED.typeInt
            )
        )
        attributeSet.recycle()
    }

    private fun setTypeFace(context: Context, attrs: AttributeSet?) {
        val attributeSet = context.obtainStyledAttributes(attrs, R.styleable.CustomMaterialButton)
        // A missing weight attribute falls back to the semi_bold string resource. The weight is
        // then resolved against the current typeface style, or 0 when there is no typeface.
        val fontWeight = attributeSet.getString(2)
            ?: resources.getString(R.string.semi_bold)
        val font = AppUtil.getFontFamily(context, themeModel)
        val typefaceStyle = typeface?.style ?: 0
        val tf = PresentationMapper.getTypeFace(
            context, font,
            AppUtil.getFontWeight(context.resources, fontWeight, typefaceStyle)
        )
        // The current typeface is kept when the mapper finds no match.
        if (tf != null) {
            typeface = tf
        }
        attributeSet.recycle()
    }

    /**
     * Only the color name changes here, and the style stays the one read from XML, so callers can
     * recolor a button at runtime.
     */
    fun updateButtonColor(colorName: String?) {
        buttonThemeColor = colorName
        applyStyle(style)
    }

    /**
     * Sets the requested [ButtonStyle] style to the button.
     * @param style [ButtonStyle] style
     */
    fun applyStyle(style: ButtonStyle) {
        val whiteColor = ContextCompat.getColor(context, R.color.white)
        val disabledColor = ContextCompat.getColor(context, R.color.button_disabled)


        // Any non-null color name wins over the style. For example, the destructive name gives
        // red_warning even for a SMALL button. A name that matches no resource falls through to
        // the style mapping, as does a null name. A null theme value turns into -1.
        buttonColor = when {
            buttonThemeColor == resources.getString(R.string.material_btn_color_mobile_light)-> themeModel.mobileLight
            buttonThemeColor == resources.getString(R.string.material_btn_color_destructive)-> context.getColor(R.color.red_warning)
            buttonThemeColor == resources.getString(R.string.material_btn_color_disabled)-> context.getColor(R.color.button_disabled)
            buttonThemeColor == resources.getString(R.string.material_btn_color_loading)-> context.getColor(R.color.loading)
            buttonThemeColor == resources.getString(R.string.material_btn_color_offer_redeem)-> themeModel.stylesheet_redeem_button_color
            else -> {
                when (style) {
                    ButtonStyle.FILLED,
                    ButtonStyle.OUTLINED,
                    ButtonStyle.TEXT,
                    ButtonStyle.TOGGLE_OUTLINE,
                    ButtonStyle.TOGGLE_FILLED -> themeModel.button_big_color
                    ButtonStyle.SMALL -> themeModel.button_small_color
                    ButtonStyle.DESTRUCTIVE -> context.getColor(R.color.red_warning)
                    ButtonStyle.WALK_THROUGH -> themeModel.stylesheet_walkthrough_register_button_color
                        ?: themeModel.button_big_color
                    ButtonStyle.SMALL_NEGATIVE, ButtonStyle.BIG_NEGATIVE -> themeModel.mobileNegative
                }
            }
        } ?: run {
            -1
        }
        // Filled-type styles paint the resolved color, and disabledColor when disabled. Outlined
        // styles have a transparent body that turns to progress_bar_bg when disabled. TEXT is
        // transparent in both states.
        val colorStateList = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.SMALL, ButtonStyle.WALK_THROUGH,
            ButtonStyle.SMALL_NEGATIVE,
            ButtonStyle.BIG_NEGATIVE,
            ->
                ColorStateList(btnStates, intArrayOf(buttonColor, disabledColor))

            ButtonStyle.OUTLINED, ButtonStyle.TOGGLE_OUTLINE, ButtonStyle.DESTRUCTIVE ->
                ColorStateList(
                    btnStates,
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.transparent),
                        ContextCompat.getColor(context, R.color.progress_bar_bg)
                    )
                )

            ButtonStyle.TEXT -> {
                ColorStateList(
                    btnStates,
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.transparent),
                        ContextCompat.getColor(context, R.color.transparent)
                    )
                )
            }
        }

        backgroundTintList = colorStateList

        val textColors = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.TOGGLE_FILLED -> {
                // Without a color override, filled buttons use the theme's big-button text color,
                // or white if that is null. Any override forces white text.
                if (buttonThemeColor == null) {
                    intArrayOf(themeModel.button_big_text_color ?: whiteColor, whiteColor)
                } else {
                    intArrayOf(whiteColor, whiteColor)
                }
            }

            // Outlined and text styles draw their label in the button color itself, because their
            // background is transparent.
            ButtonStyle.OUTLINED, ButtonStyle.TEXT, ButtonStyle.TOGGLE_OUTLINE, ButtonStyle.DESTRUCTIVE ->
                intArrayOf(
                    buttonColor,
                    disabledColor
                )

            ButtonStyle.BIG_NEGATIVE -> intArrayOf(
                ContextCompat.getColor(context, R.color.text_color),
                ContextCompat.getColor(context, R.color.text_color),
            )

            ButtonStyle.SMALL,
            ButtonStyle.SMALL_NEGATIVE,
            -> intArrayOf(themeModel.button_small_text_color ?: whiteColor, whiteColor)

            ButtonStyle.WALK_THROUGH -> intArrayOf(
                themeModel.stylesheet_walkthrough_register_button_text_color
                    ?: themeModel.button_big_text_color ?: whiteColor, whiteColor
            )
        }
        val newTextColors = ColorStateList(btnStates, textColors)
        setTextColor(newTextColors)

        // Filled styles also get a stroke, colored like the fill below, so that their outer size
        // matches the outlined styles. TEXT has no border, and the toggles use 1dp converted to
        // pixels.
        val borderWidth = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.OUTLINED,
            ButtonStyle.SMALL,
            ButtonStyle.DESTRUCTIVE,
            ButtonStyle.WALK_THROUGH,
            ButtonStyle.SMALL_NEGATIVE,
            ButtonStyle.BIG_NEGATIVE,
            -> resources.getDimensionPixelSize(R.dimen.spacing_2)

            ButtonStyle.TEXT -> 0

            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.TOGGLE_FILLED, -> Utility.getPixelFromDp(1f, context).toInt()
        }
        strokeWidth = borderWidth

        val buttonStrokeColor = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.SMALL,
            ButtonStyle.WALK_THROUGH,
            ButtonStyle.SMALL_NEGATIVE,
            ButtonStyle.BIG_NEGATIVE
            ->
                ColorStateList(btnStates, intArrayOf(buttonColor, disabledColor))

            // The outline reuses the text colors, so the border always matches the label in both
            // states.
            ButtonStyle.OUTLINED,
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.DESTRUCTIVE
            -> ColorStateList(btnStates, textColors)

            ButtonStyle.TEXT -> null
        }
        strokeColor = buttonStrokeColor

        // Filled styles ripple in white at 16% of its alpha. Outlined styles ripple in their own
        // color at 16%, and TEXT at 12%.
        val colorWithOpacity = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.SMALL, ButtonStyle.WALK_THROUGH,
            ButtonStyle.SMALL_NEGATIVE,
            ButtonStyle.BIG_NEGATIVE,
            ->
                ColorStateList(
                    btnStates,
                    intArrayOf(setRippleColor(whiteColor, .16f), whiteColor)
                )

            ButtonStyle.OUTLINED,
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.DESTRUCTIVE,
            -> ColorStateList(
                btnStates,
                intArrayOf(setRippleColor(buttonColor, .16f), disabledColor)
            )

            ButtonStyle.TEXT ->
                ColorStateList(
                    btnStates,
                    intArrayOf(setRippleColor(buttonColor, .12F), disabledColor)
                )
        }
        rippleColor = colorWithOpacity

        // Caps stay on unless the theme style equals "normal", ignoring case. A null theme value
        // also leaves caps on, because the comparison with null is false.
        val useAllCaps = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.OUTLINED,
            ButtonStyle.TEXT,
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.DESTRUCTIVE,
            ButtonStyle.BIG_NEGATIVE,
            -> "normal".equals(themeModel.button_big_text_style, true).not()

            ButtonStyle.SMALL,
            ButtonStyle.SMALL_NEGATIVE,
            -> "normal".equals(themeModel.button_small_text_style, true).not()

            ButtonStyle.WALK_THROUGH -> "normal".equals(
                themeModel.stylesheet_walkthrough_register_button_transform,
                true
            ).not()
        }
        isAllCaps = useAllCaps

        // Icons are white on filled backgrounds. On transparent backgrounds they follow the text
        // colors.
        val iconTintList = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.SMALL, ButtonStyle.WALK_THROUGH,
            ButtonStyle.SMALL_NEGATIVE,
            ButtonStyle.BIG_NEGATIVE,
            ->
                ColorStateList(btnStates, intArrayOf(whiteColor, disabledColor))

            ButtonStyle.OUTLINED,
            ButtonStyle.TEXT,
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.DESTRUCTIVE,
            -> ColorStateList(btnStates, textColors)
        }
        iconTint = iconTintList

        val customLetterSpacing = when (style) {
            ButtonStyle.FILLED, ButtonStyle.OUTLINED, ButtonStyle.TEXT,
            ButtonStyle.TOGGLE_OUTLINE, ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.DESTRUCTIVE, ButtonStyle.WALK_THROUGH,
            ButtonStyle.BIG_NEGATIVE,
            -> themeModel.button_big_letter_spacing

            ButtonStyle.SMALL,
            ButtonStyle.SMALL_NEGATIVE,
            -> themeModel.button_small_letter_spacing
        }
        letterSpacing = customLetterSpacing

        // The walkthrough style replaces the typeface chosen in setTypeFace with the font weight
        // set in the theme for that style.
        if (style == ButtonStyle.WALK_THROUGH) {
            val fontWeight by lazy { themeModel.stylesheet_walkthrough_register_button_weight }
            AppUtil.setThemeModelFont(this, themeModel, fontWeight)
        }

        // The dimensions are read already converted to pixels, so they are applied in PX units to
        // avoid scaling them a second time.
        when (style) {
            ButtonStyle.FILLED, ButtonStyle.OUTLINED, ButtonStyle.TEXT,
            ButtonStyle.TOGGLE_OUTLINE, ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.DESTRUCTIVE, ButtonStyle.WALK_THROUGH,
            ButtonStyle.BIG_NEGATIVE,
            -> setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.button_text)
            )

            ButtonStyle.SMALL,
            ButtonStyle.SMALL_NEGATIVE,
            -> setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.small_button_text)
            )
        }
        // The label is kept to one centered line and cut with an ellipsis at the end.
        textAlignment = TextView.TEXT_ALIGNMENT_CENTER
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * This runs only during construction, using the style field read from XML.
     */
    private fun setCornerRadiusForButton() {
        val cornerRadius = when (style) {
            ButtonStyle.FILLED, ButtonStyle.OUTLINED, ButtonStyle.TEXT,
            ButtonStyle.TOGGLE_OUTLINE, ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.DESTRUCTIVE, ButtonStyle.WALK_THROUGH,
            ButtonStyle.BIG_NEGATIVE,
            -> themeModel.stylesheet_button_big_border_radius

            ButtonStyle.SMALL,
            ButtonStyle.SMALL_NEGATIVE,
            -> themeModel.stylesheet_button_small_border_radius
        }
        // A negative theme radius selects the button_corner_radius resource. A zero or positive
        // radius is used after toInt.
        this.cornerRadius =
            if (cornerRadius >= 0) cornerRadius.toInt() else
                resources.getDimensionPixelSize(R.dimen.button_corner_radius)
    }

    /**
     * Clearing the state list animator also stops the elevation changes MaterialButton would
     * animate on press.
     */
    private fun setElevation() {
        elevation = 0f
        stateListAnimator = null
    }

    /**
     * Removing the top and bottom insets lets the background fill the whole view height.
     */
    private fun setInsets() {
        insetTop = 0
        insetBottom = 0
    }

    /**
     * Only the alpha is scaled and the RGB channels are kept. For example, an opaque color with
     * alpha 255 and a transparency of .16 gives 255 × .16 = 40.8, which rounds to 41.
     */
    private fun setRippleColor(color: Int, transparency: Float): Int {
        val alpha = (Color.alpha(color) * transparency).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    companion object
}
