/*
 * Wraps the access service calls for the current building. Each method builds a request whose
 * targetid is building.clientId, awaits the suspend service call and passes the response through
 * getObjectFromServerResponse into a Resource. The user lookup returns a typed GetUserResponse,
 * while the OTP and unlink calls return Resource<Any>.
 */
package com.dalteza.fusionapplication.feature.lendlease

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.lendlease.model.GetUserRequest
import com.dalteza.fusionapplication.feature.lendlease.model.GetUserResponse
import com.dalteza.fusionapplication.feature.lendlease.model.OtpRequest
import com.dalteza.fusionapplication.feature.lendlease.model.UnlinkUserRequest
import com.dalteza.fusionapplication.feature.lendlease.model.ValidateOtpRequest
import javax.inject.Inject

class LendLeaseRepository @Inject constructor(private val api: LendleaseService, private val building: BuildingDataModel) : BaseRepository() {
    suspend fun getUser(): Resource<GetUserResponse> {
        val request = GetUserRequest(
            targetid = building.clientId
        )

        return getObjectFromServerResponse(api.getUser(request))
    }

    suspend fun getOtp(mobile: String): Resource<Any> {
        val request = OtpRequest(
            targetid = building.clientId,
            mobile = mobile,
        )

        return getObjectFromServerResponse(api.getOtp(request))
    }

    /**
     * The pin travels in the otp field beside mobile. No state is kept between getOtp and this
     * call, so the caller must supply both values again.
     */
    suspend fun validateOtp(mobile: String, pin: String): Resource<Any> {
        val request = ValidateOtpRequest(
            targetid = building.clientId,
            mobile = mobile,
            otp = pin,
        )

        return getObjectFromServerResponse(api.validateOtp(request))
    }

    suspend fun unlinkUser() : Resource<Any> {
        val request = UnlinkUserRequest(
            targetid = building.clientId,
        )

        // Unlinking sends only the building's clientId, with no user or mobile field.
        return getObjectFromServerResponse(api.unlinkUser(request))
    }
}
