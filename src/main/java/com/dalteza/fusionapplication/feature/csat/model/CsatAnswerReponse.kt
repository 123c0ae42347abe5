/*
 * Gson fills these four fields from their snake_case JSON keys; each is nullable, so absent keys
 * stay null.
 */
package com.dalteza.fusionapplication.feature.csat.model

import com.google.gson.annotations.SerializedName

data class CsatAnswerReponse (
    @SerializedName("id")
    val id: String?,
    @SerializedName("rating")
    val rating: String?,
    @SerializedName("completed_at")
    val completedAt: String?,
    @SerializedName("thank_you_message")
    val thankYouMessage: String?
)
