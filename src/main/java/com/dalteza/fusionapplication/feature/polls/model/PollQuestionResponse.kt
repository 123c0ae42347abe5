/*
 * Gson-mapped poll question that PollBanner displays and hands to PollBottomSheet. Dates and image
 * stay raw strings. Gson fills fields reflectively, so a key missing from the JSON leaves a null
 * in a non-null property.
 */
package com.dalteza.fusionapplication.feature.polls.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PollQuestionResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("mode") val mode: String,
    @SerializedName("title") val title: String,
    @SerializedName("category") val category: String,
    @SerializedName("question") val question: String,
    @SerializedName("image") val image: String,
    @SerializedName("startDate") val startDate: String,
    @SerializedName("endDate") val endDate: String,
    @SerializedName("rules") val rules: Rules,
    @SerializedName("answers") val answers: List<Answer>
) : Serializable
