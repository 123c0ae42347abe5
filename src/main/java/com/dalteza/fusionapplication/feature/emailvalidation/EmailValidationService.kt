package com.dalteza.fusionapplication.feature.emailvalidation

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.EmailValidationData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Paths are relative to the Retrofit base URL. Returning Response lets callers read error status
 * codes rather than catching an exception.
 */
interface EmailValidationService {
    /**
     * Verify if the logged in user's email address was validated already or not
     */
    @GET("getEmailValidationStatus")
    suspend fun getEmailValidationStatus(): Response<ServerResponseModel<EmailValidationData>>

    /**
     * Request for resending the email verification to the email address
     */
    @POST("resendEmailValidation")
    suspend fun requestResendEmailValidation(@Body param: ResendEmailValidationRequest): Response<ServerResponseModel<String>>
}
