/*
 * A named group of jobs, mapped by Gson from the group and tsrs keys.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize requires Job to be Parcelable as well.
 */
@Parcelize
data class TsrRequestsItem(
    @SerializedName("group") val group: String,
    @SerializedName("tsrs") val jobs: List<Job>,
) : Parcelable
