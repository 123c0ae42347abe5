/*
 * Gson-mapped labelled series of integer values, Serializable like the other poll models.
 */
package com.dalteza.fusionapplication.feature.polls.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Dataset(
    @SerializedName("label") val label: String,
    @SerializedName("data") val data: List<Int>,
) : Serializable
