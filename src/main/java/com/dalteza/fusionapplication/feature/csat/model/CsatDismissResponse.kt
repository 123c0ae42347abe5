/*
 * Gson-mapped reply holding an id, a dismissed_count integer and a dismissed_at string, all
 * nullable.
 */
package com.dalteza.fusionapplication.feature.csat.model

import com.google.gson.annotations.SerializedName

data class CsatDismissResponse (
    @SerializedName("id")
    val id: String?,
    @SerializedName("dismissed_count")
    val dismissedCount: Int?,
    @SerializedName("dismissed_at")
    val dismissedAt: String?
)
