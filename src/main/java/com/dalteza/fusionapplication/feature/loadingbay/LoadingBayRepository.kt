/*
 * Wraps the loading-bay HTTP service so callers get Resource results. Each method awaits one
 * service call and hands the raw response to the inherited getObjectFromServerResponse helper. No
 * state is kept beyond the injected service, so the calls may come in any order.
 */
package com.dalteza.fusionapplication.feature.loadingbay

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.loadingbay.model.BayRequestResponse
import com.dalteza.fusionapplication.feature.loadingbay.model.BookLoadingBayRequest
import com.dalteza.fusionapplication.feature.loadingbay.model.BookingResponse
import com.dalteza.fusionapplication.feature.loadingbay.model.CancelRequest
import com.dalteza.fusionapplication.feature.loadingbay.model.CancellationResponse
import com.dalteza.fusionapplication.feature.loadingbay.model.LoadingBayResponse
import javax.inject.Inject

class LoadingBayRepository @Inject constructor(
    private val api: LoadingBayService,
) : BaseRepository() {
    suspend fun getLoadingBays(): Resource<List<LoadingBayResponse>> =
        getObjectFromServerResponse(api.getLoadingBays())

    /**
     * The fields go into BookLoadingBayRequest by position, so this argument order must match that
     * class's constructor. A blank comment such as "   " is sent as null rather than as
     * whitespace.
     */
    suspend fun bookLoadingBay(
        id: Int,
        buildingId: Int,
        floor: String,
        shop: String,
        date: String,
        company: String,
        vehicle: String,
        registration: String,
        time: String,
        comments: String
    ): Resource<BookingResponse> = getObjectFromServerResponse(
        api.bookLoadingBay(
            BookLoadingBayRequest(
                id,
                buildingId,
                floor,
                shop,
                date,
                company,
                vehicle,
                registration,
                time,
                comments.ifBlank { null }
            )
        )
    )

    /**
     * The request carries no arguments, so the service endpoint alone decides which requests come
     * back.
     */
    suspend fun getMyRequests(
    ): Resource<BayRequestResponse> =
        getObjectFromServerResponse(api.getMyRequests())

    /**
     * The id is wrapped in a CancelRequest body because the cancel endpoint takes it as a POST
     * body rather than a path value.
     */
    suspend fun cancelRequest(
        requestId: Int
    ): Resource<CancellationResponse> =
        getObjectFromServerResponse(api.cancelRequest(CancelRequest(requestId)))
}
