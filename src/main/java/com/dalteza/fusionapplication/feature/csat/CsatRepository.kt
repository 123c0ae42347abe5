/*
 * Turns plain rating arguments into request bodies, awaits the matching CsatService call, and
 * hands the raw response to the inherited getObjectFromServerResponse, which yields a Resource
 * wrapping the parsed payload.
 */
package com.dalteza.fusionapplication.feature.csat

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.csat.model.CsatAnswerReponse
import com.dalteza.fusionapplication.feature.csat.model.CsatDismissResponse
import com.dalteza.fusionapplication.feature.csat.model.DismissRatingRequest
import com.dalteza.fusionapplication.feature.csat.model.SubmitRatingRequest
import javax.inject.Inject

class CsatRepository @Inject constructor(
    private val api: CsatService
) : BaseRepository() {

    /**
     * The rating travels as a string and a null comment goes into the request unchanged.
     */
    suspend fun submitCsatRating(
        id: String,
        rating: String,
        comment: String?
    ): Resource<CsatAnswerReponse> = getObjectFromServerResponse(
        api.submitRating(
            payload = SubmitRatingRequest(id, rating, comment)
        )
    )

    /**
     * Dismissal sends only the poll id.
     */
    suspend fun dismissCsat(
        id: String
    ): Resource<CsatDismissResponse> = getObjectFromServerResponse(
        api.dismissRating(
            payload = DismissRatingRequest(id)
        )
    )
}
