/*
 * Gson request body for order history, with a nullable category filter.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

data class GetOrderHistoryRequest(
    @SerializedName("category")
    val category: String?,
    @SerializedName("limit")
    val limit: String = "10",
    @SerializedName("rank_favourites")
    val rankFavourites: String = "0",
)
