/*
 * Declares the Retrofit endpoints for the PIN flow, each returning the raw Response around a
 * ServerResponseModel so that DallanexRepository can pass it to getObjectFromServerResponse, which
 * extracts the data or the failure.
 */
package com.dalteza.fusionapplication.feature.dallanex

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.dallanex.model.DisableDallanexUserAccessRequest
import com.dalteza.fusionapplication.feature.dallanex.model.GetPinResponse
import com.dalteza.fusionapplication.feature.dallanex.model.ValidatePINResponse
import com.dalteza.fusionapplication.feature.dallanex.model.ValidatePinRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Network class used to provide access to services provided by Dallanex.
 */
interface DallanexService {
    /**
     * As a GET call, it carries its request as a JSON string in the "payload" query parameter;
     * DallanexRepository builds that string by serializing a default GetPinRequest with Gson.
     */
    @GET("getPin")
    suspend fun getPin(@Query("payload") payload: String): Response<ServerResponseModel<GetPinResponse>>

    @POST("validatePin")
    suspend fun validatePin(@Body payload: ValidatePinRequest): Response<ServerResponseModel<ValidatePINResponse>>

    /**
     * Disabling access goes through the general updateUserSetting endpoint, and its response data
     * is left untyped as Any.
     */
    @POST("updateUserSetting")
    suspend fun disableDallanexUserAccess(@Body payload: DisableDallanexUserAccessRequest): Response<ServerResponseModel<Any>>
}
