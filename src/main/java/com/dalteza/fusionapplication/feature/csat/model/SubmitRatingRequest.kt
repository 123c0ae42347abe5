/*
 * Request body of an id, a string rating and a nullable comment, which default Gson settings leave
 * out of the JSON when null.
 */
package com.dalteza.fusionapplication.feature.csat.model

import com.google.gson.annotations.SerializedName

data class SubmitRatingRequest (
    @SerializedName("id")
    private val id : String,
    @SerializedName("rating")
    private val rating : String,
    @SerializedName("comment")
    private val comment : String?,
)
