/*
 * Keeps its own enabled flag, which starts at true whatever the view's state, and writes each
 * assignment through to the wrapped view's isEnabled.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class EnableDelegate(private val view: View) : ReadWriteProperty<View, Boolean> {

    private var isEnabled: Boolean = true

    override fun getValue(thisRef: View, property: KProperty<*>): Boolean = isEnabled

    override fun setValue(thisRef: View, property: KProperty<*>, value: Boolean) {
        isEnabled = value
        view.isEnabled = value
    }
}
