/*
 * Turns network failures into synthetic HTTP 200 responses carrying a JSON error body, so callers
 * read them as server error payloads instead of catching exceptions. Offline requests are never
 * sent and get status_code 1501; SSL and I/O failures get 1502, other exceptions 1503, and
 * non-success HTTP responses keep their code inside the body. When throwUponTelecommandData is on,
 * successful bodies are peeked for telecommand data, and a TelecommandDataException is thrown once
 * the response has been received. Failures on splash-screen endpoints are also logged with network
 * info.
 */
package com.dalteza.fusionapplication.data

import android.content.Context
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.CommonApiResponse
import com.dalteza.fusionapplication.data.model.TelecommandData
import com.dalteza.fusionapplication.data.model.TelecommandDataException
import com.dalteza.fusionapplication.data.model.getTelecommandDataIfExists
import com.dalteza.fusionapplication.utility.DatadogTools
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.networkInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import timber.log.Timber

class ExceptionHandlingInterceptor(
    val gson: Gson,
    val context: Context
) : Interceptor {

    /**
     * peekBody reads at most this many bytes without consuming the body, so the caller can still
     * read the full response.
     */
    private val peekBodyLength: Long = 2000
    /**
     * Off by default; callers toggle it at runtime.
     */
    var throwUponTelecommandData = false

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response
        var telecommandData: Pair<String, TelecommandData>? = null

        if (Utility.isNetworkConnected(context)) {
            try {
                response = chain.proceed(request)

                // Redirects and 304 responses are treated like successes and passed through.
                if (response.isSuccessful || response.isRedirect || response.code == 304) {
                    if (throwUponTelecommandData) {
                        telecommandData = getTelecommandDataIfExists(response.peekBody(peekBodyLength).string())
                    }
                } else {
                    // Server errors
                    logSplashScreenFailure(request, Exception(response.message))
                    // The original response is closed before it is replaced, releasing its body.
                    response.close()
                    // The HTTP code moves into the body, so a 500 becomes HTTP 200 with
                    // status_code 500, which BaseRepository maps to ResponseException(500, ...).
                    return formErrorResponse(request, response.code, response.message, context.getString(R.string.error))
                }
            } catch (e: SSLHandshakeException) {
                logSplashScreenFailure(request, e)
                return formErrorResponse(request, 1502, null, context.getString(R.string.time_error))
            } catch (e: IOException) {
                logSplashScreenFailure(request, e)
                return formErrorResponse(request, 1502, null, context.getString(R.string.error))
            } catch (e: Exception) {
                logSplashScreenFailure(request, e)
                return formErrorResponse(request, 1503, null, context.getString(R.string.error))
            }

            // Thrown outside the try block, so the generic Exception catch cannot turn it into an
            // error response.
            if (telecommandData != null) {
                throw TelecommandDataException(telecommandData.first, telecommandData.second)
            }
        } else {
            // Offline branch: the chain never proceeds, and no splash-screen logging happens.
            return formErrorResponse(request, 1501, null, context.getString(R.string.internet))
        }

        return response
    }

    private fun formErrorResponse(
        request: Request,
        noInternetErrorCode: Int,
        internalMessage: String?,
        errorMessage: String
    ): Response {
        // The same text goes into both error_msg and msg.
        val stringJSON = gson.toJson(ServerErrorResponse(statusCode = noInternetErrorCode, errorMessage = errorMessage, msg = errorMessage))

        // Always HTTP 200, so Retrofit treats the response as successful and parses the JSON body;
        // the status line message is internalMessage when given, otherwise the error text.
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message(internalMessage ?: errorMessage)
            .body(stringJSON.toResponseBody(null))
            .build()
    }

    private fun logSplashScreenFailure(request: Request, e: Exception) {
        // Only endpoints whose last path segment is in SPLASH_APIS are logged; failures on others
        // show up only through the error response.
        if (AppConsts.SPLASH_APIS.contains(request.url.pathSegments.last())) {
            FirebaseCrashlytics.getInstance().setCustomKey("Network Info", context.networkInfo())
            DatadogTools.addAttribute( "Network Info", context.networkInfo())
            Timber.e(e, request.url.encodedPath)
        }
    }

    /**
     * The JSON shape of synthetic error bodies; status defaults to the common error value that
     * BaseRepository checks for.
     */
    private data class ServerErrorResponse(
        @SerializedName("status") var status: String = CommonApiResponse.STATUS_ERROR.value,
        @SerializedName("status_code") var statusCode: Int,
        @SerializedName("error_msg") var errorMessage: String,
        @SerializedName("msg") var msg: String
    )
}
