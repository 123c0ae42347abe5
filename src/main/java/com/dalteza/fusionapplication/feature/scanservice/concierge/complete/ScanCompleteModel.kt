/*
 * Bundles the details of a completed scan service request into one immutable value that Java
 * serialization can write and restore.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.complete

import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ServiceState
import java.io.Serializable

/**
 * Only currentState may be null; every other field is a non-null String.
 */
data class ScanCompleteModel(
    val loanServiceName: String,
    val customerName: String,
    val companyName: String,
    val currentState: ServiceState?,
    val avatar: String,
    val serviceRequestId: String,
    val pickedAt: String,
    val completedAt: String
):Serializable
