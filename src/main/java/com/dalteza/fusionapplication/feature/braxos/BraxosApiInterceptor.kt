/*
 * Adds a bearer token taken from the stored Braxos tokens and a JSON Accept header to each
 * request, logs the method and path, then sends it on.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.utility.extensions.logApiCall
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response

class BraxosApiInterceptor(
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val gson: Gson
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val accessToken = getStoredBraxosTokens(sharedPrefWrapper, gson)?.accessToken
        val request = builder
            .header("Authorization", "Bearer ${accessToken ?: ""}")
            .header("Accept", "application/json").build()
        // encodedPath leaves out the query string, so only the method and path are logged, never
        // the token.
        logApiCall("${request.method}/${request.url.encodedPath}", null)

        return chain.proceed(request)
    }
}
