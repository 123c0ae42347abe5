/*
 * Retrofit API for the home screen: a suspending GET to getHomeV3 returning the wrapped HomeModel
 * response.
 */
package com.dalteza.fusionapplication.feature.home

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.home.model.HomeModel
import retrofit2.Response
import retrofit2.http.GET

interface HomeService {

    @GET("getHomeV3")
    suspend fun getHome(): Response<ServerResponseModel<HomeModel>>
}
