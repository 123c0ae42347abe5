/*
 * Adds an Authorization header built from the user's token and a JSON Accept header to each
 * request, logs the method and path, then forwards the request.
 */
package com.dalteza.fusionapplication.feature.sine

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.utility.extensions.logApiCall
import okhttp3.Interceptor
import okhttp3.Response

class SineApiInterceptor(private val cbreConfig: CbreConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read from the config on every request, so a changed token applies without
        // rebuilding the client.
        val newRequest = chain.request().newBuilder()
            .header("Authorization", "Host ${cbreConfig.userDetails.authToken}")
            .header("Accept", "application/json")
            .build()

        logApiCall("${newRequest.method}/${newRequest.url.encodedPath}", null)
        return chain.proceed(newRequest)
    }
}
