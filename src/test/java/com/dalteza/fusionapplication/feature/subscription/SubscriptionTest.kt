package com.dalteza.fusionapplication.feature.subscription

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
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

/** A paid building service subscription: details, cancelling it, its history, against the backend stand-in. */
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
}
