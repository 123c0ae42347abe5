/*
 * Gson token pair with refresh and access JWTs and an error_api error, plus expiry checks.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.auth0.android.jwt.JWT
import com.google.gson.annotations.SerializedName

data class BraxosToken(
    @SerializedName("refreshToken")
    val refreshToken: String?,
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("error_api")
    val error: BraxosErrorApi?
) {
    fun isRefreshTokenInvalid() = isTokenInvalid(refreshToken ?: "")

    fun isAccessTokenInvalid() = isTokenInvalid(accessToken ?: "")

    /**
     * Null or empty counts as invalid; otherwise the JWT is decoded and checked with zero seconds
     * of leeway.
     */
    private fun isTokenInvalid(jwt: String) =
        jwt.isEmpty() || JWT(jwt).isExpired(0)
}
