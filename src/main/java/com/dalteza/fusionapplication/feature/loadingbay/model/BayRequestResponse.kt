/*
 * Holds the list of bay requests from a single response.
 */
package com.dalteza.fusionapplication.feature.loadingbay.model

data class BayRequestResponse(
    val requests: List<BayRequest>
)
