/*
 * Gson request body that names a single vendor by id under the key vendorid.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

data class GetVendorRequest(
    @SerializedName("vendorid")
    val vendorId: String
)
