/*
 * Wraps the single ad hoc order cost call: the request goes to AdhocOrderService, and its Retrofit
 * response is passed to the inherited getObjectFromServerResponse.
 */
package com.dalteza.fusionapplication.feature.payment

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostRequest
import javax.inject.Inject

class AdhocOrderRepository @Inject constructor(
    private val service: AdhocOrderService
) : BaseRepository() {

    suspend fun adHocOrderCost(
        adHocOrderCostRequest: AdHocOrderCostRequest,
    ) = getObjectFromServerResponse(service.sendAdHocOrderCost(adHocOrderCostRequest)
    )
}
