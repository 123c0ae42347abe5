/*
 * Describes a poll's answering rules as read from JSON, mapping snake_case keys such as
 * "min_answers" to camelCase properties.
 */
package com.dalteza.fusionapplication.feature.polls.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Being Serializable, an instance can be stored or passed as a whole, for example in an Android
 * Bundle.
 */
data class Rules (
    @SerializedName("mode") val mode: String,
    @SerializedName("min_answers") val minAnswers: Int,
    @SerializedName("max_answers") val maxAnswers: Int,
    @SerializedName("allow_comment") val allowComment: Boolean,
    @SerializedName("allow_dismiss") val allowDismiss: Boolean,
    @SerializedName("show_result") val showResult: Boolean,
    @SerializedName("thank_you_note") val thankYouNote: String,
): Serializable;
