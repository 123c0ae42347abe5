/*
 * Parcelable feedback category read by Gson, where the JSON "title" field fills the category
 * property.
 */
package com.dalteza.fusionapplication.feature.feedback.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedbackCategory(
    @SerializedName("id")
    val id: String,

    @SerializedName("title")
    val category: String
) : Parcelable
