/*
 * A list row that shows one day label beside its opening and closing hours, and binds both strings
 * to the views of the vendor availability layout.
 */
package com.dalteza.fusionapplication.feature.ordering.vendordetails.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.VendorAvailabilityItemBinding

data class AvailabilityItem(
    val daysOfWeek: String,
    val openCloseTime: String
) : AdapterItem<VendorAvailabilityItemBinding>() {

    override var layoutRes = R.layout.vendor_availability_item
    /**
     * The day text also serves as the row's id, so two rows with the same day text get the same
     * id.
     */
    override var itemId = daysOfWeek

    override fun initializeViewBinding(view: View): VendorAvailabilityItemBinding {
        return VendorAvailabilityItemBinding.bind(view)
    }

    override fun bind(viewBinding: VendorAvailabilityItemBinding, position: Int) {
        viewBinding.apply {
            dayOfWeekText.text = daysOfWeek
            availabilityText.text = openCloseTime
        }
    }
}
