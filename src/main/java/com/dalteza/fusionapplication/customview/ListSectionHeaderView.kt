/*
 * Shows a list section header with a title, a subtitle and an optional action label, and forwards
 * taps on the action to a caller-supplied listener. Each constructor inflates the same binding,
 * and setHeader fills the three text views in one call.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dalteza.fusionapplication.databinding.ViewListSectionHeaderBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.expandTouchArea
import com.dalteza.fusionapplication.utility.extensions.isValid

class ListSectionHeaderView: FrameLayout
{
    private val binding: ViewListSectionHeaderBinding

    constructor(context: Context) : super(context)
    {
        // The binding is inflated and attached directly to this FrameLayout, so the header layout
        // becomes its child.
        binding = ViewListSectionHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        binding = ViewListSectionHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        binding = ViewListSectionHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    @JvmOverloads
    fun setHeader(title: String? = null, subTitle: String? = null, actionText: String? = null, listener: ListSectionHeaderListener? = null)
    {
        binding.run {
            headerTitleView.displayValidText(title)
            // A subtitle is wrapped in parentheses only if it passes isValid, so "3" shows as
            // "(3)"; an invalid subtitle reaches displayValidText as null.
            subHeaderView.displayValidText(subTitle.takeIf { it.isValid() }?.let { "($it)" })
            headerActionView.displayValidText(actionText)
            // The click listener is set even when listener is null, in which case a tap does
            // nothing.
            headerActionView.setOnClickListener {
                listener?.onMenuActionClicked()
            }
            // The tap area is widened relative to the root view by 16 dp, converted to pixels for
            // the current context.
            headerActionView.expandTouchArea(root, Utility.getPixelFromDp(16f, context))
        }
    }

    // Declared as a fun interface so that callers can pass a lambda.
    fun interface ListSectionHeaderListener {
        fun onMenuActionClicked()
    }
}
