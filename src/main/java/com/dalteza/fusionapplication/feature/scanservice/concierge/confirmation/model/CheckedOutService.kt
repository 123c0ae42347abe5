/*
 * Holds one service already checked out to a customer and turns it into the ServiceRequest row
 * that the confirmation screen lists, picking a localized status label and reformatting startTime
 * for display.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.model

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ServiceState
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.getShortDateAndTimeFormat

import java.io.Serializable
import java.util.Locale

class CheckedOutService(
    val id: Int,
    val serviceName: String,
    val scannerName: String,
    val startTime: String,
    val status: ServiceState,
    val serviceMode: ScanConfirmationModel.ServiceMode
): Serializable {
    /**
     * The when is an expression without else, so it must list every ServiceState; adding a new
     * state stops compilation here until it is handled.
     */
    fun mapToServiceRequest(dateFormats: DateFormats, resourceProvider: ResourceProvider): ServiceRequest {
        val statusString = when(status){
            ServiceState.NEW -> resourceProvider.getString(R.string.status_request)
            ServiceState.IN_PROGRESS, ServiceState.COMPLETE -> resourceProvider.getString(R.string.status_checked_out)
        }

        // startTime must be "yyyy-MM-dd HH:mm:ss" text; it is parsed with US locale and rendered
        // in the short date-and-time format for the default locale, matching the pickupAt
        // conversion in the view model.
        val dateAndTime = startTime.convertBetweenDateFormats(
            "yyyy-MM-dd HH:mm:ss", Locale.US,
            dateFormats.getShortDateAndTimeFormat(), Locale.getDefault()
        )
        // The numeric id becomes text, so 42 becomes "42".
        return ServiceRequest(
            id.toString(),
            statusString,
            dateAndTime
        )
    }
}
