/*
 * Wraps the Braxos elevator backend: linking a user through a host service, refreshing stored
 * tokens, fetching and caching a completed profile, updating it, listing reachable car groups and
 * calling a car. provision and verifyUser publish their results through two state flows. The other
 * public calls return a Resource directly. Every reply becomes Resource.Success or a
 * Resource.Failure holding a specific exception, and hasTokenExpired and getError share that
 * classification. Tokens and profile are saved as JSON through SharedPrefWrapper.saveAuthState,
 * and refreshToken reads the saved tokens back, so it fails as not registered until tokens have
 * been stored (verifyPin stores them).
 */
package com.dalteza.fusionapplication.feature.braxos

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.di.Braxos
import com.dalteza.fusionapplication.feature.braxos.data.BraxosBeacon
import com.dalteza.fusionapplication.feature.braxos.data.BraxosCallRequest
import com.dalteza.fusionapplication.feature.braxos.data.BraxosCarGroupWithRegion
import com.dalteza.fusionapplication.feature.braxos.data.BraxosEmptyLocationException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosFloorWithRegion
import com.dalteza.fusionapplication.feature.braxos.data.BraxosInvalidLinkingCodeException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosNotRegisteredException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosProfile
import com.dalteza.fusionapplication.feature.braxos.data.BraxosProfileCodeRequest
import com.dalteza.fusionapplication.feature.braxos.data.BraxosProfileNotMatchedException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosRefreshTokenException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosRefreshTokenExpiredException
import com.dalteza.fusionapplication.utility.getUpdatedData
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

class BraxosRepository @Inject constructor(
    @Braxos private val BASE_URL: String,
    private val hostService: BraxosHostService,
    private val apiService: BraxosApiService,
    private val gson: Gson,
) {

    /**
     * Starts as Loading with no data, and resetProvisionFlow puts it back there, so observers can
     * tell a fresh state from a finished provision.
     */
    private val _provisionFlow = MutableStateFlow<Resource<Long>>(Resource.Loading())
    val provisionFlow: StateFlow<Resource<Long>> = _provisionFlow
    fun resetProvisionFlow() {
        _provisionFlow.value = Resource.Loading()
    }

    /**
     * The Loading value carries a timestamp: 0 initially and after a reset, the current time when
     * verifyUser starts.
     */
    private val _userVerificationFlow: MutableStateFlow<Resource<Long>> = MutableStateFlow(Resource.Loading(0L))
    val userVerificationFlow: StateFlow<Resource<Long>> = _userVerificationFlow
    fun resetUserVerificationFlow() {
        _userVerificationFlow.value = Resource.Loading(0L)
    }

    /**
     * Expiry needs both a 400 or 401 code and a body mentioning "expired" in any case. For
     * example, (401, "Token Expired") is true, (401, null) is false and (403, "expired") is false.
     */
    private fun hasTokenExpired(code: Int?, body: String?) =
        HTTP_STATUS_TOKEN_EXPIRY.contains(code) && (body ?: "").contains("expired", ignoreCase = true)

    /**
     * Sends the stored tokens to the refresh endpoint and overwrites the stored tokens with the
     * reply. A missing stored token gives BraxosNotRegisteredException without any network call.
     */
    private suspend fun refreshToken(sharedPrefWrapper: SharedPrefWrapper): Resource<Long> {
        val tokens = getStoredBraxosTokens(sharedPrefWrapper, gson)
        return if (tokens == null) {
            Resource.Failure(BraxosNotRegisteredException())
        } else {
            val jsonObject = gson.toJsonTree(tokens).asJsonObject
            val response = apiService.refreshTokens(jsonObject)
            val resBody = response.body()
            if (response.isSuccessful && resBody != null) {
                // A successful HTTP reply can still carry an error object, so the body's error
                // field decides the outcome.
                if (resBody.error == null) {
                    sharedPrefWrapper.saveAuthState(
                        "Braxos",
                        gson.toJson(resBody)
                    )
                    // The success value is only the completion time in milliseconds. Callers get
                    // the tokens from shared preferences, not from the result.
                    Resource.Success(System.currentTimeMillis())
                } else {
                    val error = resBody.error
                    if (hasTokenExpired(error.code, error.body)) {
                        Resource.Failure(BraxosRefreshTokenExpiredException())
                    } else {
                        Resource.Failure(BraxosRefreshTokenException())
                    }
                }
            } else {
                // Covers both a non-2xx status and a 2xx status with an empty body.
                Resource.Failure(BraxosRefreshTokenException())
            }
        }
    }

    /**
     * A stored profile already marked completed short-circuits to success without a network call.
     * Only a completed fetched profile is stored.
     */
    private suspend fun retrieveProfile(sharedPrefWrapper: SharedPrefWrapper): Resource<Long> {
        var retrievedProfile = getStoredBraxosProfile(sharedPrefWrapper, gson)
        return if (retrievedProfile?.completed == true)
            Resource.Success(System.currentTimeMillis())
        else {
            // Fetch the profile and store it once it is completed
            val response = apiService.getProfile()
            if (response.isSuccessful) {
                retrievedProfile = response.body()
                if (retrievedProfile?.completed == true) {
                    sharedPrefWrapper.saveAuthState(
                        "Braxos_profile",
                        gson.toJson(retrievedProfile)
                    )
                    Resource.Success(System.currentTimeMillis())
                } else {
                    // If the body is null, both values are null, hasTokenExpired returns false and
                    // the result is BraxosProfileNotMatchedException.
                    val code = retrievedProfile?.error?.code
                    val body = retrievedProfile?.error?.body
                    if (hasTokenExpired(code, body))
                        Resource.Failure(BraxosRefreshTokenExpiredException())
                    else
                        Resource.Failure(BraxosProfileNotMatchedException())
                }
            } else {
                getError(response.code(), response.message())
            }
        }
    }

    fun provision(sharedPrefWrapper: SharedPrefWrapper) {
        // Refreshing must succeed before the profile is fetched. Any refresh failure is emitted as
        // it is, and the profile step is skipped.
        _provisionFlow.getUpdatedData {
            emit(Resource.Loading())
            val tokenExpiredResponse = refreshToken(sharedPrefWrapper)
            if (tokenExpiredResponse is Resource.Success) {
                emit(retrieveProfile(sharedPrefWrapper))
            } else {
                emit(tokenExpiredResponse)
            }
        }
    }

    fun verifyUser(buildingId: String) {
        _userVerificationFlow.getUpdatedData {
            // The Loading timestamp marks when this verification attempt began.
            emit(Resource.Loading(System.currentTimeMillis()))
            val jsonObject = gson.toJsonTree(
                BraxosHostRequest("Braxos", "requestUserVerification", buildingId)
            ).asJsonObject
            val response = hostService.requestUserVerification(jsonObject)
            val serverResponseModel: ServerResponseModel<*>? = response.body()
            // The status is compared after lowercasing, so "SUCCESS" also counts. A null body or
            // status falls through to getError with null fields, which yields a plain Exception.
            if (serverResponseModel?.status?.lowercase() == "success") {
                emit(Resource.Success(System.currentTimeMillis()))
            } else emit(getError(serverResponseModel?.statusCode, serverResponseModel?.errorMessage))
        }
    }

    /**
     * Validates the PIN through the host service. On success it stores the returned tokens and
     * then returns whatever retrieveProfile produces, so the caller learns whether the profile is
     * completed.
     */
    suspend fun verifyPin(sharedPrefWrapper: SharedPrefWrapper, buildingId: String, pin: String): Resource<Long> {
        val jsonObject = gson.toJsonTree(
            BraxosHostRequest("Braxos", "validateCode", buildingId, pin)
        ).asJsonObject
        val hostResponse = hostService.validateCode(jsonObject)
        val serverResponseModel: ServerResponseModel<*>? = hostResponse.body()
        return if (serverResponseModel?.status?.lowercase() == "success") {
            // Data that is null gives a null response, and that leads to the BraxosException(null)
            // branch.
            val response: BraxosHostValidateCodeResponse? = serverResponseModel.data as BraxosHostValidateCodeResponse?
            val tokens = response?.tokens
            if (tokens != null) {
                sharedPrefWrapper.saveAuthState(
                    "Braxos",
                    gson.toJson(tokens)
                )
                retrieveProfile(sharedPrefWrapper)
            } else {
                Resource.Failure(BraxosException(null))
            }
        } else getError(serverResponseModel?.statusCode, serverResponseModel?.errorMessage)
    }

    /**
     * Classifies an error code and message. For example, (400, "Invalid email verification code")
     * gives BraxosInvalidLinkingCodeException, (500, "") gives Exception(""), (null, "x") gives
     * Exception("x"), and (404, "Not Found") gives BraxosException(404 to "Not Found").
     */
    private fun <T> getError(
        code: Int?,
        message: String?
    ): Resource.Failure<T> =
        if (HTTP_STATUS_TOKEN_EXPIRY.contains(code) && (message ?: "").contains("email verification code", ignoreCase = true))
            Resource.Failure(BraxosInvalidLinkingCodeException())
        else if (code == null || message == null || message.isEmpty())
            Resource.Failure(Exception(message ?: ""))
        else
            Resource.Failure(BraxosException(code to message))

    /**
     * Token expiry is checked before completion. A completed profile is returned as the server
     * sent it and is not written to shared preferences here.
     */
    suspend fun updateProfile(profile: BraxosProfile): Resource<BraxosProfile> {
        val response = apiService.updateProfile(profile)
        val resBody = response.body()
        return if (response.isSuccessful) {
            val code = resBody?.error?.code
            val body = resBody?.error?.body
            if (hasTokenExpired(code, body))
                Resource.Failure(BraxosRefreshTokenExpiredException())
            else {
                if (resBody != null && resBody.completed) {
                    Resource.Success(resBody)
                } else {
                    // A profile that is not completed and has no error object reaches getError
                    // with nulls and becomes Exception("").
                    getError(code, body)
                }
            }
        } else {
            getError(response.code(), response.message())
        }
    }

    /**
     * Same reply handling as updateProfile. A 400 or 401 error whose body mentions "email
     * verification code" comes back as BraxosInvalidLinkingCodeException through getError.
     */
    suspend fun submitLinkingCode(code: String): Resource<BraxosProfile> {
        val jsonObject = gson.toJsonTree(BraxosProfileCodeRequest(code)).asJsonObject
        val response = apiService.verifyEmailCode(jsonObject)
        val resBody = response.body()
        return if (response.isSuccessful) {
            val errorCode = resBody?.error?.code
            val body = resBody?.error?.body
            if (hasTokenExpired(errorCode, body))
                Resource.Failure(BraxosRefreshTokenExpiredException())
            else {
                if (resBody != null && resBody.completed) {
                    Resource.Success(resBody)
                } else {
                    getError(errorCode, body)
                }
            }
        } else {
            getError(response.code(), response.message())
        }
    }

    suspend fun getLocations(braxosBeacon: BraxosBeacon?): Resource<List<BraxosCarGroupWithRegion>> {
        // A missing beacon fails at once with BraxosEmptyLocationException, because the request
        // needs its battery and hmac values.
        return if (braxosBeacon == null) {
            Resource.Failure(BraxosEmptyLocationException())
        } else {
            val response = apiService.getLocations(braxosBeacon.battery, braxosBeacon.hmac)
            val resBody = response.body()
            if (response.isSuccessful) {
                val code = resBody?.error?.code
                val body = resBody?.error?.body
                if (hasTokenExpired(code, body)) {
                    Resource.Failure(BraxosRefreshTokenExpiredException())
                } else {
                    // Produces one entry per car group, each tagged with its location's region.
                    // Two locations with 3 and 1 car groups give 4 entries.
                    val list = resBody?.data?.flatMap { location -> // carGroup x location
                        location.carGroups.map { carGroup ->
                            BraxosCarGroupWithRegion(carGroup.sourceFloors, carGroup.destinationFloors, location.region)
                        }
                    }
                    // Null data, an empty location list or locations without car groups all count
                    // as no locations.
                    if (list.isNullOrEmpty())
                        Resource.Failure(BraxosEmptyLocationException())
                    else
                        Resource.Success(list)
                }
            } else {
                getError(response.code(), response.message())
            }
        }
    }

    /**
     * On success, returns the destination floor's marking paired with the car value from the
     * reply.
     */
    suspend fun callElevator(
        beacon: BraxosBeacon?,
        destinationFloor: BraxosFloorWithRegion
    ): Resource<Pair<String, String>> {
        return if (beacon == null) {
            Resource.Failure(Exception())
        } else {
            // The last request field is always sent as an empty string.
            val jsonObject = gson.toJsonTree(
                BraxosCallRequest(beacon.battery, beacon.hmac, destinationFloor.floorId, "")
            ).asJsonObject
            // The call goes to the host of the destination floor's region
            val elevatorUrl: HttpUrl = (BASE_URL + "car/call").toHttpUrl().newBuilder()
                .host(destinationFloor.region.hostName)
                .build()
            // Scheme, port and path come from BASE_URL plus "car/call", with only the host
            // replaced. toHttpUrl throws IllegalArgumentException if that concatenation is not a
            // valid URL.
            val response = apiService.callCar(elevatorUrl.toString(), jsonObject)
            val resBody = response.body()
            if (response.isSuccessful) {
                val code = resBody?.error?.code
                val body = resBody?.error?.body
                if (hasTokenExpired(code, body)) {
                    Resource.Failure(BraxosRefreshTokenExpiredException())
                } else {
                    val car = resBody?.car
                    // A missing or blank car counts as failure even on HTTP success. With no error
                    // object, getError yields Exception("").
                    if (car.isNullOrBlank())
                        getError(code, body)
                    else
                        Resource.Success(Pair(destinationFloor.floorMarking, car))
                }
            } else {
                getError(response.code(), response.message())
            }
        }
    }

    companion object {
        /**
         * Only these two statuses can be read as token expiry or as an invalid linking code. Any
         * other status goes through getError's remaining branches.
         */
        private val HTTP_STATUS_TOKEN_EXPIRY = listOf(400, 401)
    }
}
