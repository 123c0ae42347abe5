/*
 * Turns booked spaces into list rows and fills one booked-space row view from a single booking.
 * The companion method wraps each booking with the same three click callbacks, and the list keys
 * each row by its booking reference. When bound, the row shows the approval status label, the
 * creation date and the cancellation-policy block. It also shows date, time and location, and each
 * view is hidden when its data is absent. Button taps send either the whole booking or only its
 * reference back through the callbacks.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowBookedSpaceBinding
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceApprovalStatus
import com.dalteza.fusionapplication.utility.toDayHourMin

data class BookedSpacesAdapterItem(
    val item: BookedSpaceItem,
    val onUnlockClicked: (String) -> Unit,
    val onCancelClicked: (BookedSpaceItem) -> Unit,
    val onSpaceClicked: (BookedSpaceItem) -> Unit
) : AdapterItem<RowBookedSpaceBinding>() {

    companion object {
        /**
         * Every row built here shares the same three callbacks; an empty source list yields an
         * empty result.
         */
        fun createFromBookedSpaceItem(
            source: List<BookedSpaceItem>,
            onUnlockClicked: (String) -> Unit,
            onCancelClicked: (BookedSpaceItem) -> Unit,
            onSpaceClicked: (BookedSpaceItem) -> Unit
        ): List<BookedSpacesAdapterItem> {
            return source.map { BookedSpacesAdapterItem(it, onUnlockClicked, onCancelClicked, onSpaceClicked) }
        }
    }

    /**
     * Taken from the booking reference, so two rows with the same bookId count as the same list
     * item.
     */
    override var itemId: String = item.bookId

    override val layoutRes: Int
        get() = R.layout.row_booked_space

    override fun initializeViewBinding(view: View) = RowBookedSpaceBinding.bind(view)

    /**
     * Every conditional view is set to shown or hidden on both branches, so the result does not
     * depend on the state the binding held before.
     */
    override fun bind(viewBinding: RowBookedSpaceBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.imageSlider.load(item.imageSlider, item.title, item.location)

        // Any status other than PENDING or APPROVED hides the label entirely.
        when (item.status) {
            SpaceApprovalStatus.PENDING -> {
                viewBinding.statusLabel.visibility = View.VISIBLE
                viewBinding.statusLabel.text = context.getString(R.string.spaces_pending_approval)
                viewBinding.statusLabel.setTextColor(ContextCompat.getColor(context, R.color.text_grey_2))
            }
            SpaceApprovalStatus.APPROVED -> {
                viewBinding.statusLabel.visibility = View.VISIBLE
                viewBinding.statusLabel.text = context.getString(R.string.spaces_booking_confirmed)
                viewBinding.statusLabel.setTextColor(ContextCompat.getColor(context, R.color.success_text))
            }
            else -> {
                viewBinding.statusLabel.visibility = View.GONE
            }
        }

        viewBinding.spaceReference.text = context.getString(R.string.spaces_reference_id, item.bookId)
        // TextUtils.isEmpty is true for both null and an empty string, so either hides the date
        // line; a null createTime is replaced by an empty string in the formatted text.
        if (TextUtils.isEmpty(item.createDate)) {
            viewBinding.spaceCreateDate.visibility = View.GONE
        } else {
            viewBinding.spaceCreateDate.also {
                it.text = context.getString(R.string.spaces_create_date_time, item.createDate, item.createTime ?: "")
                it.visibility = View.VISIBLE
            }
        }

        viewBinding.rowBookedSpaceButtonsLayout.detailsBtn.setOnClickListener { onSpaceClicked.invoke(item) }

        // Visibility depends only on canOpenDoor, while the listener is attached regardless;
        // unlock passes just the bookId, unlike cancel and details, which pass the whole booking.
        viewBinding.rowBookedSpaceButtonsLayout.unlockBtn.visibility = if (item.canOpenDoor) View.VISIBLE else View.GONE
        viewBinding.rowBookedSpaceButtonsLayout.unlockBtn.setOnClickListener { onUnlockClicked.invoke(item.bookId) }
        viewBinding.rowBookedSpaceButtonsLayout.cancelBtn.setOnClickListener { onCancelClicked.invoke(item) }

        // Render cancellation policy info
        if (item.isPastCancellationCutOff) {
            // Too late to cancel — show warning
            viewBinding.spaceCancellation.also {
                it.render(
                    title = context.getString(R.string.spaces_cancellation_not_allowed),
                    subtitle = null,
                    iconSrc = R.drawable.ic_calendar_remove
                )
                it.visibility = View.VISIBLE
            }
        } else if (item.cancellationCutoffMinutes > 0) {
            // Cancellation allowed — show the cutoff period
            viewBinding.spaceCancellation.also {
                it.visibility = View.VISIBLE
                // The true flag is a second argument to toDayHourMin that the duration line below
                // does not pass.
                val cutoffDisplay = item.cancellationCutoffMinutes.toDayHourMin(ResourceWrapper.getInstance(), true)
                it.render(
                    title = context.getString(R.string.cancellation_allowed),
                    subtitle = context.getString(R.string.spaces_cancel_within, cutoffDisplay),
                    iconSrc = R.drawable.ic_calendar_remove
                )
            }
        } else {
            // Reached only when the cutoff has not passed and the cutoff minutes are zero or
            // negative; the past-cutoff check runs first, so it wins even when the minutes are
            // positive.
            viewBinding.spaceCancellation.visibility = View.GONE
        }

        // The subtitle combines the display time with the duration, formatted by the same
        // toDayHourMin helper.
        viewBinding.spaceDatetime.render(
            title = item.date,
            subtitle = context.getString(
                R.string.spaces_time,
                item.displayTime,
                item.durationMins.toDayHourMin(ResourceWrapper.getInstance())
            ),
            iconSrc = R.drawable.ic_calendar
        )

        // The trim predicate drops leading and trailing characters whose code is at or below the
        // space character, so control characters as well as blanks are removed.
        viewBinding.spaceAddress.render(
            title = context.getString(R.string.common_location),
            subtitle = item.location.trim { it <= ' ' },
            iconSrc = R.drawable.ic_location
        )
    }
}
