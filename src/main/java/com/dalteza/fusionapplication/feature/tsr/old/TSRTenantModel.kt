/*
 * Parcelable tenant record filled by Gson from snake_case JSON keys; tenantID is read from
 * response_tenantid, and each field stays null when its key is missing.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

@Parcelize
class TSRTenantModel(
    @SerializedName("tenant_name")
    @JvmField val tenantName: String?,
    @SerializedName("tenant_hash")
    @JvmField val tenantHash: String?,
    @SerializedName("response_tenantid")
    @JvmField val tenantID: String?
) : Parcelable
