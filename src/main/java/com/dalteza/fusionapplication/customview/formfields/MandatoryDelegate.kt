/*
 * Property delegate that stores a view's mandatory flag and rewrites the given label TextView on
 * every set. When the flag is true it appends an asterisk coloured with error_text; when false it
 * restyles the text with normal.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MandatoryDelegate(private val labelView: TextView): ReadWriteProperty<View, Boolean>{
    /**
     * Starts false, and the label is left untouched until the first set.
     */
    private var isMandatory: Boolean = false
    override fun getValue(thisRef: View, property: KProperty<*>): Boolean {
        return isMandatory
    }

    override fun setValue(thisRef: View, property: KProperty<*>, value: Boolean) {
        isMandatory = value
        labelView.text = if (value) {
            // A trailing * is stripped first, so setting true twice never doubles the mark:
            // "Name*" becomes "Name", then "Name" plus a coloured "*".
            labelView.text.withoutMandatoryMark().normal() + "*".color(ContextCompat.getColor(thisRef.context, R.color.error_text))
        } else {
            // toString drops any existing spans before normal is applied, but a trailing * already
            // in the text is kept.
            labelView.text.toString().normal()
        }
    }

}

/** A label as a field shows it, less the mandatory "*" that MandatoryDelegate appends. */
fun CharSequence?.withoutMandatoryMark(): String = toString().removeSuffix("*")
