/*
 * Code-validation payload whose tokens Gson reads from the JSON field named user, possibly null.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.dalteza.fusionapplication.feature.braxos.data.BraxosToken
import com.google.gson.annotations.SerializedName

data class BraxosHostValidateCodeResponse(
    @SerializedName("user")
    @JvmField
    val tokens: BraxosToken?
)
