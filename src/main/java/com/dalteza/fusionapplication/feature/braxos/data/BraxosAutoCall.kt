/*
 * Gson-mapped autocall record holding an id, a confirm flag and a destination floor.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.google.gson.annotations.SerializedName

data class BraxosAutoCall(
    @SerializedName("autocallId") val autocallId: String,
    @SerializedName("confirm") val confirm: Boolean,
    @SerializedName("destination") val destination: BraxosFloor
)
