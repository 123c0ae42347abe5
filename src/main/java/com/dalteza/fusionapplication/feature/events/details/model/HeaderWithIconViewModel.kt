/*
 * Renders an event-detail header row with a title, subtitle, tinted icon and optional status chip,
 * and calls onClick when the row is tapped. bind first asks setStatusLabelVisibility whether a
 * chip applies. Only then does it fill the chip's text from setStatusText and its colours from
 * EventViewHelper.setStatusColor. The two private helpers must agree on which states show a chip,
 * or the chip could appear with empty text.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowHeaderWithIconBinding
import com.dalteza.fusionapplication.feature.events.utils.EventViewHelper
import com.dalteza.fusionapplication.utility.extensions.displayValidText

data class HeaderWithIconViewModel(
    val title: CharSequence?,
    val subtitle: String? = null,
    @DrawableRes val iconSrc: Int,
    val hasSoldOut: Boolean = false,
    val hasCancelled: Boolean = false,
    val typeId: String,
    val paymentStatus: String? = null,
    val paymentStatusText: String? = null,
    val allowsBooking: Boolean? = null,
    val onClick: () -> Unit = {}
) : AdapterItem<RowHeaderWithIconBinding>() {

    override val layoutRes: Int = R.layout.row_header_with_icon
    // The row's identity comes from typeId alone, so two headers built with the same typeId report
    // the same itemId.
    override var itemId: String = typeId

    override fun initializeViewBinding(view: View) = RowHeaderWithIconBinding.bind(view)

    override fun bind(viewBinding: RowHeaderWithIconBinding, position: Int) = with(viewBinding) {
        val context = root.context
        titleView.displayValidText(title)
        subtitleView.displayValidText(subtitle)
        iconImage.setImageResource(iconSrc)
        iconImage.setColorFilter(context.getColor(R.color.event_info_icon))

        // The chip shows for paid, pending_approval, pending or pending_refund, matched ignoring
        // case, or when the event is sold out, or when booking is explicitly false. A null
        // allowsBooking does not count as closed.
        val shouldDisplayStatusChip = setStatusLabelVisibility()
        if (shouldDisplayStatusChip) {
            statusLabel.text = setStatusText(context.resources)
            val (backgroundColor, textColor) = EventViewHelper.setStatusColor(
                context, paymentStatus, hasSoldOut, allowsBooking
            )
            statusLabel.backgroundTintList = ColorStateList.valueOf(backgroundColor)
            statusLabel.setTextColor(textColor)
        }

        // Visibility is set on every bind, not only inside the branch, so a reused view that
        // showed a chip earlier is hidden when this item needs none.
        statusLabel.isVisible = shouldDisplayStatusChip

        root.setOnClickListener {
            onClick()
        }
    }

    // With no payment status, sold out wins over closed. For example, hasSoldOut true and
    // allowsBooking false gives the sold-out string. Any non-empty paymentStatus returns
    // paymentStatusText as is, even when it is null.
    private fun HeaderWithIconViewModel.setStatusText(resources: Resources): String? = when {
        paymentStatus.isNullOrEmpty() -> {
            if (hasSoldOut) resources.getString(R.string.sold_out)
            else if (allowsBooking == false) resources.getString(R.string.common_closed)
            else ""
        }

        else -> paymentStatusText
    }

    private fun HeaderWithIconViewModel.setStatusLabelVisibility() =
        (paymentStatus.equals("paid", ignoreCase = true)
                || paymentStatus.equals("pending_approval", ignoreCase = true)
                || paymentStatus.equals("pending", ignoreCase = true)
                || paymentStatus.equals("pending_refund", ignoreCase = true)
                || hasSoldOut
                || allowsBooking == false)
}
