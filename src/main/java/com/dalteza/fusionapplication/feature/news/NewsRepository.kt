/*
 * Fetches news articles from NewsService and turns the Retrofit response into a Resource. The
 * request is serialized to a JSON query payload, API failures become Failure, and a missing body
 * becomes an empty Success list.
 */
package com.dalteza.fusionapplication.feature.news

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.news.model.Article
import com.dalteza.fusionapplication.feature.news.model.NewsRequest
import com.dalteza.fusionapplication.utility.extensions.toJsonOrNull
import com.google.gson.Gson
import javax.inject.Inject

class NewsRepository @Inject constructor(
    private val service: NewsService,
    private val gson: Gson
) : BaseRepository() {

    /**
     * Gets the [List] of [Article] given [request].
     */
    suspend fun getNews(request: NewsRequest?): Resource<List<Article>> {
        // When toJsonOrNull returns null, Retrofit leaves the payload parameter out of the query.
        val response = service.getNews(gson.toJsonOrNull(request))
        checkApiFailure(response)?.let { return Resource.Failure(it) }

        // A null body, data or article list gives an empty list, so callers get Success rather
        // than Failure.
        val articles = response.body()?.data?.articles ?: listOf()
        return Resource.Success(articles)
    }
}
