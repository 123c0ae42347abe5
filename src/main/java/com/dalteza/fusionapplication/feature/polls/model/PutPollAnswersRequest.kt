/*
 * Carries one poll's answers plus a dismiss flag; Gson reads and writes pollId under the key
 * "poll_id".
 */
package com.dalteza.fusionapplication.feature.polls.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PutPollAnswersRequest (
    @SerializedName("poll_id") val pollId: Int,
    val answers: List<Answer>,
    val dismiss: Boolean
): Serializable;
