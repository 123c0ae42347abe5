/*
 * Retrofit GET call whose full URL is supplied on each call.
 */
package com.dalteza.fusionapplication.feature.splash

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ConfigService {
    @GET
    suspend fun getAppConfigurations(@Url url: String): Response<ArrayList<AppConfiguration>>
}
