/*
 * Gson-mapped response carrying lists of polls and CSAT questions; either list is nullable, so
 * callers must check before iterating.
 */
package com.dalteza.fusionapplication.feature.polls.model

import com.dalteza.fusionapplication.feature.csat.model.CsatQuestionResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

data class GetPollsResponse(
    @SerializedName("polls") @JvmField val polls: List<PollQuestionResponse>?,
    @SerializedName("csat") @JvmField val csat: List<CsatQuestionResponse>?
) : Serializable
