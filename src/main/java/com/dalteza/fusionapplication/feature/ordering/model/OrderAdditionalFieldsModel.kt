/*
 * Holds one custom field definition that Gson builds from the id, title, required, order and type
 * keys, and it can be passed between screens as Parcelable or Serializable.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Every property, including required and order, is a String, so callers must parse any flag or
 * position themselves.
 */
@Parcelize
data class OrderAdditionalFieldsModel (
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("required")
    val required: String,
    @SerializedName("order")
    val order: String,
    @SerializedName("type")
    val type: String
) :Serializable, Parcelable
