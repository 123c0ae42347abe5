/*
 * Wraps the single string id of a booking response.
 */
package com.dalteza.fusionapplication.feature.loadingbay.model

data class BookingResponse(
    val id: String)
