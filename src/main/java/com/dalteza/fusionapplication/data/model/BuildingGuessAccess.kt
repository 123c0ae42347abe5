/*
 * Carries the visitor tenant's nullable id and name from JSON, parcelable so it can travel inside
 * BuildingDataModel.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

@Parcelize
data class BuildingGuessAccess(
    @SerializedName("id")
    @JvmField
    val visitorTenantId: String?,
    @SerializedName("name")
    @JvmField
    val visitorTenantName: String?,
) : Parcelable
