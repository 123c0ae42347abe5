/*
 * Gson reads an HTTP error's body, which may be null, and its status code from snake_case keys.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.google.gson.annotations.SerializedName

data class BraxosErrorApi(
    @SerializedName("http_body") val body: String?,
    @SerializedName("http_status_code") val code: Int
)
