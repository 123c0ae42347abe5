/*
 * Request body whose single private id Gson writes as the JSON key id.
 */
package com.dalteza.fusionapplication.feature.csat.model

import com.google.gson.annotations.SerializedName

data class DismissRatingRequest (
    @SerializedName("id")
    private val id : String
)
