package com.dalteza.fusionapplication.feature.ordering.model

import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One vendor as getVendor returns it: its details, integrations, menu categories and links. The
 * menu may be absent.
 */
data class Vendor(
    @SerializedName("details")
    val details: VendorDetail,
    @SerializedName("integrations")
    val integrations: VendorIntegrations?,
    @SerializedName("menu")
    val menu: List<MenuItems>?,
    @SerializedName("external_links")
    val externalLinks: ExternalLinks?,
) : Serializable
