/*
 * Request body serialized by Gson as a single code field, possibly null.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.google.gson.annotations.SerializedName

data class BraxosProfileCodeRequest(
    @SerializedName("code")
    val code: String?
)
