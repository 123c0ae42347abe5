/*
 * Turns BuildingDataService calls into Resource results. Each method builds any JSON payload,
 * passes it to the inherited apiURLWithPayLoad to get the URL, and awaits the suspend call. It
 * then checks, in order, HTTP success, a parsed body, a server status of "error" and non-null
 * data. The first check that fails gives a Failure, and passing all of them gives Success with the
 * data. The order matters because each later check reads a body that the earlier checks proved
 * present.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.CommonApiResponse
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.ErrorType
import com.dalteza.fusionapplication.data.model.AuthModel
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ResponseException
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData
import com.dalteza.fusionapplication.data.model.toModel
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughModel
import javax.inject.Inject
import org.json.JSONObject

class BuildingRepository @Inject constructor(
    private val service: BuildingDataService,
) : BaseRepository() {

    companion object {
        private const val GET_BUILDING_DATA = "getBuildingData"
        private const val GET_CLIENT_THEME = "getClientTheme"
        private const val GET_WALKTHROUGH = "getWalkthrough"
        /**
         * JSON key under which AppConsts.clientID is sent for theme and walkthrough requests.
         */
        private const val CLIENT_ID = "clientid"
    }

    suspend fun getBuildingData(buildingId: String?): Resource<BuildingDataModel> {
        // A null buildingId gives a null payload for apiURLWithPayLoad. Otherwise "B1", for
        // example, becomes {"buildingid":"B1"}.
        val paramObj = buildingId?.let {
            JSONObject().apply {
                put("buildingid", it)
            }.toString()
        }
        val response = service.getBuildingData(apiURLWithPayLoad(GET_BUILDING_DATA, paramObj))

        val model = response.body()
        // An HTTP failure keeps the transport code and message. A 2xx response with no parsed body
        // reuses the HTTP code with the generic invalid-response text.
        return if (!response.isSuccessful) {
            Resource.Failure(ResponseException(response.code(), response.message()))
        } else if (model == null) {
            Resource.Failure(
                ResponseException(response.code(), CommonApiResponse.INVALID_SERVER_RESPONSE.value)
            )
        } else if (model.status == "error") {
            Resource.Failure(
                ResponseException(
                    model.statusCode,
                    model.message
                )
            )
        } else if (model.data == null) {
            Resource.Failure(
                ResponseException(response.code(), CommonApiResponse.INVALID_SERVER_RESPONSE.value)
            )
        } else {
            Resource.Success(model.data)
        }
    }

    /**
     * Unlike the other calls, there is no status == "error" check here. A missing body or missing
     * data carries ErrorType.ERROR_PARSE instead of the HTTP code. An HTTP failure is wrapped in a
     * plain Exception with no code.
     */
    suspend fun getUserRoles(): Resource<AuthModel> {
        val response = service.getUserRoles()
        val model = response.body()
        return if (!response.isSuccessful){
            Resource.Failure(Exception(response.message()))
        } else if (model == null) {
            Resource.Failure(
                ResponseException(
                    ErrorType.ERROR_PARSE.numVal,
                    CommonApiResponse.INVALID_SERVER_RESPONSE.value
                )
            )
        } else if (model.data == null) {
            Resource.Failure(
                ResponseException(
                    ErrorType.ERROR_PARSE.numVal,
                    CommonApiResponse.INVALID_SERVER_RESPONSE.value
                )
            )
        } else {
            // The list of string maps is converted to an AuthModel by the toModel extension, not
            // returned as it is.
            Resource.Success(model.toModel())
        }
    }

    /**
     * key is sent as the Authorization header, and a null key leaves that header out. The payload
     * holds only the client id.
     */
    suspend fun getClientTheme(key: String? = null): Resource<ThemeModelResponseData> {
        val payload = JSONObject().apply {
            put(CLIENT_ID, AppConsts.clientID)
        }

        val response =
            service.getClientTheme(apiURLWithPayLoad(GET_CLIENT_THEME, payload.toString()), key)
        val model = response.body()

        return if (!response.isSuccessful) {
            Resource.Failure(
                ResponseException(
                    response.code(),
                    response.message()
                )
            )
        } else if (model == null) {
            Resource.Failure(
                ResponseException(
                    response.code(),
                    CommonApiResponse.INVALID_SERVER_RESPONSE.value
                )
            )
        } else if (model.status == "error") {
            // A server error uses the fixed code -1 with the body's message, whereas
            // getBuildingData forwards the body's statusCode.
            Resource.Failure(
                ResponseException(
                    -1,
                    model.message
                )
            )
        } else if (model.data == null) {
            // A non-error status with null data is treated as an invalid response under the HTTP
            // code.
            Resource.Failure(
                ResponseException(
                    response.code(),
                    CommonApiResponse.INVALID_SERVER_RESPONSE.value
                )
            )
        } else Resource.Success(model.data)
    }

    /**
     * Follows the same payload and check order as getClientTheme. Here key is non-null, so an
     * Authorization header is always sent.
     */
    suspend fun getWalkthrough(key: String): Resource<WalkthroughModel> {
        val payload = JSONObject().apply {
            put(CLIENT_ID, AppConsts.clientID)
        }

        val response =
            service.getWalkthrough(apiURLWithPayLoad(GET_WALKTHROUGH, payload.toString()), key)
        val model = response.body()

        return if (!response.isSuccessful) {
            Resource.Failure(
                ResponseException(
                    response.code(),
                    response.message()
                )
            )
        } else if (model == null) {
            Resource.Failure(
                ResponseException(
                    response.code(),
                    CommonApiResponse.INVALID_SERVER_RESPONSE.value
                )
            )
        } else if (model.status == "error") {
            // As in getClientTheme, a server error is reported with code -1 and the body's
            // message.
            Resource.Failure(
                ResponseException(
                    -1,
                    model.message
                )
            )
        } else if (model.data == null) {
            Resource.Failure(
                ResponseException(
                    response.code(),
                    CommonApiResponse.INVALID_SERVER_RESPONSE.value
                )
            )
        } else model.data.let { walkthrough -> Resource.Success(walkthrough) }
    }
}
