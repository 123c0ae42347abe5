package com.dalteza.fusionapplication.feature.myprofile.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to subscribeToInterestGroup: the server's confirmation message.
 */
data class UpdateInterestGroupsResponse(
    @SerializedName("message") val message: String?
)
