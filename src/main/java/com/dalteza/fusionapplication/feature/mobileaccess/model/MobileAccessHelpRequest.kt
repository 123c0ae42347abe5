/*
 * Help request body for Gson; message is sent under the key comment, and idArray defaults to an
 * empty map when not given.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.model

import com.google.gson.annotations.SerializedName

data class MobileAccessHelpRequest(
    @SerializedName("comment") val message: String,
    @SerializedName("error_code") val errorCode: String?,
    @SerializedName("error_message") val errorMessage: String?,
    @SerializedName("integration_name") val integrationName: String?,
    @SerializedName("id_array") val idArray: Map<String, String> = emptyMap()
)
