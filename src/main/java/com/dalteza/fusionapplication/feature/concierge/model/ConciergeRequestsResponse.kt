/*
 * Wraps the concierge requests that Gson reads from "page_data".
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.google.gson.annotations.SerializedName

data class ConciergeRequestsResponse(
    @SerializedName("page_data")
    val requests: List<ConciergeRequest>
)
