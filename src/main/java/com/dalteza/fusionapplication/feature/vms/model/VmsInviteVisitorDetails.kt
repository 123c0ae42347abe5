/*
 * One visitor's entry in an invite request; emailAddress is serialized under the JSON key email.
 */
package com.dalteza.fusionapplication.feature.vms.model

import com.google.gson.annotations.SerializedName

data class VmsInviteVisitorDetails(
    @SerializedName("name") val name: String,
    @SerializedName("email") val emailAddress: String,
    @SerializedName("company_name") val companyName: String
)
