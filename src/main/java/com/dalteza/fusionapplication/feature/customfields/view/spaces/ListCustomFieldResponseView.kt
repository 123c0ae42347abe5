/*
 * Draws one selected option, right-aligned, as its name, its quantity and, when the caller asks
 * for it, its cost formatted with the building's currency symbol from the saved configuration.
 */
package com.dalteza.fusionapplication.feature.customfields.view.spaces

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.view.isGone

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewListCustomFieldResponseBinding
import com.dalteza.fusionapplication.feature.customfields.model.CompletedFieldOption
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange

class ListCustomFieldResponseView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ViewListCustomFieldResponseBinding =
        ViewListCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.END
    }

    fun setResponse(choice: CompletedFieldOption, showCost: Boolean) {
        val currencySymbol =  Utility.getCbreConfig(context).buildingData.currencySymbol
        binding.labelName.text = choice.name
        // The quantity is inserted into the common_count string resource rather than shown as a
        // bare number.
        binding.labelQuantity.text = resources.getString(R.string.common_count, choice.quantity)

        // When costs are off, isGone removes the cost label from the layout, so the other labels
        // take up its space instead of leaving a blank gap.
        if (showCost) {
            binding.labelCost.text =
                choice.cost.formatPriceChange(currencySymbol, true)
        } else {
            binding.labelCost.isGone = true
        }
    }
}
