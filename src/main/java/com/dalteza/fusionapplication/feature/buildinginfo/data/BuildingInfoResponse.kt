/*
 * Gson model of the building-info response: which tabs to display, and a page holding one object
 * per section, keyed by exact JSON names.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.data

import com.google.gson.annotations.SerializedName

data class BuildingInfoResponse(
    @SerializedName("tabs_to_display")
    @JvmField
    val tabs: List<String>,
    @SerializedName("page")
    @JvmField
    val page: Page
) {
    /**
     * Only floorPlans is nullable, so a response with no Floor_Plans section is allowed for.
     */
    data class Page(
        @SerializedName("Directory")
        @JvmField
        val directory: Directory,
        @SerializedName("Amenities")
        @JvmField
        val amenities: Amenities,
        @SerializedName("Contacts")
        @JvmField
        val contacts: Contacts,
        @SerializedName("Map")
        @JvmField
        val map: Map,
        @SerializedName("Floor_Plans")
        @JvmField
        val floorPlans: FloorPlans?
    )
}
