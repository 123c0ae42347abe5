/*
 * Gson body holding one order identifier under the JSON key orderid.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

data class CancelOrderRequest(
    @SerializedName(value = "orderid")
    val orderid:String
)
