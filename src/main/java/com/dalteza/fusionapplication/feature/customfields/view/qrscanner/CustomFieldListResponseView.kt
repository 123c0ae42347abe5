/*
 * Shows one selected option as a horizontal row of name, quantity and, optionally, cost. One
 * setResponse overload formats a CompletedFieldOption using the building's currency symbol. The
 * other takes strings that are already formatted. Each constructor inflates the layout into this
 * view and then forces horizontal orientation.
 */
package com.dalteza.fusionapplication.feature.customfields.view.qrscanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewEventListCustomFieldResponseBinding
import com.dalteza.fusionapplication.feature.customfields.model.CompletedFieldOption
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange

/**
 * Custom field response list view to display the completed field option name and quantity.
 */
class CustomFieldListResponseView : LinearLayout {
    private val binding: ViewEventListCustomFieldResponseBinding

    constructor(context: Context?) : super(context) {
        binding = ViewEventListCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)
        // Orientation is set in code after inflating, so the row is horizontal whichever
        // constructor creates the view.
        this.orientation = LinearLayout.HORIZONTAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewEventListCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)
        this.orientation = LinearLayout.HORIZONTAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewEventListCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)
        this.orientation = LinearLayout.HORIZONTAL
    }

    fun setResponse(choice: CompletedFieldOption, showCost: Boolean) {
        binding.contentField.text = choice.name
        // The quantity is placed into the common_count string resource rather than shown as a bare
        // number.
        binding.quantityField.text = resources.getString(R.string.common_count, choice.quantity)
        // The currency symbol is read from the building config even when showCost is false and the
        // value goes unused.
        val currencySymbol = Utility.getCbreConfig(context).buildingData.currencySymbol
        if (showCost) {
            binding.costField.text = (
                choice.cost.formatPriceChange(
                    currencySymbol,
                    true,
                )
                )
        } else {
            // GONE rather than INVISIBLE, so a hidden cost takes no space in the row.
            binding.costField.visibility = View.GONE
        }
    }

    /**
     * Only sets text and never touches cost visibility, so a cost field hidden earlier by the
     * other overload stays hidden.
     */
    fun setResponse(content: String, quantity: String, cost: String) {
        binding.contentField.text = content
        binding.quantityField.text = quantity
        binding.costField.text = cost
    }
}
