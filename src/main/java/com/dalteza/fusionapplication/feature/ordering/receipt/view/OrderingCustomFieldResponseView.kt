/*
 * Horizontal row that inflates its generated binding with itself as parent and shows a label
 * beside a response text.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalteza.fusionapplication.databinding.ViewOrderingCustomFieldResponseBinding

class OrderingCustomFieldResponseView : LinearLayout {
	private val binding: ViewOrderingCustomFieldResponseBinding

	@JvmOverloads
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
		binding = ViewOrderingCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)
		orientation = HORIZONTAL
	}

	constructor(context: Context) : super(context) {
		binding = ViewOrderingCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)
		orientation = HORIZONTAL
	}

	/**
	 * Overwrites both texts on every call, so one instance can be rebound with new values.
	 */
	fun setCustomField(label: String, response: String) {
		binding.customFieldLabel.text = label
		binding.customFieldResponse.text = response
	}
}
