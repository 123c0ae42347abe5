/*
 * A horizontal row that shows a label next to a field value. The layout binding is inflated into
 * the view itself, and `label` and `field` read and write its two text views through
 * TextViewDelegate. When the view is created from XML with attributes, the label comes from the
 * DetailsItemView styleable.
 */
package com.dalteza.fusionapplication.feature.loadingbay.requestdetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.TextViewDelegate
import com.dalteza.fusionapplication.databinding.ViewLoadingBayRequestDetailsBinding

class DetailsItemView : LinearLayout {

    /**
     * Passing `this` as the root attaches the inflated rows to this view. Property initializers
     * run before any secondary constructor body, so the binding already exists when
     * applyAttributes sets the label.
     */
    private val binding = ViewLoadingBayRequestDetailsBinding.inflate(LayoutInflater.from(context), this)
    var label by TextViewDelegate(binding.labelView)

    var field by TextViewDelegate(binding.fieldView)

    init {
        orientation = HORIZONTAL
    }

    /**
     * Code-only constructor: no attributes are read, so the label keeps whatever the layout gives
     * it until it is set.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DetailsItemView)
        // First attribute of the DetailsItemView styleable holds the label text
        label = attributes.getString(0)
        // The TypedArray must be recycled once the label is read, and the value is already copied
        // into the text view by then.
        attributes.recycle()
    }

}
