/*
 * Gson target for a news reply; articles is null when absent.
 */
package com.dalteza.fusionapplication.feature.news.model

import com.google.gson.annotations.SerializedName

data class NewsResponse(
    @SerializedName("articles")
    val articles: List<Article>?
)
