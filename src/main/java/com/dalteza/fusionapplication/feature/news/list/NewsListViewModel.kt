/*
 * Loads news articles from the repository for an optional category and exposes them to the screen
 * as LiveData of list items. Each fetch posts Loading first, then the repository result with every
 * Article mapped into a NewsArticleAdapterItem. Each item's click callbacks write into playVideo
 * or displayArticle, so row taps come back to observers through this ViewModel.
 */
package com.dalteza.fusionapplication.feature.news.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.news.NewsRepository
import com.dalteza.fusionapplication.feature.news.list.model.NewsArticleAdapterItem
import com.dalteza.fusionapplication.feature.news.model.Article
import com.dalteza.fusionapplication.feature.news.model.NewsRequest

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class NewsListViewModel @Inject constructor(val repository: NewsRepository) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<NewsArticleAdapterItem>>>()
    val state: LiveData<Resource<List<NewsArticleAdapterItem>>> get() = _state

    private val _playVideo = MutableLiveData<Article>()
    val playVideo: LiveData<Article> get() = _playVideo

    private val _displayArticle = MutableLiveData<String>()
    val displayArticle: LiveData<String> get() = _displayArticle

    /**
     * Returns the launched Job so the caller can wait on or cancel it; an earlier fetch is not
     * cancelled by a new call.
     */
    fun fetchNews(category: String?): Job = viewModelScope.launch {
        // viewModelScope runs on the main dispatcher, so setting value directly is allowed here.
        _state.value = Resource.Loading()
        // Null or blank category gives a null request, e.g. "  " gives null while "sports" gives
        // NewsRequest(category = "sports").
        val newsRequest = category?.let {
            if (category.isNotBlank()) { NewsRequest(category = category) } else null
        }
        val news = repository.getNews(newsRequest)
        // The repository's Resource is kept and only its article list is mapped into adapter
        // items.
        _state.value = news.transform { articleList ->
            articleList.map { mapArticle(it) }
        }
    }

    private fun mapArticle(article: Article): NewsArticleAdapterItem {
        // With no gallery images, the single main image becomes a one-element list so the slider
        // always gets a list.
        val imageList = if (article.images.isNullOrEmpty()) listOf(article.image) else article.images
        // The third argument is true only when videoUrl is neither null nor empty.
        val imagesViewModel = ImageSliderViewModel(imageList, false, !article.videoUrl.isNullOrEmpty())
        return NewsArticleAdapterItem(
            id = article.id,
            title = article.title,
            subtitle = article.subtitle,
            readMoreLabel = article.readmoreLabel,
            images = imagesViewModel,
            onVideoClicked = {
                _playVideo.value = article
            },
            onClicked = { id ->
                _displayArticle.value = id
            })
    }
}
