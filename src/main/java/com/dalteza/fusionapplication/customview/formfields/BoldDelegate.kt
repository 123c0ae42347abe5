/*
 * Used as a by-delegate on a View property, so assigning the property restyles the label at once.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Holds the flag and sets the label's typeface bold or normal to match. */
class BoldDelegate(private val labelView: TextView) : ReadWriteProperty<View, Boolean> {
    private var isBold: Boolean = false

    override fun getValue(thisRef: View, property: KProperty<*>): Boolean = isBold

    override fun setValue(thisRef: View, property: KProperty<*>, value: Boolean) {
        isBold = value
        // Typeface.create keeps the label's current family and changes only its style. The initial
        // false leaves the label untouched until the first set.
        labelView.typeface = Typeface.create(labelView.typeface, if (value) Typeface.BOLD else Typeface.NORMAL)
    }
}
