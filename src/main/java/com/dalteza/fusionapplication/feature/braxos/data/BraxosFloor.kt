/*
 * Gson builds one floor from JSON: an id, a marking, a direction, a position, source and
 * destination counts, and lobby and auto-lift flags, of which only auto-lift may be null.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.google.gson.annotations.SerializedName

data class BraxosFloor(
    @SerializedName("direction") val direction: Int,
    @SerializedName("dstCount") val dstCount: Int,
    @SerializedName("floorId") val floorId: String,
    @SerializedName("floorMarking") val floorMarking: String,
    @SerializedName("pos") val pos: Int,
    @SerializedName("srcCount") val srcCount: Int,
    @SerializedName("isAutoLift") val isAutoLift: Boolean?,
    @SerializedName("isLobby") val isLobby: Boolean
)
