package com.dalteza.fusionapplication.feature.news

import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.news.article.NewsArticleViewModel
import com.dalteza.fusionapplication.feature.news.list.NewsListViewModel
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The news list (by category) and an article opened from it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsTest {
    private val api = ContentBackend()
    private val repository = NewsRepository(api.service(), Gson())

    @After fun tearDown() = api.stop()

    private fun titles(vm: NewsListViewModel, category: String?): List<String> {
        vm.fetchNews(category)
        awaitMain { vm.state.value !is Resource.Loading }
        return (vm.state.value as Resource.Success).data.map { it.title }
    }

    @Test fun listThenArticle() {
        val list = NewsListViewModel(repository)
        assertEquals(listOf("Lift upgrade"), titles(list, "Building"))
        assertEquals(listOf("Rooftop garden opens", "Lift upgrade"), titles(list, null))
        val row = (list.state.value as Resource.Success).data.first()
        row.onClicked(row.id)
        val article = NewsArticleViewModel(repository, ResourceProviderImpl(RuntimeEnvironment.getApplication()))
        article.fetchArticle(list.displayArticle.value!!)
        awaitMain { article.state.value is Resource.Success }
        assertEquals("The new rooftop garden is open every weekday.", (article.state.value as Resource.Success).data.body)
        // An id the backend does not know gives the "no article" failure.
        article.fetchArticle("nope")
        awaitMain { article.state.value is Resource.Failure }
    }
}
