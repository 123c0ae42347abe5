/*
 * Carries the parcelable server response and converts it into the Policies model. Each category
 * stays null when the server omits it.
 */
package com.dalteza.fusionapplication.feature.legal.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PolicyResponse (
    @SerializedName("terms") val terms: PolicyUnit?,
    @SerializedName("privacy") val privacy: PolicyUnit?,
    @SerializedName("vendor") val vendor: PolicyUnit?,
    @SerializedName("marketing") val marketing: PolicyUnit?,
    @SerializedName("vendors") val vendors: Map<String, PolicyUnit>?
) : Parcelable {
    fun convertToPolicies() : Policies {
        return Policies(
            terms?.convertToPolicy(),
            privacy?.convertToPolicy(),
            vendor?.convertToPolicy(),
            marketing?.convertToPolicy(),
            vendors?.mapNotNull {
                // Each map key is passed as the vendor id, and entries whose conversion returns
                // null are dropped.
                it.value.convertToVendorPolicy(it.key)
            }
        )
    }
}
