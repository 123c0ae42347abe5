/*
 * A group of choices, with its description, id, select type and Item list, mapped by Gson and
 * Java-serializable together with those items.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Option(
    @SerializedName("Description")
    val categoryName: String,
    @SerializedName("option_id")
    val optionId: String,
    @SerializedName("select_type")
    val selectType: SelectType,
    @SerializedName("Items")
    val items: ArrayList<Item>,
) : Serializable
