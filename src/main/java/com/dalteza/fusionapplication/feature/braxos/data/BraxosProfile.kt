/*
 * Gson profile model whose fields may all be null, with error_api holding any server error.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.google.gson.annotations.SerializedName

data class BraxosProfile(
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("error_api")
    val error: BraxosErrorApi? = null
) {
    /**
     * True only if userId, firstName, lastName and email are all non-null and non-blank;
     * whitespace-only counts as missing.
     */
    val completed: Boolean
        get() =
            (userId ?: "").isNotBlank()
                    && (firstName ?: "").isNotBlank()
                    && (lastName ?: "").isNotBlank()
                    && (email ?: "").isNotBlank()
}
