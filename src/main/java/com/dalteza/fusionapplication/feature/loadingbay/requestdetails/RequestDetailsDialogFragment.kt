/*
 * Dialog showing the details of one loading-bay request. newInstance stores the request in the
 * arguments under "request", and onCreate reads it back under the same key. onViewCreated fills
 * labelled rows and text fields from it, converts the date and time into the building's formats,
 * and hides sections that do not apply. The request-again button logs an analytics event,
 * dismisses the dialog and opens LoadingBayRequestFragment for the same bay and request.
 */
package com.dalteza.fusionapplication.feature.loadingbay.requestdetails

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.databinding.DialogLoadingBayRequestBinding
import com.dalteza.fusionapplication.feature.loadingbay.model.BayRequest
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestFragment
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.getLongDateFormat
import com.dalteza.fusionapplication.utility.getTimeFormat
import com.dalteza.fusionapplication.utility.toDayHourMin
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.util.Locale

class RequestDetailsDialogFragment : CbreDialogFragment(R.layout.dialog_loading_bay_request) {

    private val binding by viewBinding(DialogLoadingBayRequestBinding::bind)

    /**
     * Stays null when the arguments hold no request; the view then gets only its close action.
     */
    private var bayRequest: BayRequest? = null

    companion object {

        @JvmStatic
        fun newInstance(bayRequest: BayRequest) =
            RequestDetailsDialogFragment().apply {
                // bundleOf stores the request as a Serializable, which is how onCreate can read it
                // back with getSerializable.
                arguments = bundleOf("request" to bayRequest)
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bayRequest = arguments?.getSerializable("request") as BayRequest?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            closeBtn.setOnClickListener {
                dismiss()
            }

            // The close listener is wired before this return, so the dialog can still be closed
            // when no request was passed. All rows then keep their layout defaults.
            val bookingRequest = bayRequest ?: return

            requestBtn.setOnClickListener {
                val loadingBayData = bookingRequest.loadingBay
                AnalyticsUtil.trackEventsWithMap(
                    context,
                    EventName.LOADING_BAY_REQUEST_AGAIN.key,
                    EventCategory.LOADING_BAY.key,
                    loadingBayData.id.toString(),
                    mapOf(
                        EventParameter.LOADING_BAY_ID.key to loadingBayData.id.toString(),
                        EventParameter.LOADING_BAY_NAME.key to loadingBayData.name
                    )
                )
                dismiss()
                // Reopens the request form for the same bay, passing this request along with it.
                LoadingBayRequestFragment.newInstance(bookingRequest.loadingBay, bookingRequest).display(activity)
            }

            // The building's configured date formats supply the output patterns for both the date
            // row and the time row.
            val buildingDateFormat = cbreConfig.buildingData.dateFormats

            requestStatusLabel.displayValidText(bookingRequest.status?.getFormattedText(requireContext()))

            referenceItem.field = bookingRequest.id.toString()
            requestedItem.field = bookingRequest.bookedAt
            // The remaining cancel time is turned into day/hour/minute text by toDayHourMin and
            // inserted into the loading_bay_allowed_within string.
            cancellationItem.field = getString(R.string.loading_bay_allowed_within, bookingRequest.timeRemainingToCancel.toDayHourMin(resources))
            adminField.setText(bookingRequest.adminComments)

            buildingItem.field = bookingRequest.building.name
            // Floor and suite are joined with a comma, e.g. floor "3" and suite "B" give "3, B".
            locationItem.field = "${bookingRequest.floor}, ${bookingRequest.suite}"
            companyItem.field = bookingRequest.deliveryCompanyName
            // accessDate is parsed as "yyyy-MM-dd" in US locale and rewritten in the building's
            // long date pattern using the device locale.
            dateItem.field = bookingRequest.accessDate.convertBetweenDateFormats("yyyy-MM-dd", Locale.US, buildingDateFormat.getLongDateFormat(), Locale.getDefault())
            // startTime is parsed as "HH:mm:ss" in US locale and rewritten in the building's time
            // pattern using the device locale.
            timeItem.field = bookingRequest.startTime.convertBetweenDateFormats("HH:mm:ss", Locale.US, buildingDateFormat.getTimeFormat(), Locale.getDefault())
            vehicleItem.field = bookingRequest.vehicleType
            registrationItem.field = bookingRequest.registrationNumber
            commentsField.setText(bookingRequest.comments)

            // The cancellation row shows only for cancellable requests. Each comment label and its
            // field are hidden together when the text is empty or whitespace only.
            cancellationItem.isVisible = bookingRequest.isCancellable
            adminLabel.isVisible = bookingRequest.adminComments.isNotBlank()
            adminField.isVisible = bookingRequest.adminComments.isNotBlank()
            commentsLabel.isVisible = bookingRequest.comments.isNotBlank()
            commentsField.isVisible = bookingRequest.comments.isNotBlank()
        }

    }

}
