/*
 * Gson model for one QR entry: the code to show, its title and subtitle, contact-support and
 * refresh flags, and an optional automatic refresh value.
 */
package com.dalteza.fusionapplication.feature.qrdisplay.model

import com.google.gson.annotations.SerializedName

data class Code(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("show_contact_support")
    val showContactSupport: Boolean,
    @SerializedName("show_refresh")
    val showRefresh: Boolean,
    @SerializedName("automatic_refresh")
    val automaticRefresh: Int?,
    @SerializedName("access_request_type")
    val accessRequestType: String
)
