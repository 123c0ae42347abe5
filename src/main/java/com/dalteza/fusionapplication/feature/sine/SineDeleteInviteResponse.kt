/*
 * Gson-mapped body of a delete-invite reply; every field is nullable, so a missing key yields
 * null.
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

data class SineDeleteInviteResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("detail") val detail: String?,
    @SerializedName("status") val status: Int?
)
