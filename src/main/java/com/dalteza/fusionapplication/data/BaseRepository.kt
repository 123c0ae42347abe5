/*
 * Base for repositories that turn Retrofit responses wrapped in ServerResponseModel into Resource
 * results. checkApiFailure sorts each response into an exception or null, and
 * getObjectFromServerResponse turns that verdict into Success or Failure.
 */
package com.dalteza.fusionapplication.data

import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.CommonApiResponse
import com.dalteza.fusionapplication.data.model.InternetConnectionException
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ResponseException
import retrofit2.Response

open class BaseRepository {

    /**
     * The payload is inserted as-is, so action "x" with payload "y" gives BASE_URL_API +
     * "x?payload=y".
     */
    protected fun apiURLWithPayLoad(action: String, payload: String? = null): String {
        if (payload == null) {
            return AppConsts.BASE_URL_API + action
        }
        return "${AppConsts.BASE_URL_API}$action?payload=$payload"
    }

    protected fun <T> getObjectFromServerResponse(response: Response<ServerResponseModel<T>>): Resource<T> {
        val failure = checkApiFailure(response)
        val serverResponseModel = response.body()
        // A successful HTTP response with a null body already yields a non-null failure from
        // checkApiFailure, so Success requires both checks to pass.
        return if (failure == null && serverResponseModel != null) {
            Resource.Success(serverResponseModel.data)
        } else {
            Resource.Failure(failure)
        }
    }

    protected fun <T> checkApiFailure(response: Response<ServerResponseModel<T>>): Exception? {
        val serverResponseModel = response.body()
        val errorMsg = getResponseMessage(serverResponseModel)
        // HTTP status is checked before the body, then the 1501 code that
        // ExceptionHandlingInterceptor writes for offline requests, then the error status; any
        // other status counts as success.
        return when {
            !response.isSuccessful -> ResponseException(response.code(), errorMsg)
            serverResponseModel == null -> Exception("")
            // 1501: no network connection
            serverResponseModel.statusCode == 1501 -> InternetConnectionException(errorMsg)
            CommonApiResponse.STATUS_ERROR.value == serverResponseModel.status ->
                ResponseException(
                    serverResponseModel.statusCode,
                    errorMsg
                )
            else -> null
        }
    }

    companion object {
        @JvmStatic
        protected fun <T> getResponseMessage(body: ServerResponseModel<T>?): String {
            if (!body?.message.isNullOrBlank()) {
                return body?.message!!
            } else if (!body?.errorMessage.isNullOrBlank()) {
                return body?.errorMessage!!
            }
            return ""
        }
    }
}
