package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A custom field's answer as an order's receipt shows it: the field title and the answer. */
data class OrderingCustomFieldResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("value")
    val value: String,
) : Serializable
