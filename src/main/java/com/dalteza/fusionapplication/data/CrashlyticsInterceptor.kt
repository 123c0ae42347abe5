/*
 * Sends each API call's last path segment and the response's x-azure-ref header to logApiCall,
 * returning the response unchanged.
 */
package com.dalteza.fusionapplication.data

import com.dalteza.fusionapplication.utility.extensions.logApiCall
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CrashlyticsInterceptor() : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val modifiedRequest = request.newBuilder().build()
        val apiName = modifiedRequest.url.pathSegments.last()
        val response = chain.proceed(modifiedRequest)
        // Logging happens only after proceed returns, so calls that throw are not logged; the
        // header value is null when absent.
        logApiCall(apiName, response.headers["x-azure-ref"])
        return response
    }
}
