/*
 * Runs on every OkHttp request and reads the token from the stored config each time. A sign-in or
 * sign-out therefore takes effect on the next request.
 */
package com.dalteza.fusionapplication.data

import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.utility.getCbreConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's token as the Authorization header. A request that already carries one
 * (the theme key, for example) or a user without a token goes out unchanged.
 */
class AuthenticationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = getCbreConfig(ContextWrapper.appContext).userDetails?.authToken
        if (token.isNullOrEmpty() || request.header("Authorization") != null) return chain.proceed(request)
        // The header carries the token exactly as stored, with no scheme prefix added.
        return chain.proceed(request.newBuilder().header("Authorization", token).build())
    }
}
