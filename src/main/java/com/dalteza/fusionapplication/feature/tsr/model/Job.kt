/*
 * Pairs a Tsr with its Tenant, parsed from the JSON keys tsr and tenant, and is parcelable for
 * Bundle transport.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Job(

    @SerializedName("tsr")
    val tsr: Tsr,

    @SerializedName("tenant")
    val tenant: Tenant,

) : Parcelable
