/*
 * Holds a label and shows it in labelView via displayValidText. When an EditText is given, it also
 * rewrites that field's hint by formatting hintResource with the label, so every label change
 * replaces the hint.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FormFieldDelegate(private val labelView: TextView, private val hintView: EditText?, @StringRes private val hintResource: Int) : ReadWriteProperty<View, CharSequence?> {

    private var value: CharSequence? = null

    override fun getValue(thisRef: View, property: KProperty<*>): CharSequence? = value

    override fun setValue(thisRef: View, property: KProperty<*>, value: CharSequence?) {
        this.value = value

        labelView.displayValidText(value)
        // A null label is still passed as the format argument, which String.format renders as
        // null.
        hintView?.hint = thisRef.resources.getString(hintResource, value)
    }
}
