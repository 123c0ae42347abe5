/*
 * Declares the Retrofit endpoint for ad hoc order cost, sending the request as the POST body.
 */
package com.dalteza.fusionapplication.feature.payment

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostRequest
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AdhocOrderService {
    /**
     * The path is relative, so it resolves against the Retrofit base URL. The Response wrapper
     * gives callers HTTP error codes as values.
     */
    @POST("adHocOrderCost")
    suspend fun sendAdHocOrderCost(
        @Body payload: AdHocOrderCostRequest
    ): Response<ServerResponseModel<AdHocOrderCostResponse>>
}
