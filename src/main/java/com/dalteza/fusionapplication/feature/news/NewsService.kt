package com.dalteza.fusionapplication.feature.news

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.news.model.NewsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The payload is sent as one query parameter. Retrofit leaves it out when it is null.
 */
interface NewsService {

    /**
     * Gets the [ServerResponseModel] of [NewsResponse] given [payload].
     *
     * @param payload The custom payload as [String].
     */
    @GET("news")
    suspend fun getNews(
        @Query("payload") payload: String?
    ): Response<ServerResponseModel<NewsResponse>>
}
