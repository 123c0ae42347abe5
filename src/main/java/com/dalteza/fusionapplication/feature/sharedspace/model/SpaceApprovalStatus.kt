/*
 * Approval state of a space; JSON maps only pending and approved, and UNKNOWN has no lowercase
 * name.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.google.gson.annotations.SerializedName

enum class SpaceApprovalStatus {
    @SerializedName("pending")
    PENDING,

    @SerializedName("approved")
    APPROVED,
    UNKNOWN
}
