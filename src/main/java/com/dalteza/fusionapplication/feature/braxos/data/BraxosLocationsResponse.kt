/*
 * Response envelope where Gson fills data with locations or error from error_api; both nullable.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.google.gson.annotations.SerializedName

data class BraxosLocationsResponse(
    @SerializedName("data")
    val data: List<BraxosLocation>?,
    @SerializedName("error_api")
    val error: BraxosErrorApi?
)
