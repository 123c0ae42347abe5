/*
 * Gson model of the reply to a user-key submission, in which every field is nullable and scan
 * success arrives as a String.
 */
package com.dalteza.fusionapplication.feature.scanservice.event.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * The "data" field goes through StringSendUserKeyDataDeserializer, so an unreadable payload yields
 * null instead of failing the whole response.
 */
data class SendUserKeyResponse (
    @SerializedName("status")
    val status: String?,
    @SerializedName("scan_successful")
    val scanSuccessful: String?,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("data")
    @JsonAdapter(StringSendUserKeyDataDeserializer::class)
    val userKeyData: SendUserKeyData?,
    @SerializedName("apiname")
    val apiname: String?,
)
