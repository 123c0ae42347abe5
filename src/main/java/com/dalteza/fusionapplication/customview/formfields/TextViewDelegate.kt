/*
 * Lets a class expose a TextView's text as a plain property through by, with no copy kept. Each
 * read returns what the view holds at that moment.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.widget.TextView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property that reads and writes the text of a TextView. */
class TextViewDelegate(private val textView: TextView) : ReadWriteProperty<Any?, CharSequence?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence? = textView.text

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence?) {
        textView.text = value
    }
}
