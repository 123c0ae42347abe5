/*
 * Gson model holding one hostName, nested as each BraxosLocation's region.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.google.gson.annotations.SerializedName

data class BraxosLocationRegion(
    @SerializedName("hostName")
    val hostName: String
)
