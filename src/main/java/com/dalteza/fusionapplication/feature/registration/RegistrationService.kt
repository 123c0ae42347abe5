/*
 * Declares the Retrofit endpoints used by RegistrationRepository. Each suspend call returns the
 * raw Response wrapping a ServerResponseModel whose data type differs per endpoint, and relative
 * paths resolve against the Retrofit instance's base URL.
 */
package com.dalteza.fusionapplication.feature.registration

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.response.Building
import com.dalteza.fusionapplication.feature.registration.model.AppUser
import com.dalteza.fusionapplication.feature.registration.model.ProfileImageResponse
import com.dalteza.fusionapplication.feature.registration.model.ValidatePinRequest
import com.google.gson.JsonObject

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface RegistrationService {

    @POST("setAppUser")
    suspend fun registerUser(@Body payload: JsonObject): Response<ServerResponseModel<AppUser>>

    @POST("validateTenantPin")
    suspend fun validateTenantPin(@Body payload: ValidatePinRequest): Response<ServerResponseModel<Any>>

    @POST("validateBuildingPin")
    suspend fun validateBuildingPin(@Body payload: ValidatePinRequest): Response<ServerResponseModel<Any>>

    /**
     * There is no fixed path, because the caller builds the full URL from its JSON payload. The
     * data maps each key to a list of buildings.
     */
    @GET
    suspend fun getClientBuildings(@Url url: String): Response<ServerResponseModel<Map<String, ArrayList<Building>>>>

    /**
     * The JSON string is sent as a URL-encoded query value, not as a body.
     */
    @GET("deleteMyAccount")
    suspend fun deleteMyAccount(@Query("payload") payload: String): Response<ServerResponseModel<Unit>>

    @POST("update_avatar")
    suspend fun updateAvatar(@Body payload: JsonObject): Response<ServerResponseModel<ProfileImageResponse>>

    @GET("get_avatar")
    suspend fun getAvatar(): Response<ServerResponseModel<ProfileImageResponse>>

}
