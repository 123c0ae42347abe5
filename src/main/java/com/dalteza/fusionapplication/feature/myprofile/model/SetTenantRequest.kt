/*
 * Request body that sends the chosen tenant id under the key tenantid.
 */
package com.dalteza.fusionapplication.feature.myprofile.model

import com.google.gson.annotations.SerializedName

data class SetTenantRequest(
    @SerializedName("tenantid") val tenantId: String,
)
