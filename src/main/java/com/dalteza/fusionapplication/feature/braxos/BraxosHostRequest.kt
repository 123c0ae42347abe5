/*
 * Gson request body naming an integration and handler, with an optional target id and code that
 * default to null.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName

data class BraxosHostRequest(
    @SerializedName("integration")
    val integration: String,

    @SerializedName("handler")
    val handler: String,

    @SerializedName("targetid")
    val targetId: String? = null,

    @SerializedName("code")
    val code: String? = null
)
