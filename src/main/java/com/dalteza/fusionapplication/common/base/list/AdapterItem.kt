/*
 * Rows cache their ViewBinding on the row view itself, keyed by layoutRes. ItemAdapter's recycled
 * views therefore bind without a new binding each time.
 */
package com.dalteza.fusionapplication.common.base.list

import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

/**
 * One row of an ItemAdapter: its layout (also its view type), a stable id for diffing, and how it
 * binds its view. Rows with equal ids and equal content are not rebound.
 */
abstract class AdapterItem<T : ViewBinding> {
    @get:LayoutRes
    abstract val layoutRes: Int

    abstract var itemId: String

    abstract fun initializeViewBinding(view: View): T

    abstract fun bind(viewBinding: T, position: Int)

    @Suppress("UNCHECKED_CAST")
    internal fun bindView(view: View, position: Int) {
        // A view reused for the same layout finds its binding under that key. A tag of another
        // type fails the cast, and a new binding is made and stored.
        val binding = view.getTag(layoutRes) as? T ?: initializeViewBinding(view).also { view.setTag(layoutRes, it) }
        bind(binding, position)
    }
}
