/*
 * Carries a scanned service record whose fields Gson binds to the JSON keys in the annotations,
 * and turns it into the model for the confirmation screen. mapToScanConfirmationViewModel reads
 * the fields once. It turns each history entry into a CheckedOutService and the top-level fields
 * into one ScanConfirmationModel. State strings go through ServiceState.fromString, so unknown
 * text becomes IN_PROGRESS and does not throw.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.model

import com.dalteza.fusionapplication.feature.concierge.model.History
import com.dalteza.fusionapplication.feature.concierge.model.Service
import com.dalteza.fusionapplication.feature.concierge.model.ServiceData
import com.dalteza.fusionapplication.feature.customfields.model.CompletedCustomField
import com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.model.CheckedOutService
import com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.model.ScanConfirmationModel
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScanServiceResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("capture_fields")
    val customFields: List<CompletedCustomField>,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("processed_by")
    val processorName: String,
    @SerializedName("current_state")
    val currentState: String,
    @SerializedName("picked_at")
    val pickedAt: String,
    @SerializedName("completed_at")
    val completedAt: String,
    @SerializedName("service_data")
    val serviceData: ServiceData,
    @SerializedName("service")
    val service: Service,
    @SerializedName("history")
    val outstandingHistories: List<History>,
): Serializable {
    /**
     * Builds a new confirmation model and leaves this response unchanged; customer name and
     * company come from serviceData, and the service name comes from service.
     */
    fun mapToScanConfirmationViewModel(): ScanConfirmationModel {
        // This local name shadows the property, so the mapped list, not the raw histories, is what
        // goes into checkedOutServices below.
        val outstandingHistories = outstandingHistories.map {
            CheckedOutService(
                id = it.id,
                serviceName = it.serviceName,
                scannerName = it.processerName,
                startTime = it.pickedAt,
                status = ServiceState.fromString(it.currentState),
                serviceMode = ScanConfirmationModel.ServiceMode.getServiceMode(it.mode),
            )
        }
        // currentStatus is parsed the same lenient way as each history entry: for example,
        // "complete" maps to COMPLETE, while "Done" falls back to IN_PROGRESS.
        return ScanConfirmationModel(
            serviceId = id,
            customerName = serviceData.customerName,
            customerCompany = serviceData.customerCompany,
            checkedOutScannerName = processorName,
            avatar = avatar,
            currentStatus = ServiceState.fromString(currentState),
            pickupAt = pickedAt,
            completeAt = completedAt,
            serviceName = service.name,
            checkedOutServices = outstandingHistories,
            customFields = customFields
        )
    }
}
