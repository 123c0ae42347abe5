/*
 * Gson request body that carries only the id of the invite to cancel.
 */
package com.dalteza.fusionapplication.feature.vms.model

import com.google.gson.annotations.SerializedName

data class VmsCancelInviteRequest(
    @SerializedName("id") val id: Int
)
