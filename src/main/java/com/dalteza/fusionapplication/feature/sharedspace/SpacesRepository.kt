/*
 * Turns shared-space network calls into Resource results for callers. Each method makes one
 * suspend call through SpacesService. Every method except bookSpace hands the Retrofit response to
 * getObjectFromServerResponse from BaseRepository. The two queries that take a request turn it
 * into a JSON string with the injected Gson and send it as a query parameter. The POST calls pass
 * their request objects straight through as bodies.
 */
package com.dalteza.fusionapplication.feature.sharedspace

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.sharedspace.model.BookSpaceRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.BookSpaceResponse
import com.dalteza.fusionapplication.feature.sharedspace.model.BookedSpacesResponse
import com.dalteza.fusionapplication.feature.sharedspace.model.CancelSpaceRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.GetSpacesRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceResponse
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceAvailabilityRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceAvailabilityResponse
import com.dalteza.fusionapplication.feature.sharedspace.model.UnlockSpaceRequest
import com.dalteza.fusionapplication.utility.extensions.toJsonOrNull
import com.google.gson.Gson

import javax.inject.Inject

class SpacesRepository @Inject constructor(
    private val api: SpacesService,
    private val resources: ResourceProvider,
    private val gson: Gson
) : BaseRepository() {

    suspend fun getSpaces(request: GetSpacesRequest?): Resource<SharedSpaceResponse>{
        // json may be null here, and Retrofit leaves out a @Query parameter whose value is null.
        val json = gson.toJsonOrNull(request)
        val response = api.getSpaces(json)
        return getObjectFromServerResponse(response)
    }

    suspend fun bookSpace(request: BookSpaceRequest): Resource<ServerResponseModel<BookSpaceResponse>>{
        val response = api.bookSpace(request)
        // Unlike the other methods, this returns the whole ServerResponseModel, not just its data.
        // A missing body or null data gives the generic error Failure without consulting
        // checkApiFailure. Otherwise, a null result from checkApiFailure gives Success and any
        // error gives Failure.
        return if (response.body()?.data != null){
            val error = checkApiFailure(response)
            if (error == null) Resource.Success(response.body()!!)
            else Resource.Failure(error)
        }else{
            Resource.Failure(Exception(resources.getString(R.string.generic_error_message)))
        }
    }

    suspend fun getBookings(): Resource<BookedSpacesResponse>{
        val response = api.getBookings()
        return getObjectFromServerResponse(response)
    }

    suspend fun cancelBooking(request: CancelSpaceRequest): Resource<Any>{
        val response = api.cancelBooking(request)
        return getObjectFromServerResponse(response)
    }

    suspend fun unlockSpace(request: UnlockSpaceRequest): Resource<Any>{
        val response = api.unlockSpace(request)
        return getObjectFromServerResponse(response)
    }

    suspend fun getAvailability(request: SpaceAvailabilityRequest): Resource<SpaceAvailabilityResponse>{
        // Plain toJson is used here because the request is non-null and the service needs a
        // non-null payload string.
        val jsonRequest = gson.toJson(request)
        val response = api.getAvailability(jsonRequest)
        return getObjectFromServerResponse(response)
    }

}
