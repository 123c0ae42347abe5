/*
 * Gson-mapped selectable choice inside an Answer, identified by id and shown by label.
 */
package com.dalteza.fusionapplication.feature.polls.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Option(
    @SerializedName("id") val id: Int,
    @SerializedName("label") val label: String
) : Serializable
