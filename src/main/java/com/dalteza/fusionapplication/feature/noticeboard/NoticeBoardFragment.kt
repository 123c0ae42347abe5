/*
 * Shows a notice board list under a toolbar, optionally limited to one notice id passed in through
 * the arguments. The view model's items LiveData drives the content view through its loading, list
 * and empty states. View creation sets up the toolbar and the refresh handler, starts the request
 * and records screen analytics. Pull-to-refresh reuses the same request path.
 */
package com.dalteza.fusionapplication.feature.noticeboard

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.NoticeBoardEmptyState
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.noticeboard.model.NoticeBoardAdapterItem
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getScreenNameUsingAction
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class NoticeBoardFragment : Hilt_NoticeBoardFragment(R.layout.fragment_content_with_toolbar) {
    companion object {
        /**
         * Both values may be null, and the keys must match the ones read back in initControls and
         * makeCallToAPI.
         */
        fun newInstance(title: String?, noticeId: String?): NoticeBoardFragment {
            return NoticeBoardFragment().apply {
                arguments = bundleOf(
                    "screen_title" to title,
                    "NOTICE_ID_KEY" to noticeId
                )
            }
        }
    }

    private val viewModel by viewModels<NoticeBoardViewModel>()
    private val binding by viewBinding(FragmentContentWithToolbarBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment itself, not its view, is the lifecycle owner, so the observer is added once
        // per fragment instance rather than once per view.
        viewModel.items.observe(this) {
            handleItems(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Controls are set up first, so the decorator and refresh handler already exist when the
        // first load starts.
        initControls()
        makeCallToAPI()

        // Screen and event analytics are sent again each time the view is created.
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.NOTICE_BOARD.key)
        AnalyticsUtil.trackAnalyticsForBe(
            context, EventName.NOTICEBOARD_VIEWED.key, EventCategory.NOTICEBOARD.key, null
        )
        AnalyticsHelper.trackScreen(AnalyticsScreen.NOTICE_BOARD, AnalyticsCategory.NOTICEBOARD)
    }

    /**
     * The first load and pull-to-refresh both use this path, and each reuses the notice id from
     * the arguments.
     */
    private fun makeCallToAPI() {
        Utility.ifNetworkConnected(activity) {
            viewModel.getNoticeBoard(arguments?.getString("NOTICE_ID_KEY"))
        }
    }

    private fun initControls() {
        var title = arguments?.getString("screen_title")
        // When the passed title is not valid, the title falls back to the screen name for the
        // noticeboard action, with the notice board string as its default.
        if (!title.isValid()) {
            title = requireContext().getScreenNameUsingAction(
                "noticeboard",
                getString(R.string.notice_board)
            )
        }
        cbreToolbar.setTitle(title)

        binding.contentView.setItemDecorator(SpaceItemDecoration(true))
        binding.contentView.onRefresh {
            makeCallToAPI()
        }

        // Insets the list by the activity's bottom navigation height.
        binding.contentView.inset(activityBottomNavigationHeight)
    }

    override fun onBackPressed(): Boolean {
        // Marks home as checked in the bottom navigation before the default back handling runs.
        setBottomNavigationbarHomeChecked()
        return super.onBackPressed()
    }

    private fun handleItems(data: Resource<List<NoticeBoardAdapterItem>>) {
        // Loading shows skeleton rows and a non-empty success shows the items. An empty success or
        // a failure shows the empty state, and a failure is also passed to handleFailure.
        when (data) {
            is Resource.Loading -> binding.contentView.withSkeletonLoader(R.layout.row_noticeboard)
            is Resource.Success -> if (data.data.isNotEmpty()) {
                binding.contentView.withItems(data.data)
            } else {
                showEmptyState()
            }
            is Resource.Failure -> {
                showEmptyState()
                handleFailure(data.throwable)
            }
        }
    }

    private fun showEmptyState() {
        // The empty state's action opens the home fragment through the router, if there is one.
        binding.contentView.setEmptyState(NoticeBoardEmptyState(requireContext())) {
            getFragmentRouter()?.startFragmentHome()
        }
    }
}
