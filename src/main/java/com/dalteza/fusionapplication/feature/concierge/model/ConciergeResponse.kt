/*
 * Carries an optional title and header text with the concierge services list that Gson maps; it is
 * Serializable so it can be passed whole.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConciergeResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("services")
    val services: ArrayList<ConciergeService>,
    @SerializedName("header_text")
    val headerText: String?
) : Serializable
