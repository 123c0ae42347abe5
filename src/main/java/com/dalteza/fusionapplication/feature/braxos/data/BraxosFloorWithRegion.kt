/*
 * Pairs a floor's id and marking with one location region.
 */
package com.dalteza.fusionapplication.feature.braxos.data

data class BraxosFloorWithRegion(
    val floorId: String,
    val floorMarking: String,
    val region: BraxosLocationRegion
)
