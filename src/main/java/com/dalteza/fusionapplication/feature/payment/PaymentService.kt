/*
 * Declares the Retrofit endpoints for payments and saved cards, which PaymentRepository calls
 * after building their request bodies. Each reply is a Retrofit Response around
 * ServerResponseModel, so HTTP error codes arrive as values rather than exceptions. The GET calls
 * carry no body, and the POST calls send their payload model as the body.
 */
package com.dalteza.fusionapplication.feature.payment

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.payment.model.CardModel
import com.dalteza.fusionapplication.feature.payment.model.ConfirmPaymentMethodRequest
import com.dalteza.fusionapplication.feature.payment.model.ConfirmPaymentMethodResponse
import com.dalteza.fusionapplication.feature.payment.model.DeleteCreditCardRequest
import com.dalteza.fusionapplication.feature.payment.model.FinalisePaymentRequest
import com.dalteza.fusionapplication.feature.payment.model.SetupPaymentResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Paths are relative and resolve against the Retrofit base URL. They mix camelCase and snake_case,
 * so each must match the server's spelling exactly. Deleting a card returns a card list, the same
 * type as fetching cards. finalisePayment's data type is Any, so it has no typed model.
 */
interface PaymentService {

    //region Make payment
    @POST("finalisePayment")
    suspend fun finalisePayment(
        @Body payload: FinalisePaymentRequest
    ): Response<ServerResponseModel<Any>>
    //endregion

    //region Add new Credit Card
    @GET("createPaymentMethod")
    suspend fun createPaymentMethod(
    ): Response<ServerResponseModel<SetupPaymentResponse>>
    //endregion

    //region Add new Credit Card
    @POST("confirmPaymentMethod")
    suspend fun confirmPaymentMethod(
        @Body payload: ConfirmPaymentMethodRequest
    ): Response<ServerResponseModel<ConfirmPaymentMethodResponse>>
    //endregion

    //region Delete Credit Card
    @POST("delete_stripe_card")
    suspend fun deleteCreditCard(
        @Body payload: DeleteCreditCardRequest
    ): Response<ServerResponseModel<List<CardModel>>>
    //endregion

    //region Fetch Credit Card
    @GET("get_stripe_cards")
    suspend fun fetchCreditCards(): Response<ServerResponseModel<List<CardModel>>>
    //endregion

}
