package com.dalteza.fusionapplication.feature.subscription

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsViewModel
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsViewModel.SubscriptionState
import com.dalteza.fusionapplication.feature.subscription.history.SubscriptionHistoryViewModel
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionRequest
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionStatus
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A paid building service subscription: details, change card, cancel, history and the receipt's data, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionTest {
    private val api = ContentBackend()
    private val repository = SubscriptionRepository(api.service(), Gson())

    @After fun tearDown() = api.stop()

    private fun <T> ok(r: Resource<T>) = (r as Resource.Success<T>).data

    @Test fun detailsCancelAndHistory() = runBlocking {
        val sub = ok(repository.getSubscriptionList(SubscriptionStatus.ACTIVE)).single()
        assertEquals("Weekly flowers", ok(repository.getSubscriptionDetails(SubscriptionRequest(sub.id))).name)
        val cancelled = ok(repository.updateSubscription(SubscriptionRequest(sub.id, SubscriptionStatus.CANCELLED.status, sub.cardId.toString())))
        assertEquals(SubscriptionStatus.CANCELLED, SubscriptionStatus.fromString(cancelled.status))
        assertEquals(listOf<Any>(), ok(repository.getSubscriptionList(SubscriptionStatus.ACTIVE)))
        assertEquals("Weekly flowers", ok(repository.getSubscriptionHistory()).first().name)
    }

    @Test fun changeCardThenReceipt() {
        val payment = PaymentRepository(api.service())
        runBlocking { payment.confirmPaymentMethod(ok(payment.createPaymentMethod()).id) }
        val vm = SubscriptionDetailsViewModel(repository, payment)
        vm.retrieveSubscription(1)
        vm.getCreditCardDetails()
        awaitMain { vm.subscription.value is Resource.Success && vm.cards.value is Resource.Success }
        val card = ok(vm.cards.value!!).single()
        vm.updateCardDetails(ok(vm.subscription.value!!).details, card.cardId)
        awaitMain { (vm.subscription.value as? Resource.Success)?.data is SubscriptionState.Update }
        assertEquals(card.cardId, ok(vm.subscription.value!!).details.cardId.toString())

        // The history row opens its receipt, which names the card now paying.
        val history = SubscriptionHistoryViewModel(repository)
        history.getSubscriptionHistory()
        awaitMain { history.state.value is Resource.Success }
        ok(history.state.value!!).single().onClicked()
        val receipt = history.navigate.value!!
        assertEquals(listOf("Weekly flowers", "visa", "4242", "25.00"), listOf(receipt.name, receipt.cardType, receipt.lastFourDigits, receipt.cost))
    }
}
