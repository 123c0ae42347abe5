/*
 * Retrofit endpoints for the Lendlease integration, all sent as POST to the same relative path
 * "integration", so only the request body type differs between the calls. Each method suspends and
 * returns the raw Response, which lets callers check the HTTP status before reading the
 * ServerResponseModel body.
 */
package com.dalteza.fusionapplication.feature.lendlease

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.lendlease.model.GetUserRequest
import com.dalteza.fusionapplication.feature.lendlease.model.GetUserResponse
import com.dalteza.fusionapplication.feature.lendlease.model.OtpRequest
import com.dalteza.fusionapplication.feature.lendlease.model.UnlinkUserRequest
import com.dalteza.fusionapplication.feature.lendlease.model.ValidateOtpRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * For Lendlease Endpoints
 */
interface LendleaseService {

    @POST("integration")
    suspend fun validateOtp(
        @Body payload: ValidateOtpRequest
    ): Response<ServerResponseModel<Any>>

    @POST("integration")
    suspend fun getOtp(
        @Body payload: OtpRequest
    ): Response<ServerResponseModel<Any>>

    @POST("integration")
    suspend fun unlinkUser(
        @Body payload: UnlinkUserRequest
    ): Response<ServerResponseModel<Any>>

    /**
     * The only call with a typed payload; the other three return ServerResponseModel<Any>.
     */
    @POST("integration")
    suspend fun getUser(
        @Body payload: GetUserRequest
    ): Response<ServerResponseModel<GetUserResponse>>

}
