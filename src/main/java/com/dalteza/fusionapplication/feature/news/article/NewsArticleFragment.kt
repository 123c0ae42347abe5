/*
 * Shows one news article whose id comes from the fragment arguments. An observer registered in
 * onCreate sends each Resource state from the view model either to the loader, the failure handler
 * or displayArticle. On success, displayArticle fills the image slider, title, HTML body,
 * more-info button and external links, adjusts a bottom margin and sends several analytics events.
 * The host activity's bottom navigation, when the host is a FragmentRouter, is set to GONE while
 * the view exists and back to VISIBLE in onDestroyView.
 */
package com.dalteza.fusionapplication.feature.news.article

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.BaseFragment
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.customview.LoaderAdapter
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentNewsArticleBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.VideoAnalyticHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.news.model.Article
import com.dalteza.fusionapplication.feature.video.FullScreenVideoPlayerActivity
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.extensions.cleanTagWhiteSpacesHtml
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.setHtmlText
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt takes BaseFragment as the base class given in the annotation, so this fragment extends the
 * generated Hilt_NewsArticleFragment, which builds on BaseFragment.
 */
@AndroidEntryPoint(BaseFragment::class)
class NewsArticleFragment : Hilt_NewsArticleFragment(R.layout.fragment_news_article) {

    /**
     * Assigned in onViewCreated, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var articleId: String

    private val viewModel: NewsArticleViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance(articleId: String) =
            NewsArticleFragment().apply {
                // The key must match the one read in onViewCreated, or requireString there cannot
                // find the id.
                arguments = bundleOf("newsid_key" to articleId)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so the observer is added
        // once per fragment instance and not again each time the view is recreated.
        viewModel.state.observe(this) { handleState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)

        // Reads the id that newInstance stored under the same key.
        articleId = requireArguments().requireString("newsid_key")

        // Runs on every view creation, so coming back from the back stack requests the article
        // again.
        viewModel.fetchArticle(articleId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    /**
     * Usable only between onViewCreated and onDestroyView; handleState and displayArticle both go
     * through it.
     */
    private val binding: FragmentNewsArticleBinding by viewBinding(FragmentNewsArticleBinding::bind)

    private fun handleState(state: Resource<Article>) {
        when (state) {
            is Resource.Failure -> handleFailure(state.throwable)
            is Resource.Loading -> {
                // Shows placeholder content in single mode while the scroll view with the real
                // content stays hidden until Success.
                binding.loader.adapter = LoaderAdapter(R.layout.news_content, resources, isSingleMode = true)
                binding.loader.isVisible = true
                binding.scrollView.isVisible = false
            }

            is Resource.Success -> displayArticle(state.data)
        }
    }

    private fun displayArticle(article: Article) {
        val content = binding.content

        AnalyticsUtil.trackAnalyticsForBe(
            requireContext(),
            EventName.NEWS_TAPPED.key,
            EventCategory.NEWS.key,
            article.id
        )

        AnalyticsUtil.trackEventsForFb(
            requireContext(),
            EventName.NEWS_READ.key,
            bundleOf(
                EventParameter.ARTICLE_ID.key to article.id,
                EventParameter.ARTICLE_NAME.key to article.title
            )
        )

        with(binding) {
            // The loader is removed from the container rather than only hidden, and the content
            // becomes visible.
            container.removeView(loader)
            scrollView.isVisible = true
            articleMoreInfoBtn.updateButtonColor(null)
        }

        // Falls back to a one-item list: if images is null or empty, the slider shows
        // [article.image] alone.
        val images = article.images.takeIf { !it.isNullOrEmpty() } ?: listOf(article.image)

        // The third flag is true only when videoUrl is non-null and non-empty.
        val imageSliderViewModel = ImageSliderViewModel(
            images,
            false,
            !article.videoUrl.isNullOrEmpty()
        )
        with(content.articleImageSlider) {
            // Any slider callback opens the full-screen player for this article.
            listener = ImageSlider.ImageSliderListener { onFullScreenClicked(article) }
            load(imageSliderViewModel)
        }
        content.articleHeadingText.displayValidText(article.title)
        content.articleBodyText.setHtmlText(article.body.cleanTagWhiteSpacesHtml())

        binding.articleMoreInfoBtn.text = article.moreInfoLabel
        binding.articleMoreInfoBtn.visibility = if (article.link != null) View.VISIBLE else View.GONE
        binding.articleMoreInfoBtn.setOnClickListener { article.link?.let { link -> getFragmentRouter()?.startFragmentWithLink(link) } }
        // When the more-info button is shown, the external links are outlined so only that button
        // stays filled; otherwise they take the filled style.
        val buttonStyle =
            if (binding.articleMoreInfoBtn.visibility == View.VISIBLE) ButtonStyle.OUTLINED else ButtonStyle.FILLED
        content.articleExternalLinks.visibility = if (!article.externalLinks.links.isNullOrEmpty()) View.VISIBLE else View.GONE
        content.articleExternalLinks.applyStyle(buttonStyle)
        content.articleExternalLinks.initExternalLinks(article.externalLinks) { link ->
            AndroidUtil.handleExternalLinkClick(
                requireView(),
                link,
                AnalyticsParameter.ARTICLE_NAME,
                article.title,
                EventParameter.NEWS.key,
                EventCategory.NEWS,
                AnalyticsCategory.NEWS,
                article.id,
                null
            )
        }

        // Keep the last visible content above the floating "more info" button
        if (binding.articleMoreInfoBtn.visibility == View.VISIBLE) {
            // Total bottom margin is the button height plus twice button_margin_large, e.g. 48 px
            // height and a 16 px dimension give 48 + 32 = 80 px.
            val bottomMargin = resources.getDimension(R.dimen.button_margin_large).times(2).toInt()
            // The margin goes on whichever view is last on screen: the external links when
            // visible, else the body text.
            val view = if (content.articleExternalLinks.visibility == View.VISIBLE)
                content.articleExternalLinks
            else content.articleBodyText

            // The parent layout must use MarginLayoutParams, or this cast throws
            // ClassCastException.
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = binding.articleMoreInfoBtn.height + bottomMargin
            view.layoutParams = layoutParams
        }

        // Called only after the content is shown.
        hideLoading()
        // The screen event carries the article id and title.
        val valueMapArticle = mutableMapOf<AnalyticsParameter, String?>()
        valueMapArticle[AnalyticsParameter.CONTENT_ID] = article.id
        valueMapArticle[AnalyticsParameter.CONTENT_TITLE] = article.title
        AnalyticsHelper.trackScreen(AnalyticsScreen.NEWS_DETAIL_VIEW, AnalyticsCategory.NEWS, valueMapArticle)
    }

    /**
     * Builds one bundle and passes it to both the player activity and the played-video event, so
     * both record the same id, title and URL.
     */
    private fun onFullScreenClicked(article: Article) {
        val dataForAnalytics = bundleOf(
            EventParameter.VIDEO_ID.key to article.id,
            EventParameter.VIDEO_NAME.key to article.title,
            EventParameter.VIDEO_URL.key to article.videoUrl
        )
        FullScreenVideoPlayerActivity.startFullScreenVideoPlayerActivity(
            context = requireContext(),
            videoId = article.id,
            url = article.videoUrl.orEmpty(),
            analyticsBundle = dataForAnalytics
        )
        VideoAnalyticHelper.newsVideoPlayedEvent(
            context = requireContext(),
            videoId = article.id,
            analyticBundle = dataForAnalytics
        )
    }
}
