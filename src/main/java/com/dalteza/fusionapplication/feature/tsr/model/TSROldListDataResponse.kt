/*
 * Wraps the single TSRListDataModel found under the JSON key tsr.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import com.dalteza.fusionapplication.feature.tsr.old.TSRListDataModel
import com.google.gson.annotations.SerializedName

data class TSROldListDataResponse(
    @SerializedName("tsr")
    val tsr: TSRListDataModel
)
