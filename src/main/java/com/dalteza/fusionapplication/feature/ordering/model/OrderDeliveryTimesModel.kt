/*
 * One delivery time slot with id, title and date strings, used as list elements inside
 * OrderDeliveryLocationModel.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * The date stays raw text; nothing here parses or checks its format.
 */
@Parcelize
data class OrderDeliveryTimesModel (
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("date")
    val date: String
) : Serializable, Parcelable
