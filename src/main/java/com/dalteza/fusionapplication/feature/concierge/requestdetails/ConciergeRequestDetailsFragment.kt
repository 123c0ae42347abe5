/*
 * Shows the details of one concierge request passed in through the fragment arguments. newInstance
 * packs an optional title and the request into a bundle, and onViewCreated reads them back,
 * failing fast if the request is absent or of the wrong type. It then fills the header, status,
 * date, id, captured responses, subscription and QR button. A screen view is tracked on each view
 * creation, and tapping the QR button logs to both analytics APIs before opening a QR dialog.
 */
package com.dalteza.fusionapplication.feature.concierge.requestdetails

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.databinding.FragmentConciergeRequestDetailsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeRequest
import com.dalteza.fusionapplication.feature.concierge.myrequests.QrCodeDialog
import com.dalteza.fusionapplication.feature.customfields.view.qrscanner.ImageTappedListener
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(CbreFragment::class)
class ConciergeRequestDetailsFragment :
    Hilt_ConciergeRequestDetailsFragment(R.layout.fragment_concierge_request_details) {

    /**
     * Injected before onViewCreated runs, where it supplies the status colour and the date and id
     * text.
     */
    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * The [DateFormats] of the current building.
     */
    private val dateFormats: DateFormats by lazy { building.dateFormats }

    private val binding by viewBinding(FragmentConciergeRequestDetailsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = requireArguments()
        // A missing key throws IllegalArgumentException here. A value that is null or not a
        // ConciergeRequest fails the safe cast below and throws IllegalStateException instead.
        require(bundle.containsKey("request")) { "Bundle has no key request" }
        val request = bundle.get("request") as? ConciergeRequest
            ?: throw IllegalStateException("Wrong type found in Bundle for key request")

        binding.apply {
            // The title is optional, so a null or absent value leaves the toolbar title unchanged.
            arguments?.getString("title")?.let { cbreToolbar.setTitle(it) }
            imageHeaderView.setHeaderContent(request.service.name, imageUrl = request.service.imageUrl)

            requestStatusLabel.text = request.currentStateLabel
            requestStatusLabel.setTextColor(request.getStatusColour(resourceProvider))
            requestDateLabel.text = request.getFormattedDate(resourceProvider, dateFormats)
            requestIdLabel.text = request.getFormattedId(resourceProvider)

            // All three sections share one check, so an empty captureFields list hides the whole
            // details block. setResponses is still called with the empty list.
            divider.isVisible = request.captureFields.isNotEmpty()
            detailsHeader.isVisible = request.captureFields.isNotEmpty()
            responseContainer.isVisible = request.captureFields.isNotEmpty()
            responseContainer.setResponses(
                request.captureFields,
                ImageTappedListener(imageViewer::displayImage)
            )

            // Subscription values are only set when present. The two isVisible lines below hide
            // the section when it is null.
            request.subscription?.let {
                subscriptionDetails.setResponse(it.name, it.interval, it.cost)
            }

            subscriptionTitle.isVisible = request.subscription != null
            subscriptionDetails.isVisible = request.subscription != null

            viewQrBtn.isVisible = request.shouldShowQR()

            // Each tap logs the same event through both analytics calls and then shows a new
            // dialog on the parent fragment manager with no tag.
            viewQrBtn.setOnClickListener {
                AnalyticsUtil.trackEvent(
                    root.context,
                    EventName.SERVICES_VIEW_QR,
                    EventCategory.CONCIERGE
                )

                AnalyticsHelper.trackEvent(
                    AnalyticsEvent.SERVICES_VIEW_QR,
                    AnalyticsCategory.CONCIERGE
                )
                QrCodeDialog
                    .newInstance(request.qrcode)
                    .show(parentFragmentManager, null)

            }

            // Uses the activity's bottom navigation height as the scroll view's inset.
            scrollView.inset(activityBottomNavigationHeight)

            // Runs each time the view is created, including on a return from the back stack, so
            // one visit can log several screen views.
            AnalyticsHelper.trackScreen(
                AnalyticsScreen.SERVICES_HISTORY_DETAIL_VIEW,
                AnalyticsCategory.CONCIERGE,
                mapOf(AnalyticsParameter.SERVICE_ID to request.id)
            )
        }
    }

    companion object {
        fun newInstance(
            title: String?,
            request: ConciergeRequest,
        ) = ConciergeRequestDetailsFragment().apply {
            // These keys must match the ones read in onViewCreated. bundleOf throws
            // IllegalArgumentException if the request's type is not one a Bundle can hold.
            arguments = bundleOf(
                "title" to title,
                "request" to request
            )
        }
    }
}
