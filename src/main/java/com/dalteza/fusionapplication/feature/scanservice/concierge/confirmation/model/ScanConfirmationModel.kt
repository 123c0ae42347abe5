/*
 * Carries what the confirmation screen needs about a scanned service, including services already
 * checked out and completed custom fields, and is Serializable so it can be passed between
 * screens.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.model

import com.dalteza.fusionapplication.feature.customfields.model.CompletedCustomField
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ServiceState

import java.io.Serializable

class ScanConfirmationModel(
    val serviceId: String,
    val customerName: String,
    val customerCompany: String,
    val checkedOutScannerName: String?,
    val avatar: String,
    val currentStatus: ServiceState,
    val pickupAt: String,
    val completeAt: String,
    val serviceName: String,
    val checkedOutServices: List<CheckedOutService>,
    val customFields: List<CompletedCustomField>,
) : Serializable {

    /**
     * getServiceMode compares case-insensitively against "loan", so "LOAN" or "Loan" give LOAN and
     * any other text gives OTHER.
     */
    enum class ServiceMode(val id: String){
        LOAN("loan"),
        OTHER("");

        companion object {
            @JvmStatic
            fun getServiceMode(mode:String) = if(mode.equals(LOAN.id,true)) LOAN else OTHER
        }
    }
}
