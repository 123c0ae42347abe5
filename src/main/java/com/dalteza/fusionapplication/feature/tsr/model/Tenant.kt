/*
 * Holds one tenant's hash, name and id, read by Gson from the JSON keys named in each annotation,
 * and can be passed in Android Parcels.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize

data class Tenant(

    @SerializedName("tenant_hash")
    val hash: String,

    @SerializedName("tenant_name")
    val name: String,

    @SerializedName("response_tenantid")
    val id: String

): Parcelable
