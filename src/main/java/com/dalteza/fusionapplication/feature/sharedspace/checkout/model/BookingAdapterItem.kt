/*
 * Row model for a booking-details list that holds three preformatted strings and writes them
 * unchanged into the title, description and amount labels of the bound row.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowBookingDetailsBinding

data class BookingAdapterItem(
        val title: String,
        val description: String,
        val amount: String
) : AdapterItem<RowBookingDetailsBinding>() {

    override val layoutRes: Int = R.layout.row_booking_details

    /**
     * The id is taken from title, so two rows with the same title share an itemId.
     */
    override var itemId = title

    override fun initializeViewBinding(view: View) = RowBookingDetailsBinding.bind(view)

    override fun bind(viewBinding: RowBookingDetailsBinding, position: Int) {
        viewBinding.apply {
            titleLabel.text = title
            descriptionLabel.text = description
            amountLabel.text = amount
        }
    }
}
