/*
 * Pairs an integer rating with a text label, both nullable and read from JSON by Gson.
 */
package com.dalteza.fusionapplication.feature.csat.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CsatOption (
    @SerializedName("rating")
    val rating: Int?,
    @SerializedName("label")
    val label: String?
) : Serializable
