/*
 * News query sent through Gson; both filters default to null, so either may be omitted.
 */
package com.dalteza.fusionapplication.feature.news.model

import com.google.gson.annotations.SerializedName

data class NewsRequest(
    @SerializedName("itemid")
    val itemid: String? = null,
    @SerializedName("category")
    val category: String? = null,
)
