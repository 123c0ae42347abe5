/*
 * Request body for submitting an NPS score, serialized by Gson under snake_case and lowercase
 * keys.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import com.google.gson.annotations.SerializedName

/**
 * handler defaults to submit_nps, so sendFeedBack leaves it out.
 */
data class TSRFeedBack(
    @SerializedName("handler")
    val handler: String="submit_nps",
    @SerializedName("integration")
    val integration: String,
    @SerializedName("targetid")
    val targetId: String,
    @SerializedName("tsr_id")
    val tsrId: Int?,
    @SerializedName("comments")
    val comments: String?,
    @SerializedName("nps_score")
    val score: Int?,
)
