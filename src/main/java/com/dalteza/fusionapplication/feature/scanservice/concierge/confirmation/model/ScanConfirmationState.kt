/*
 * Holds the ready-to-show strings and rows the confirmation screen renders, with status and
 * actionText already localized.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.model

import com.dalteza.fusionapplication.feature.customfields.model.CompletedCustomField

class ScanConfirmationState(
    val serviceName: String,
    val userName: String,
    val company: String,
    val status: String,
    val currentService: ServiceRequest,
    val customFields: List<CompletedCustomField>,
    val services: List<ServiceRequest>,
    val actionText: String
)
