/*
 * Retrofit GET to urlRedirect; the JSON request travels in the payload query parameter, and the
 * reply arrives wrapped in ServerResponseModel.
 */
package com.dalteza.fusionapplication.feature.urlredirect

import com.dalteza.fusionapplication.data.ServerResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface UrlRedirectService {

    @GET("urlRedirect")
    suspend fun getUrlRedirect(
            @Query("payload") payload: String
    ): Response<ServerResponseModel<UrlRedirectResponse>>
}
