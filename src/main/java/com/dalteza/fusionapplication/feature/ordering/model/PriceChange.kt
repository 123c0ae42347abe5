/*
 * Records an id's ordered-at price beside its new price, under JSON keys matching the property
 * names.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike the data classes here, its fields are mutable vars.
 */
class PriceChange(@SerializedName("id")
                  var id: String,
                  @SerializedName("priceOrderedAt")
                  var priceOrderedAt: Float,
                  @SerializedName("newPrice")
                  var newPrice: Float) : Serializable
