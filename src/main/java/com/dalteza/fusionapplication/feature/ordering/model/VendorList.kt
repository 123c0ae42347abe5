/*
 * Pairs a vendor's details with its optional integrations as one Serializable entry.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * integrations stays null when the JSON omits it.
 */
data class VendorList(
    @SerializedName("details")
    val vendorDetails: VendorDetail,
    @SerializedName("integrations")
    val integrations: VendorIntegrations?,
) : Serializable
