package com.dalteza.fusionapplication.utility.listener

import android.view.View
import android.widget.AdapterView

/**
 * Simpler implementation of the [AdapterView.OnItemSelectedListener] to keep things clean with
 * no longer needing to override unused methods
 */
open class SimpleOnItemSelectedListener : AdapterView.OnItemSelectedListener {
    /**
     * Subclasses override only what they need; a cleared selection is ignored unless
     * onNothingSelected is overridden.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // No-op
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // No-op
    }
}
