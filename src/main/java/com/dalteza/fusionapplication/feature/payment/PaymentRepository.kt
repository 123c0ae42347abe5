/*
 * Builds request bodies for the payment and saved-card calls, passes them to PaymentService, and
 * hands each Retrofit response to the inherited getObjectFromServerResponse. Apart from the
 * injected service, the repository holds no state of its own. createPaymentMethod needs no body,
 * and fetchCreditCards needs no body.
 */
package com.dalteza.fusionapplication.feature.payment

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.feature.payment.model.ConfirmPaymentMethodRequest
import com.dalteza.fusionapplication.feature.payment.model.DeleteCreditCardRequest
import com.dalteza.fusionapplication.feature.payment.model.FinalisePaymentRequest
import com.dalteza.fusionapplication.feature.payment.model.PaymentFeature
import javax.inject.Inject

/**
 * Each method returns whatever getObjectFromServerResponse produces for its call's type.
 * finalisePayment sends only feature.key with the id. confirmPaymentMethod takes an Int id, while
 * deleteCreditCard takes a String card id.
 */
class PaymentRepository @Inject constructor(
    private val service: PaymentService
) : BaseRepository() {

    //region Make payment
    suspend fun finalisePayment(
        feature: PaymentFeature,
        id: String
    ) = getObjectFromServerResponse(
        service.finalisePayment(FinalisePaymentRequest(feature.key, id))
    )
    //endregion

    //region Delete Credit Card
    suspend fun deleteCreditCard(cardId: String) =
        getObjectFromServerResponse(
            service.deleteCreditCard(DeleteCreditCardRequest(cardId))
        )
    //endregion

    //region createPaymentMethod
    suspend fun createPaymentMethod() =
        getObjectFromServerResponse(service.createPaymentMethod())
    //endregion

    //region confirmPaymentMethod
    suspend fun confirmPaymentMethod(id: Int) =
        getObjectFromServerResponse(
            service.confirmPaymentMethod(ConfirmPaymentMethodRequest(id))
        )
    //endregion

    //region Fetch Credit Cards
    suspend fun fetchCreditCards() = getObjectFromServerResponse(service.fetchCreditCards())
    //endregion
}
