/*
 * Serializable description of one offered service as Gson reads it from JSON, including its mode
 * and an image URL.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Service(
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("mode") val mode: String,
        @SerializedName("image_url") val imageUrl: String) : Serializable
