/*
 * Request body for fetching services; both filters default to null, and Gson omits null fields
 * from JSON by default.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.google.gson.annotations.SerializedName

data class GetServicesRequest(
    @SerializedName("itemid") @JvmField val itemId: String? = null,
    @SerializedName("category") @JvmField val category: String? = null
)
