/*
 * Models one loading bay request row and fills its view binding with that request's data.
 * layoutRes names the row layout that initializeViewBinding binds to, and bind copies the fields
 * into the bound views. The cancellation row and cancel button appear only when
 * isCancellationAllowed is true. The row keeps no state of its own: button taps go straight to the
 * two callbacks.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests.model

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowLoadingBayRequestBinding
import com.dalteza.fusionapplication.feature.loadingbay.model.BayStatus
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.toDayHourMin

data class BayRequestAdapterItem(
    override var itemId: String,
    val imageUrl: String,
    val name: String,
    val address: String,
    val requestStatus: BayStatus?,
    val bookingId: String,
    val bookingDate: String,
    val bookingTime: String,
    val isCancellationAllowed: Boolean,
    val cancellationWithin: Int,
    val onCancel: () -> Unit,
    val onViewDetails: () -> Unit,
) : AdapterItem<RowLoadingBayRequestBinding>() {
    override val layoutRes = R.layout.row_loading_bay_request

    override fun initializeViewBinding(view: View) = RowLoadingBayRequestBinding.bind(view)

    override fun bind(viewBinding: RowLoadingBayRequestBinding, position: Int) {
        val context = viewBinding.root.context
        val resources = viewBinding.root.resources
        viewBinding.imageHeaderView.setHeaderContent(name, address, imageUrl)
        // A null requestStatus skips getFormattedText and passes null to displayValidText.
        viewBinding.requestStatusLabel.displayValidText(requestStatus?.getFormattedText(context))
        viewBinding.requestIdLabel.text = bookingId
        viewBinding.requestDateRow.render(bookingDate, bookingTime, R.drawable.ic_calendar)
        // Cancellation row
        viewBinding.cancellationRow.isVisible = isCancellationAllowed
        // The cancellation text is built from cancellationWithin through toDayHourMin and placed
        // into the loading_bay_cancel_within string. The row is filled even when it is hidden.
        viewBinding.cancellationRow.render(
            resources.getString(R.string.loading_bay_cancellation_allowed),
            resources.getString(
                R.string.loading_bay_cancel_within,
                cancellationWithin.toDayHourMin(
                    ResourceWrapper.getInstance()
                )
            ),
            R.drawable.ic_calendar_remove
        )
        // Buttons
        viewBinding.cancelRequestBtn.isVisible = isCancellationAllowed
        // setOnClickListener replaces any earlier listener, so a reused row view invokes only the
        // callbacks of the item bound last.
        viewBinding.cancelRequestBtn.setOnClickListener { onCancel.invoke() }
        viewBinding.viewDetailsBtn.setOnClickListener { onViewDetails.invoke() }
    }
}
