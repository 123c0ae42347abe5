/*
 * Serializable request pairing a category id with feedback text, written as "categoryid" and
 * "feedback".
 */
package com.dalteza.fusionapplication.feature.feedback.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FeedbackRequest(
    @SerializedName("categoryid")
    val categoryId: String,

    @SerializedName("feedback")
    val feedback: String
) : Serializable
