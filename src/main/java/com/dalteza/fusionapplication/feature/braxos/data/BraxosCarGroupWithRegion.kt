/*
 * Pairs a car group's source and destination floors with one location region.
 */
package com.dalteza.fusionapplication.feature.braxos.data

data class BraxosCarGroupWithRegion(
    val sourceFloors: List<BraxosFloor>,
    val destinationFloors: List<BraxosFloor>,
    val region: BraxosLocationRegion
)
