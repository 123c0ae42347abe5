/*
 * Models poll results read from JSON through Gson; also Java-serializable.
 */
package com.dalteza.fusionapplication.feature.polls.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key "id" fills the ids property.
 */
data class PollResults(
    @SerializedName("id") val ids: List<Int>,
    @SerializedName("labels") val labels: List<String>,
    @SerializedName("datasets") val datasets: List<Dataset>
) : Serializable;
