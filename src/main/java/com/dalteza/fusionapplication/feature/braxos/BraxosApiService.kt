/*
 * Declares the Retrofit endpoints for the Braxos service as suspend calls, each returning the raw
 * Retrofit Response so callers read status codes and bodies themselves. Paths are resolved against
 * the client's base URL, except callCar, whose target is supplied on each call. Token refresh,
 * email-code verification and car calls take free-form JsonObject bodies.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.dalteza.fusionapplication.feature.braxos.data.BraxosCallResponse
import com.dalteza.fusionapplication.feature.braxos.data.BraxosLocationsResponse
import com.dalteza.fusionapplication.feature.braxos.data.BraxosProfile
import com.dalteza.fusionapplication.feature.braxos.data.BraxosToken
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface BraxosApiService {

    @GET("profile")
    suspend fun getProfile(): Response<BraxosProfile>

    @GET("locations")
    suspend fun getLocations(
        @Query("batteryLife") batteryLife: Int,
        @Query("hmac") hmac: Int
    ): Response<BraxosLocationsResponse>

    @PUT("profile")
    suspend fun updateProfile(@Body profile: BraxosProfile): Response<BraxosProfile>

    @PUT("profilecode")
    suspend fun verifyEmailCode(@Body payload: JsonObject): Response<BraxosProfile>

    @POST("tokenrefresh")
    suspend fun refreshTokens(@Body payload: JsonObject): Response<BraxosToken>

    @POST
    suspend fun callCar(@Url url: String, @Body payload: JsonObject): Response<BraxosCallResponse>
}
