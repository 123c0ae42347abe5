/*
 * Calls the payment and ordering repositories directly against a backend started by
 * ContentBackend, with no screen. It creates and confirms a saved card, places an order paid with
 * that card, then checks that finalising the order's id succeeds and that an id the backend never
 * issued fails.
 */
package com.dalteza.fusionapplication.feature.payment

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderDetails
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderRequest
import com.dalteza.fusionapplication.feature.ordering.model.ProductDetails
import com.dalteza.fusionapplication.feature.payment.model.PaymentFeature
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Finalising a payment: the space and event checkouts call it only after Stripe's payment challenge (3-D Secure), which
 * the screens do not reach against the stand-ins. Picking the saved card at checkout (ConciergeTest, SharedSpaceTest,
 * EventsTest) and the event's ad-hoc cost (EventsTest's checkout) run from the screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckoutPaymentTest {
    private val api = ContentBackend()
    private val payments = PaymentRepository(api.service())

    /**
     * Stops the backend after each test so the next test starts a fresh one.
     */
    @After fun tearDown() = api.stop()

    @Test fun anOrderPaidWithTheSavedCardIsFinalisedAndAnUnknownIdIsNot() = runBlocking {
        // Each cast to Resource.Success fails the test with a ClassCastException if that call
        // returns anything else.
        val setup = (payments.createPaymentMethod() as Resource.Success).data
        val card = (payments.confirmPaymentMethod(setup.id) as Resource.Success).data.card
        val order = PlaceOrderDetails(card.id, "v1", 4.5f, 0, "pay_now", null, null, null, null, null,
            listOf(ProductDetails("4.5", "regular", "1", "p1", emptyList())))
        // The order id the backend returns here is the one finalised below.
        val orderId = (OrderingRepository(api.service(), Gson()).placeOrder(PlaceOrderRequest(order)) as Resource.Success).data.orderId
        assertTrue(payments.finalisePayment(PaymentFeature.EVENT, orderId) is Resource.Success)
        assertTrue(payments.finalisePayment(PaymentFeature.EVENT, "nope") is Resource.Failure)
    }
}
