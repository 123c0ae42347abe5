/*
 * Display row of id, localized status and formatted date-time; id may be null.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.model

data class ServiceRequest(
    val id: String?,
    val status: String,
    val dateAndTime: String
)
