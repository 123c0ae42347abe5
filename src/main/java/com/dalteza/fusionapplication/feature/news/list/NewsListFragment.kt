/*
 * Shows a refreshable list of news articles fetched through NewsListViewModel, optionally filtered
 * by a category id taken from the fragment arguments. onCreate subscribes to three view model
 * streams: list state, video playback and article selection. onViewCreated then reads the
 * category, sets up the toolbar and list, starts the first fetch and records screen analytics.
 * Picking an entry in the filter sheet replaces the stored category and fetches again, so each
 * fetch uses the current category. Instances should come from newInstance, because onViewCreated
 * calls requireArguments.
 */
package com.dalteza.fusionapplication.feature.news.list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.NewsEmptyState
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.Category
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.VideoAnalyticHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.categoryfilter.CategoryFilterSheet
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment
import com.dalteza.fusionapplication.feature.news.list.model.NewsArticleAdapterItem
import com.dalteza.fusionapplication.feature.news.model.Article
import com.dalteza.fusionapplication.feature.video.FullScreenVideoPlayerActivity
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getCategoryParams
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * List of news articles, optionally filtered by category
 */
@AndroidEntryPoint(CbreFragment::class)
class NewsListFragment : Hilt_NewsListFragment(R.layout.fragment_content_with_toolbar) {

    /**
     * Optional category used to filter NewsList information
     */
    private var category: String? = null

    private val viewModel: NewsListViewModel by viewModels()
    private val binding by viewBinding { view -> FragmentContentWithToolbarBinding.bind(view) }
    private val emptyState by lazy { NewsEmptyState(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers are registered in onCreate against the fragment's own lifecycle, so they
        // are added once per fragment instance rather than again each time the view is recreated.
        viewModel.state.observe(this, ::handleState)
        viewModel.playVideo.observe(this, ::onFullScreenClicked)
        viewModel.displayArticle.observe(this, ::displayArticle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The category is re-read from the arguments each time the view is created, so it resets
        // to the argument value even after a category was picked from the filter sheet.
        category = requireArguments().getString(CATEGORY)
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
        initControls()
        // initControls runs first so the skeleton loader and refresh handler are in place before
        // the fetch starts.
        makeCallToAPI()

        AnalyticsUtil.trackScreensForFb(activity, ScreenName.NEWS_FEED.key) //track news feed screen

        AnalyticsUtil.trackAnalyticsForBe(
            context,
            EventName.NEWS_VIEWED.key,
            EventCategory.NEWS.key,
            null
        )

        AnalyticsHelper.trackScreen(
            AnalyticsScreen.NEWS_FEED,
            AnalyticsCategory.NEWS,
            context?.getCategoryParams(AnalyticsCategory.NEWS, category)
        )
    }

    private fun makeCallToAPI() {
        viewModel.fetchNews(category)
    }

    private fun initControls() {
        val cbreToolbar = cbreToolbar
        val args = requireArguments()
        // A missing or null TITLE argument falls back to genericNewsTitle.
        cbreToolbar.setTitle(args.getString(TITLE) ?: genericNewsTitle)

        binding.contentView.withSkeletonLoader(R.layout.row_news)
        binding.contentView.onRefresh { makeCallToAPI() }
        binding.contentView.setItemDecorator(SpaceItemDecoration(true))

        binding.contentView.inset(activityBottomNavigationHeight)

        // The filter icon is only offered when JavaUtil rejects the category and accepts the
        // building's category list. For example, a list opened with category "12" shows no filter,
        // while one opened with no category shows it if the building has news categories.
        if (!JavaUtil.isValidStr(category) && JavaUtil.isValidList(building.newsCategories)) {
            cbreToolbar.setMenuIcon(R.drawable.ic_filter)
        }
    }

    override fun onMenuClicked() {
        val newsCategories: List<Category> = building.newsCategories

        // "All" sits at index 0, so categories [Events, Offices] give the sheet [All, Events,
        // Offices].
        val categoryNames = arrayListOf(getString(R.string.common_all))
        categoryNames.addAll(newsCategories.map { it.label })

        val sheet = CategoryFilterSheet.newInstance(categoryNames)
        sheet.show(requireActivity().supportFragmentManager, null)
        // The chosen label is mapped back to a category by label. "All" matches no category and
        // yields null, which fetches unfiltered news. If two categories share a label, the first
        // one wins. The skeleton is shown again before the new fetch.
        sheet.listener = CategoryFilterSheet.OnCategorySelectedListener { category ->
            this.category = newsCategories.firstOrNull { it.label == category }?.id?.toString()

            binding.contentView.withSkeletonLoader(R.layout.row_news)
            makeCallToAPI()
        }
    }

    /**
     * Recomputed on each access: it uses the title of the menu entry for NEWS_ACTION when one is
     * found, otherwise the latest_news string.
     */
    private val genericNewsTitle: String
        get() = Utility.getMenuFromAction(requireContext(), NEWS_ACTION)?.title ?: getString(R.string.latest_news)

    private fun handleState(resource: Resource<List<NewsArticleAdapterItem>>) {
        when (resource) {
            is Resource.Success -> {
                // An empty successful result shows the empty state instead of an empty list.
                if (resource.data.isEmpty()) {
                    displayEmptyState()
                } else {
                    binding.contentView.withItems(resource.data)
                }
            }
            is Resource.Loading -> binding.contentView.withSkeletonLoader(R.layout.row_news)
            is Resource.Failure -> handleFailure(resource.throwable)
        }
    }

    private fun displayEmptyState() {
        binding.contentView.setEmptyState(emptyState)

        // The empty-state action routes to home; if no fragment router is available, the call does
        // nothing.
        binding.contentView.emptyStateListener {
            getFragmentRouter()?.startFragmentHome()
        }
    }

    private fun onFullScreenClicked(article: Article) {
        // The same bundle is passed both to the player and to the video-played analytics event, so
        // both see the same id, name and URL.
        val params = bundleOf(
            EventParameter.VIDEO_ID.key to article.id,
            EventParameter.VIDEO_NAME.key to article.title,
            EventParameter.VIDEO_URL.key to article.videoUrl
        )

        // A null video URL is passed to the player as an empty string.
        FullScreenVideoPlayerActivity.startFullScreenVideoPlayerActivity(
            requireContext(),
            article.id,
            article.videoUrl ?: "",
            params
        )
        VideoAnalyticHelper.newsVideoPlayedEvent(requireContext(), article.id, params)
    }

    private fun displayArticle(id: String) {
        NewsArticleFragment.newInstance(id).display(requireActivity())
    }

    companion object {
        private const val CATEGORY = "category"
        private const val TITLE = "title"
        private const val NEWS_ACTION = "latest_news"

        @JvmStatic
        fun newInstance(title: String?, category: String?): NewsListFragment {
            val fragment = NewsListFragment()
            // A null title or category is stored as a null value. getString then returns null,
            // which later selects the generic title and an unfiltered fetch.
            fragment.arguments = bundleOf(
                TITLE to title,
                CATEGORY to category
            )
            return fragment
        }
    }

}
