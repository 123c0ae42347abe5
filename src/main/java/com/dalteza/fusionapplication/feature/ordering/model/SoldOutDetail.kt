/*
 * Pairs the id and title of one sold-out item, both non-null strings read by Gson.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SoldOutDetail(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
) : Serializable {
}
