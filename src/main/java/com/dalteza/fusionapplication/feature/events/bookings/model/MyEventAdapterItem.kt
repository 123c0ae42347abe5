/*
 * Shows one event booking as a list row. `bind` copies the constructor values into the row's
 * views: the header, a cancelled or confirmed status, booking date, reference, session time,
 * duration, location and cost with a payment badge. It also attaches the two caller-supplied
 * callbacks to the cancel and view-details buttons. Most fields are nullable, and each view
 * chooses a fallback or hides itself when its value is missing.
 */
package com.dalteza.fusionapplication.feature.events.bookings.model

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemEventMybookingBinding
import com.dalteza.fusionapplication.feature.events.utils.EventViewHelper
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.toDateEddMMMM

class MyEventAdapterItem(
    val bookingId: String?,
    val label: String?,
    val eventId: String,
    val sessionId: String,
    val title: String?,
    val location: String?,
    private val displayImageTag: Boolean,
    val image: String?,
    val cost: String?,
    private val allowCancellation: Boolean?,
    private val sessionStartTime: String?,
    private val userBookedDateTime: String?,
    private val sessionStartEndTime: String?,
    private val sessionDate: String?,
    private val isCancelled: Boolean?,
    val duration: String?,
    val paymentStatus: String?,
    private val paymentStatusText: String?,
    val timeZone: String?,
    val onCancelClick: (eventName:String?,eventId:String, eventSessionId: String, bookingEventDate: String?) -> Unit,
    val onViewDetailsClick: () -> Unit
) : AdapterItem<ItemEventMybookingBinding>() {
    override val layoutRes: Int = R.layout.item_event_mybooking

    /**
     * A null `bookingId` falls back to the fixed id "mybookings", so every item without a booking
     * id reports the same `itemId`.
     */
    override var itemId: String = bookingId ?: "mybookings"

    override fun initializeViewBinding(view: View): ItemEventMybookingBinding {
        return ItemEventMybookingBinding.bind(view)
    }

    override fun bind(viewBinding: ItemEventMybookingBinding, position: Int) {
        viewBinding.apply {
            val context = root.context

            // `displayImageTag` decides here and on the location row whether `label` is used
            // alongside or in place of the default location wording.
            val updatedLocation = EventViewHelper.updatedLocation(label, location, displayImageTag)

            imageHeaderView.setHeaderContent(title, updatedLocation, image)

            // `setupBookingStatus` is evaluated twice, once for the text and once for the colour.
            // Only `isCancelled == true` yields the cancelled pair, so null counts as confirmed.
            confirmationTitle.text = setupBookingStatus(context, isCancelled).first
            confirmationTitle.setTextColor(setupBookingStatus(context, isCancelled).second)

            // The text is filled even when `userBookedDateTime` is null; the next line hides the
            // view in that case instead.
            statusInfo.text = context.getString(R.string.event_booked_date_time, userBookedDateTime)
            statusInfo.isVisible = userBookedDateTime.isValid()

            bookingReference.text = context.getString(R.string.my_booking_id, bookingId ?: "")
            // A null start-end time reaches `getSessionTime` as an empty string, while
            // `sessionDate` is passed through as is.
            eventDatetime.render(
                sessionDate,
                EventViewHelper.getSessionTime(sessionStartEndTime ?: "", timeZone),
                R.drawable.ic_calendar
            )
            eventDuration.render(context.getString(R.string.event_duration), duration, R.drawable.ic_clock)
            // When `displayImageTag` is true, `label` becomes the row heading; otherwise the
            // generic location string is used.
            eventLocation.render(if (displayImageTag) label else context.getString(R.string.event_location), location, R.drawable.ic_location)

            // The returned pair is read as text colour first, then background colour, and both are
            // given to the cost row's payment badge.
            val (textColor, bgColor) = EventViewHelper.setStatusColor(context, paymentStatus, false, null)
            eventCost.render(
                cost,
                null,
                R.drawable.ic_credit_card,
                statusText = paymentStatusText,
                statusBgColor = bgColor,
                statusTextColor = textColor
            )

            // A null `allowCancellation` leaves the cancel button visible; only an explicit false
            // hides it.
            eventCancelButton.isVisible = allowCancellation ?: true

            // The lambda sends title, event and session ids, and `sessionStartTime` reformatted by
            // `toDateEddMMMM` to the caller's cancel handler.
            eventCancelButton.setOnClickListener { onCancelClick(title,eventId, sessionId, sessionStartTime.toDateEddMMMM()) }

            eventViewDetails.setOnClickListener { onViewDetailsClick() }
        }
    }
    /**
     * Returns the status label with its colour, so callers can take `.first` for the text and
     * `.second` for the colour.
     */
    private fun setupBookingStatus(context: Context, cancelled: Boolean?): Pair<String, Int> {
        val resources = context.resources
        return when {
            cancelled == true -> resources.getString(R.string.cancelled) to context.getColor(R.color.event_cancelled)
            else -> resources.getString(R.string.common_booking_confirmed) to context.getColor(R.color.event_confirmed)
        }
    }

}
