/*
 * Invitation states, with Gson mapping the capitalized JSON strings in SerializedName onto each
 * constant.
 */
package com.dalteza.fusionapplication.feature.vms.model

import com.google.gson.annotations.SerializedName

enum class InvitationStatus {
    @SerializedName("Processing")
    PROCESSING,

    @SerializedName("Active")
    ACTIVE,

    @SerializedName("Error")
    ERROR,

    @SerializedName("Cancelled")
    CANCELLED
}
