/*
 * Gson maps each JSON key to the same-named property; dailyMaxCalls arrives as a String, and
 * region and carGroups nest further models.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.google.gson.annotations.SerializedName

data class BraxosLocation(
    @SerializedName("buildingId")
    val buildingId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("dailyMaxCalls")
    val dailyMaxCalls: String,
    @SerializedName("region")
    val region: BraxosLocationRegion,
    @SerializedName("carGroups")
    val carGroups: List<BraxosCarGroup>
)
