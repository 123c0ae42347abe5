/*
 * Fetches and redeems offers through OffersService. Each raw Retrofit response goes to
 * BaseRepository.getObjectFromServerResponse, which unwraps it into a Resource holding a list of
 * OfferModel. Fetching first turns the request into a JSON string. Redeeming passes the request
 * object as it is.
 */
package com.dalteza.fusionapplication.feature.offers

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.offers.model.GetOffersRequest
import com.dalteza.fusionapplication.feature.offers.model.OfferModel
import com.dalteza.fusionapplication.feature.offers.model.RedeemOfferRequest
import com.dalteza.fusionapplication.utility.extensions.toJsonOrNull
import com.google.gson.Gson
import javax.inject.Inject

class OffersRepository @Inject constructor(
    private val api: OffersService,
    private val gson: Gson
) : BaseRepository() {
    suspend fun getOffers(request: GetOffersRequest?): Resource<List<OfferModel>> {
        // The request, which may be null, becomes the "payload" query string. If payloadString is
        // null, Retrofit leaves that parameter out of the URL.
        val payloadString = gson.toJsonOrNull(request)
        return getObjectFromServerResponse(
            api.getOffers(payloadString)
        )
    }

    suspend fun redeemOffer(request: RedeemOfferRequest): Resource<List<OfferModel>> {
        return getObjectFromServerResponse(
            api.redeemOffer(request)
        )
    }
}
