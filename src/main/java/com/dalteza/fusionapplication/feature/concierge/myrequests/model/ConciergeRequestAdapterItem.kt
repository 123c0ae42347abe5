/*
 * Represents one row in a list of concierge requests. It holds the row's display values and two
 * click callbacks, and bind copies those values into the row's view binding. Tapping either button
 * records the event twice, through AnalyticsUtil with the view's context and through
 * AnalyticsHelper with id and title parameters, and then runs the caller's callback.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests.model

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowConciergeRequestBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName

/**
 * As a data class, equals and hashCode include the two lambdas, so two items with the same text
 * but newly created callbacks compare unequal.
 */
data class ConciergeRequestAdapterItem(
    override var itemId: String,
    val imageUrl: String,
    val name: String,
    val status: String,
    val statusColour: Int,
    val requestDate: String,
    val requestId: String,
    val showQR: Boolean,
    val onViewDetails: () -> Unit,
    val onViewQR: () -> Unit
) : AdapterItem<RowConciergeRequestBinding>() {

    override val layoutRes: Int
        get() = R.layout.row_concierge_request

    override fun initializeViewBinding(view: View) =
        RowConciergeRequestBinding.bind(view)

    /**
     * Both click listeners are set again on every bind, so a reused row view calls this item's
     * callbacks and not those of the item it showed before.
     */
    override fun bind(viewBinding: RowConciergeRequestBinding, position: Int) {
        viewBinding.imageHeaderView.setHeaderContent(name, imageUrl = imageUrl)
        viewBinding.requestStatusLabel.text = status
        viewBinding.requestStatusLabel.setTextColor(statusColour)
        viewBinding.requestDateLabel.text = requestDate
        viewBinding.requestIdLabel.text = requestId
        // When showQR is false, isVisible hides the button as GONE, but its click listener below
        // is still attached.
        viewBinding.viewQrBtn.isVisible = showQR

        // The map is built once per bind and captured by both listeners, so a later change to the
        // mutable itemId is not tracked until the next bind.
        val params = mapOf(AnalyticsParameter.CONTENT_ID to itemId, AnalyticsParameter.CONTENT_TITLE to name)

        viewBinding.viewDetailsBtn.setOnClickListener {
            AnalyticsUtil.trackEvent(viewBinding.root.context, EventName.SERVICES_VIEW_DETAILS, EventCategory.CONCIERGE)
            AnalyticsHelper.trackEvent(AnalyticsEvent.SERVICES_VIEW_DETAILS, AnalyticsCategory.CONCIERGE, params)
            onViewDetails()
        }

        viewBinding.viewQrBtn.setOnClickListener {
            AnalyticsUtil.trackEvent(viewBinding.root.context, EventName.SERVICES_VIEW_QR, EventCategory.CONCIERGE)
            AnalyticsHelper.trackEvent(AnalyticsEvent.SERVICES_VIEW_QR, AnalyticsCategory.CONCIERGE, params)
            onViewQR()
        }
    }
}
