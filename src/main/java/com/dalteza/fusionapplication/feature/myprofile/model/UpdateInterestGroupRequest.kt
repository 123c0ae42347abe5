/*
 * Gson request body sending group ids under the interest_group_ids key.
 */
package com.dalteza.fusionapplication.feature.myprofile.model

import com.google.gson.annotations.SerializedName

data class UpdateInterestGroupRequest (
    @SerializedName("interest_group_ids")
    val groupIds: List<String>
)
