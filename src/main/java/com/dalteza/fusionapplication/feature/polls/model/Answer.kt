/*
 * Gson-mapped answer entry of a poll, holding its id, position index, title and selectable
 * options.
 */
package com.dalteza.fusionapplication.feature.polls.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Answer(
    @SerializedName("id") val id: Int,
    @SerializedName("index") val index: Int,
    @SerializedName("title") val title: String,
    @SerializedName("options") val options: List<Option>,
) : Serializable
