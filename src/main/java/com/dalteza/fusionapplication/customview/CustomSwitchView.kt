/*
 * Themes a MaterialSwitch from the app's theme config and a style attribute. Construction reads
 * the style from XML through applyAttributes, which then builds the track, border and thumb tint
 * lists. Each tint list pairs the two-entry switchStates array with colors by index. disable()
 * overwrites only the track tint and turns the view off.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.withAlpha
import com.google.android.material.materialswitch.MaterialSwitch

class CustomSwitchView : MaterialSwitch {

    private var style: SwitchStyle = SwitchStyle.SETTING
    /**
     * Resolved on first use. That happens inside themeSwitch during construction, because
     * applyAttributes runs from the constructor.
     */
    private val theme: ThemeModel by lazy { Utility.getCbreConfig(context).theme }
    /**
     * Order matters: index 0 is the checked state and index 1 the unchecked state, and every color
     * array below follows it.
     */
    private val switchStates = arrayOf(
        intArrayOf(android.R.attr.state_checked),
        intArrayOf(-android.R.attr.state_checked)
    )

    constructor(context: Context) : this(context, null, com.selbevia.origo.R.attr.switchStyle)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, com.selbevia.origo.R.attr.switchStyle)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        // The one- and two-argument constructors delegate here, so every instance is themed at
        // creation.
        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.CustomSwitchView
        )

        // Reads the first attribute of the CustomSwitchView styleable; when it is absent,
        // SETTING's int value is used.
        val style = typedArray.getInt(
            0,
            SwitchStyle.SETTING.typeInt
        )
        this.style = SwitchStyle.fromInt(style)

        typedArray.recycle()

        // Calling applyAttributes again re-themes the switch. This is also the only public route
        // that restores the track tint after disable().
        themeSwitch()
    }

    private fun themeSwitch() {
        // Each style falls back to R.color.text_color when its theme color is null.
        val primary = when (style) {
            SwitchStyle.SETTING -> theme.button_big_color
                ?: ContextCompat.getColor(context, R.color.text_color)

            SwitchStyle.PROFILE -> theme.background_color_building
                ?: ContextCompat.getColor(context, R.color.text_color)
        }

        // Checked gets the full primary color; unchecked gets primary passed through
        // withAlpha(0.2f).
        val selectedTrackTint = intArrayOf(primary, primary.withAlpha(0.2f))
        val switchTrackTintList = ColorStateList(switchStates, selectedTrackTint)
        trackTintList = switchTrackTintList

        trackDecorationDrawable =
            ContextCompat.getDrawable(context, R.drawable.material_switch_border)

        // The border drawable is transparent when checked and switch_off when unchecked.
        val offTrackTint = intArrayOf(
            context.getColor(R.color.transparent),
            context.getColor(R.color.switch_off)
        )

        val offTrackTintList = ColorStateList(switchStates, offTrackTint)
        trackDecorationTintList = offTrackTintList

        // The thumb is white when checked and switch_off when unchecked.
        val thumbOffTint = intArrayOf(
            context.getColor(R.color.white),
            context.getColor(R.color.switch_off)
        )

        val thumbTintList = ColorStateList(switchStates, thumbOffTint)
        this.thumbTintList = thumbTintList
    }

    fun disable() {
        // Both states use switch_off, so the track looks the same whether checked or not. Thumb
        // and border tints are left as themeSwitch set them.
        val disabledTint = intArrayOf(
            context.getColor(R.color.switch_off),
            context.getColor(R.color.switch_off)
        )
        val switchTrackTintList = ColorStateList(switchStates, disabledTint)
        trackTintList = switchTrackTintList
        isEnabled = false
    }
}
