/*
 * Declares the Retrofit GET call to the noticeboard endpoint, which takes the optional JSON string
 * as its payload query parameter.
 */
package com.dalteza.fusionapplication.feature.noticeboard

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.noticeboard.model.NoticesModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NoticeBoardService {
    /**
     * Retrofit leaves a null payload out of the query string.
     */
    @GET("noticeboard")
    suspend fun getNoticeBoard(@Query("payload") payload: String?): Response<ServerResponseModel<NoticesModel>>
}
