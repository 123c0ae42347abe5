/*
 * Declares a suspending Retrofit GET on getAppMenu whose Response wrapper keeps the HTTP status
 * alongside the parsed body.
 */
package com.dalteza.fusionapplication.feature.menu

import com.dalteza.fusionapplication.data.ServerResponseModel
import retrofit2.Response
import retrofit2.http.GET

interface AppMenuService {

    @GET("getAppMenu")
    suspend fun getAppMenu(): Response<ServerResponseModel<AppMenuResponse>>

}
