package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A custom field's answer sent with an order: the field id and its value. */
data class CustomFieldDetails(
    @SerializedName("id")
    val id: String,
    @SerializedName("value")
    val value: String,
) : Serializable
