/*
 * Renders an optional string as a list row with a top margin given in dp. It keeps the last bound
 * TextView so changeText can update the text without a rebind. bind tags the view with the item
 * that bound it. A recycled view now owned by another item fails the identity check in changeText
 * and is left untouched.
 */
package com.dalteza.fusionapplication.customview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowTextBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText

data class TextAdapterItem(
    val text: String?,
    private val topSpacing: Float = 0f
) : AdapterItem<RowTextBinding>() {

    /**
     * A null text falls back to the id "text", so every null-text item shares that id.
     */
    override var itemId: String = text ?: "text"
    private var textView: TextView? = null
    override val layoutRes: Int = R.layout.row_text

    override fun initializeViewBinding(view: View) = RowTextBinding.bind(view)

    override fun bind(viewBinding: RowTextBinding, position: Int) {
        with(viewBinding) {
            val params = root.layoutParams as ViewGroup.MarginLayoutParams
            // Only the top margin is replaced; the other three margins keep their layout values.
            params.setMargins(
                params.leftMargin, Utility.getPixelFromDp(topSpacing, root.context).toInt(),
                params.rightMargin, params.bottomMargin
            )
            root.layoutParams = params
            this@TextAdapterItem.textView = textView
            textView.tag = this@TextAdapterItem
            textView.displayValidText(text)
        }
    }

    fun changeText(newText: String) {
        textView?.takeIf { it.tag === this }?.text = newText
    }
}
