/*
 * Reply to a TSR submission, carrying only the id from tsr_id.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import com.google.gson.annotations.SerializedName

data class TsrSubmissionResponse(
    @SerializedName("tsr_id") val id: String,
)
