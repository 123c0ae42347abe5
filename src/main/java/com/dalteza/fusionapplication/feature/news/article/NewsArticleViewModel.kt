/*
 * Loads one news article for display. fetchArticle posts Loading, asks NewsRepository for news
 * filtered by a NewsRequest built from the article ID, and reduces the returned list to one
 * article. The outcome lands in state as a Resource<Article>, and an empty list is reported as
 * Failure with a localized message.
 */
package com.dalteza.fusionapplication.feature.news.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.news.NewsRepository
import com.dalteza.fusionapplication.feature.news.model.Article
import com.dalteza.fusionapplication.feature.news.model.NewsRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The [ViewModel] for a single news [Article].
 */
@HiltViewModel
class NewsArticleViewModel @Inject constructor(
    val repository: NewsRepository,
    val resources: ResourceProvider
) : ViewModel() {

    private val _state = MutableLiveData<Resource<Article>>()
    val state: LiveData<Resource<Article>> = _state

    /**
     * Fetches the news [Article] given [articleId].
     */
    fun fetchArticle(articleId: String): Job = viewModelScope.launch {
        // Loading is posted first so observers can show progress while the request is suspended.
        _state.value = Resource.Loading()

        val response = repository.getNews(NewsRequest(articleId))
        // Each repository outcome is mapped from a list to a single article; if several articles
        // come back, only the first is kept.
        val result: Resource<Article> = when (response) {
            is Resource.Failure -> Resource.Failure(response.throwable)
            is Resource.Success ->
                if (response.data.isEmpty()) {
                    // An empty Success has no article to show, so it becomes a Failure whose
                    // message is the news_empty string.
                    val message = resources.getString(R.string.news_empty)
                    Resource.Failure(Throwable(message))
                } else Resource.Success(response.data.first())
            is Resource.Loading -> Resource.Loading()
        }

        _state.value = result
    }
}
