package com.dalteza.fusionapplication.feature.dallanex

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.dallanex.model.DisableDallanexUserAccessRequest
import com.dalteza.fusionapplication.feature.dallanex.model.GetPinRequest
import com.dalteza.fusionapplication.feature.dallanex.model.GetPinResponse
import com.dalteza.fusionapplication.feature.dallanex.model.ValidatePINResponse
import com.dalteza.fusionapplication.feature.dallanex.model.ValidatePinRequest
import com.google.gson.Gson
import javax.inject.Inject

/**
 * Wrapper class that provides easy accessibility for network api of Dallanex.
 */
class DallanexRepository @Inject constructor(
    private val api: DallanexService,
    private val gson: Gson,
) : BaseRepository() {

    /**
     * Get Pin.
     *
     * Wrapper function for getPin api
     */
    suspend fun getPin(): Resource<GetPinResponse> =
        getObjectFromServerResponse(api.getPin(gson.toJson(GetPinRequest())))

    /**
     * Validate pin.
     */
    suspend fun validatePin(pin: String): Resource<ValidatePINResponse> =
        getObjectFromServerResponse(api.validatePin(ValidatePinRequest(pin)))

    /**
     * Disable Dallanex User Access
     */
    suspend fun disableDallanexUserAccess() =
        getObjectFromServerResponse(api.disableDallanexUserAccess(DisableDallanexUserAccessRequest()))
}
