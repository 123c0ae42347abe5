/*
 * Holds one booking request for a loading bay, with its bay, building, status, vehicle and timing
 * details. Serializable lets the whole object be serialized.
 */
package com.dalteza.fusionapplication.feature.loadingbay.model

import java.io.Serializable

data class BayRequest(
    val id: Int,
    val loadingBay: LoadingBayResponse,
    val building: LoadingBayBuilding,
    val status: BayStatus?,
    val floor: String,
    val suite: String,
    val accessDate: String,
    val deliveryCompanyName: String,
    val vehicleType: String,
    val registrationNumber: String,
    val startTime: String,
    val comments: String,
    val timeRemainingToCancel: Int,
    val isCancellable: Boolean,
    val adminComments: String,
    val bookedAt: String
) : Serializable
