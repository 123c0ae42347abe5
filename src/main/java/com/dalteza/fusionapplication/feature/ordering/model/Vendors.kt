/*
 * Holds the vendor list that Gson reads from the "vendors" JSON key; the list may be null.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Vendors(
    @SerializedName("vendors")
    val vendorList: List<VendorList>?
) : Serializable{
}
