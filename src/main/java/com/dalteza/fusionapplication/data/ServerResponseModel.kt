package com.dalteza.fusionapplication.data

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every host API reply: status ("success"/"error"), status_code, msg, error_msg
 * and the payload in data (null when absent, whatever T says).
 */
@Suppress("UNCHECKED_CAST")
open class ServerResponseModel<T>(
    @SerializedName("status") val status: String = "",
    @SerializedName("status_code") val statusCode: Int = 0,
    @SerializedName("msg") val message: String = "",
    @SerializedName("error_msg") val errorMessage: String? = null,
    @SerializedName("data") val data: T = null as T,
    @SerializedName("app_auth_key", alternate = ["appAuthKey"]) val appAuthKey: String? = null
)
