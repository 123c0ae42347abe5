/*
 * Holds a floor plan's display name and image URL, both non-null.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model

data class FloorPlan(
    val name: String,
    val imageUrl: String
)
