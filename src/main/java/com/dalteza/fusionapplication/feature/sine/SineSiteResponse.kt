/*
 * Gson-mapped response with optional title, detail, status number and site list; every field is
 * nullable, so callers must handle absent values.
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

data class SineSiteResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("sites")
    val sites: List<SineSite>?
)
