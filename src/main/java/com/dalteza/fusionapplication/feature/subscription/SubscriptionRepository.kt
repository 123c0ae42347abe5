/*
 * Wraps the subscription endpoints so callers get a Resource instead of a raw Retrofit response.
 * Each method calls one SubscriptionService endpoint and passes the Response to the inherited
 * getObjectFromServerResponse, which yields a Resource of the inner type. List and details
 * requests are turned into JSON strings with the injected Gson and sent as a query value. Updates
 * pass the request object as it is.
 */
package com.dalteza.fusionapplication.feature.subscription

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionDetailsResponse
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionHistoryResponse
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionListRequest
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionRequest
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionStatus
import com.google.gson.Gson
import javax.inject.Inject

class SubscriptionRepository @Inject constructor(
    private val api: SubscriptionService,
    private val gson: Gson
) : BaseRepository() {

    /**
     * Only status.status is sent, wrapped in a SubscriptionListRequest, so the query holds a small
     * JSON object.
     */
    suspend fun getSubscriptionList(status: SubscriptionStatus): Resource<List<SubscriptionDetailsResponse>> =
        api.getSubscriptionList(
            gson.toJson(
                SubscriptionListRequest(status = status.status)
            )
        ).let {
            getObjectFromServerResponse(it)
        }

    suspend fun updateSubscription(request: SubscriptionRequest): Resource<SubscriptionDetailsResponse> =
        api.updateSubscription(request).let {
            getObjectFromServerResponse(it)
        }

    suspend fun getSubscriptionHistory(): Resource<List<SubscriptionHistoryResponse>> = api.getSubscriptionHistory().let {
        getObjectFromServerResponse(it)
    }

    /**
     * Takes the same request type as updateSubscription, but sends it as a JSON query string
     * rather than a body.
     */
    suspend fun getSubscriptionDetails(request: SubscriptionRequest): Resource<SubscriptionDetailsResponse> = api.getSubscriptionDetails(
        gson.toJson(request)
    ).let {
        getObjectFromServerResponse(it)
    }
}
