package com.dalteza.fusionapplication.feature.events.details.model

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ViewEventBookingInfoBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.*

/**
 * Adapter item representing the event booking information section.
 * Displays booking confirmation status, date/time, and booking ID.
 *
 * @param bookingId The booking ID to display
 * @param bookedIsoDateTime The date and time when the booking was made in ISO format
 * @param eventStatus The current status of the event
 */
data class EventBookingInfoAdapterItem(
    private val bookingId: String?,
    private val bookedIsoDateTime: String?,
    private val eventStatus: EventSessionStatus
) : AdapterItem<ViewEventBookingInfoBinding>() {

    override val layoutRes: Int = R.layout.view_event_booking_info

    /**
     * A null bookingId falls back to a fixed id, so all rows without a booking id share it.
     */
    override var itemId: String = bookingId ?: "bookingConfirmationStatus"

    override fun initializeViewBinding(view: View): ViewEventBookingInfoBinding {
        return ViewEventBookingInfoBinding.bind(view)
    }

    override fun bind(viewBinding: ViewEventBookingInfoBinding, position: Int) {
        val context = viewBinding.root.context ?: return
        
        // Setup booking status title and color
        viewBinding.confirmationTitle.text = setupBookingStatus(context).first
        viewBinding.confirmationTitle.setTextColor(setupBookingStatus(context).second)

        // Setup booking date/time info
        val buildingData = Utility.getCbreConfig(context).buildingData
        // Building data must be present in the config; `!!` throws NullPointerException when it is
        // null.
        val convertedDateTime = bookedIsoDateTime.convertFromIsoTime(buildingData!!)

        // The line is hidden when the converted time fails isValid, though its text is still set
        // below.
        viewBinding.statusInfo.isVisible = convertedDateTime.isValid()
        viewBinding.statusInfo.text = context.resources.getString(R.string.event_booked_date_time, convertedDateTime)

        // Setup booking reference
        viewBinding.bookingReference.text = context.resources.getString(R.string.my_booking_id, bookingId)
    }

    /**
     * Returns the title text and its resolved color. Any status other than cancelled, cancelling
     * or booked gives an empty title and color -1.
     */
    private fun setupBookingStatus(context: Context): Pair<String, Int> {
        val resources = context.resources
        return when (eventStatus) {
            // Cancelling is shown the same as cancelled.
            EventSessionStatus.CANCELLED, EventSessionStatus.CANCELLING -> {
                Pair(resources.getString(R.string.cancelled), context.getColor(R.color.event_cancelled))
            }

            EventSessionStatus.BOOKED -> {
                Pair(
                    resources.getString(R.string.common_booking_confirmed),
                    context.getColor(R.color.event_confirmed)
                )
            }

            else -> Pair("", -1)
        }
    }
}
