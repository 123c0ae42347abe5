/*
 * Request body for a building-access help request, serialized by Gson under the snake_case keys
 * named in each SerializedName annotation.
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import com.google.gson.annotations.SerializedName

data class MobileAccessHelpRequest(
    @SerializedName("comment") val message: String,
    @SerializedName("error_code") val errorCode: String?,
    @SerializedName("error_message") val errorMessage: String?,
    @SerializedName("integration_name") val integrationName: String?,
    @SerializedName("id_array") val idArray: Map<String, String> = emptyMap()
)
