/*
 * Gson request body that asks for a building's vendors, optionally narrowed by category.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

data class GetVendorsRequest(
    @SerializedName("buildingid")
    val buildingId: String,
    @SerializedName("category")
    val category: String? = null
)
