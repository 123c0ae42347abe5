package com.dalteza.fusionapplication.feature.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Class that represents WhatsNew banner model
 */
data class WhatsNewModel(
    @SerializedName("id")
    val id: String,

    @SerializedName("link_to")
    val linkTo: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("date")
    val date: String,

    @SerializedName("expiry_date")
    val expiryDate: String,

    @SerializedName("image")
    val imageUrl: String,

    @SerializedName("category_heading")
    val categoryHeading: String,

    @SerializedName("item_category")
    val itemCategory: String,

    @SerializedName("event_badge")
    val eventBadge: String,
) : Serializable
