/*
 * getView and getDropDownView differ only in the platform layout they pass to row. row reuses a
 * TextView or inflates one, then sets the title. Subclasses override row to style both.
 */
package com.dalteza.fusionapplication.customview.spinner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** Spinner rows from plain values or SpinnerModels (shown by their itemTitle). */
open class SpinnerAdapter(private val items: List<Any?>?) : BaseAdapter() {

    /**
     * A null list counts as empty.
     */
    override fun getCount() = items?.size ?: 0

    override fun getItem(position: Int): Any? = items?.get(position)

    /**
     * Ids are positions, so they are not stable when the list changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    protected fun titleAt(position: Int): String =
        when (val item = getItem(position)) {
            is SpinnerModel -> item.itemTitle
            else -> item?.toString().orEmpty()
        }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        row(position, convertView, parent, android.R.layout.simple_spinner_item)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        row(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item)

    protected open fun row(position: Int, convertView: View?, parent: ViewGroup, layout: Int): View {
        // A recycled view is reused when it is a TextView. Otherwise the layout is inflated, and
        // its root must be a TextView.
        val view = convertView as? TextView
            ?: LayoutInflater.from(parent.context).inflate(layout, parent, false) as TextView
        view.text = titleAt(position)
        return view
    }
}
