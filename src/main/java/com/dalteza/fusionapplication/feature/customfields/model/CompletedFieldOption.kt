/*
 * Gson-mapped chosen option with its cost, name and quantity; it is Serializable so that it can
 * nest inside CompletedCustomField.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CompletedFieldOption(
    @SerializedName("cost")
    val cost: Float,
    @SerializedName("name")
    val name: String,
    @SerializedName("quantity")
    val quantity: Int
) : Serializable
