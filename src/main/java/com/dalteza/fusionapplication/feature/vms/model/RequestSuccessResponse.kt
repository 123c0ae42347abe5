/*
 * Holds the id string returned when a request succeeds.
 */
package com.dalteza.fusionapplication.feature.vms.model

data class RequestSuccessResponse(val id: String)
