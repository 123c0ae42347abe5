package com.dalteza.fusionapplication.feature.payment

import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderDetails
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderRequest
import com.dalteza.fusionapplication.feature.ordering.model.ProductDetails
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostRequest
import com.dalteza.fusionapplication.feature.payment.model.PaymentFeature
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodViewModel
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Checkout against the backend stand-in: the saved card is picked, the order paid with it is finalised; an event's ad-hoc cost. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckoutPaymentTest {
    private val api = ContentBackend()
    private val payments = PaymentRepository(api.service())

    @After fun tearDown() = api.stop()

    @Test fun savedCardIsPickedAndTheOrderPaidWithItFinalised() = runBlocking {
        val setup = (payments.createPaymentMethod() as Resource.Success).data
        assertTrue(payments.confirmPaymentMethod(setup.id) is Resource.Success)
        val app = RuntimeEnvironment.getApplication()
        val select = SelectPaymentMethodViewModel(payments, ResourceProviderImpl(app), SharedPrefWrapper(app))
        select.paymentTypes = listOf(PaymentType.CARD, PaymentType.ON_ARRIVAL)
        awaitMain { select.state.value is Resource.Success }
        // The user taps the saved card.
        val row = (select.state.value as Resource.Success).data.filterIsInstance<CardAdapterItem>().single()
        row.onCardClicked(row.itemId)
        val card = select.selectedMethod as PaymentMethod.CardMethod

        val orders = OrderingRepository(api.service(), Gson())
        val order = PlaceOrderDetails(card.id, "v1", 4.5f, 0, "pay_now", null, null, null, null, null,
            listOf(ProductDetails("4.5", "regular", "1", "p1", emptyList())))
        val orderId = (orders.placeOrder(PlaceOrderRequest(order)) as Resource.Success).data.orderId
        assertTrue(payments.finalisePayment(PaymentFeature.EVENT, orderId) is Resource.Success)
        // Nothing else to pay under an unknown id.
        assertTrue(payments.finalisePayment(PaymentFeature.EVENT, "nope") is Resource.Failure)
    }

    @Test fun eventAdHocCostComesFromTheEvent() = runBlocking {
        val request = AdHocOrderCostRequest(AdHocOrderCostRequest.EVENT_REQUEST, emptyList(), eventId = "e2")
        val cost = (AdhocOrderRepository(api.service()).adHocOrderCost(request) as Resource.Success).data
        assertEquals(15.0, cost.totalCost, 0.001)
        assertEquals(1, cost.payNow)
    }
}
