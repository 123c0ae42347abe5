/*
 * Holds the tax name and whether prices already include that tax.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderTaxDetails(
    @SerializedName("taxName")
    val taxName: String,
    @SerializedName("taxInclusive")
    val taxInclusive: Boolean
) : Serializable
