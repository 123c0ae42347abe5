/*
 * Wraps the RegistrationService endpoints and turns their HTTP responses into Resource results for
 * registration, building lookup, PIN checks, account deletion and avatar changes. Request data is
 * built as maps or JSON objects and serialized with Gson. The building lookup serializes its map
 * to a string, turns it into the request URL through apiURLWithPayLoad and maps the reply itself.
 * The PIN, deletion and avatar calls hand their raw Response to getObjectFromServerResponse.
 */
package com.dalteza.fusionapplication.feature.registration

import android.graphics.Bitmap
import android.util.Base64

import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.StateModel
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.model.response.ClientBuildingsResponse
import com.dalteza.fusionapplication.feature.registration.model.ValidatePinRequest
import com.google.gson.Gson

import java.io.ByteArrayOutputStream

import javax.inject.Inject

import org.json.JSONObject

import timber.log.Timber

class RegistrationRepository @Inject constructor(
    private val apiService: RegistrationService,
    private val userDetails: UserModel?,
    private val gson: Gson
) :
    BaseRepository() {
    /**
     * JSON field names written into request payloads.
     */
    companion object {
        const val DEVICE_TYPE = "device_type"
        const val ANDROID = "android"
        const val DEVICE_TOKEN = "device_token"

        const val CLIENT_ID = "clientid"

        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val USER_KEY = "userkey"
        const val BUILDINGID = "buildingid"
        const val TENANTID = "tenantid"

        const val EMAIL_ADDRESS = "email_address"

        const val MOBILE_NUMBER = "mobile_number"
        const val MOBILE_PREFIX = "mobile_prefix"

        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"

        const val COUNTRY = "country"
    }

    /**
     * Succeeds only when the HTTP call succeeded and the body carries data. The result holds the
     * app auth key only for status code 1002, so any other code still yields Success with a null
     * key. On failure the message falls back from message to errorMessage.
     */
    suspend fun registerUser(payload: Map<String, Any>): Resource<String?> =
        apiService.registerUser(gson.toJsonTree(payload).asJsonObject).let {
            if (it.isSuccessful && it.body()?.data != null) {
                // The auth key is only taken for status code 1002
                val name: String? = if (it.body()?.statusCode == 1002) {
                    it.body()?.data?.userProfile?.appAuthKey
                } else {
                    null
                }
                Resource.Success(name)
            } else {
                Resource.Failure(Throwable(it.body()?.message ?: it.body()?.errorMessage))
            }
        }

    suspend fun getClientBuildings(
        key: String,
        latitude: Double?,
        longitude: Double?,
        countryCode: String?,
    ): Resource<ClientBuildingsResponse> =
        apiURLWithPayLoad("getClientBuildings", gson.toJson(mutableMapOf<String, Any>().apply {
            put(USER_KEY, key)
            put(CLIENT_ID, AppConsts.clientID)
            // Coordinates are sent only as a pair, so a latitude without a longitude drops both.
            if (latitude != null && longitude != null) {
                put(LATITUDE, latitude)
                put(LONGITUDE, longitude)
            }
            // Blank codes, such as a lone space, are left out of the payload.
            if (countryCode != null && countryCode.isNotBlank()) {
                put(COUNTRY, countryCode)
            }
        })).let {
            apiService.getClientBuildings(it)
        }.let {
            // Pairs the body with checkApiFailure's result. The next step returns Success only
            // when that result is null and the body is present, and otherwise passes the failure
            // on.
            it.body() to checkApiFailure(it)
        }.let {
            return@let if ((it.second == null) && (it.first != null)) {
                Resource.Success(
                    ClientBuildingsResponse(
                        states = ArrayList(it.first!!.data.entries.map {
                            StateModel(it.key, it.value)
                        }), appAuthKey = it.first!!.appAuthKey
                    )
                )
            } else {
                Resource.Failure(it.second)
            }
        }

    suspend fun validateBuildingPin(request: ValidatePinRequest) =
        getObjectFromServerResponse(apiService.validateBuildingPin(request))

    suspend fun validateTenantPin(request: ValidatePinRequest) =
        getObjectFromServerResponse(apiService.validateTenantPin(request))

    suspend fun deleteMyAccount() = getObjectFromServerResponse(apiService.deleteMyAccount(JSONObject().apply {
        // With no user details or no device ID, an empty token is sent.
        put(DEVICE_TOKEN, userDetails?.deviceID.orEmpty())
    }.toString()))

    /**
     * A bitmap is sent as a JPEG at quality 85, Base64-encoded under photo, and Base64.DEFAULT
     * inserts line breaks into the encoded text. A null bitmap sends delete set to true instead.
     */
    suspend fun updateAvatar(bitmap: Bitmap?) = getObjectFromServerResponse(apiService.updateAvatar(gson.toJsonTree(bitmap?.let {
        try {
            val stream = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.JPEG, 85, stream)
            val imageBytes: ByteArray = stream.toByteArray()
            mapOf("photo" to Base64.encodeToString(imageBytes, Base64.DEFAULT))
        } catch (e: Exception) {
            Timber.e(e)
        }
    } ?: mapOf("delete" to true)).asJsonObject))

    suspend fun getAvatar() = getObjectFromServerResponse(apiService.getAvatar())
}
