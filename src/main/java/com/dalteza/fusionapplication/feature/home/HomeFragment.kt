package com.dalteza.fusionapplication.feature.home

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.BaseFragment
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Client
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentHomeBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsConsentBottomSheet
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.csat.CsatFragment
import com.dalteza.fusionapplication.feature.home.adapters.HomeData
import com.dalteza.fusionapplication.feature.home.model.BannerAdapterItem
import com.dalteza.fusionapplication.feature.home.model.BannerModel
import com.dalteza.fusionapplication.feature.home.model.QuickLinksAdapterItem
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.extensions.checkSoftUpdate
import com.dalteza.fusionapplication.utility.extensions.goToPlayStore
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.isAnalyticsConsentRequired
import com.dalteza.fusionapplication.utility.extensions.shouldSendGoogleAnalytics
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment(R.layout.fragment_home) {

    private val binding by viewBinding(FragmentHomeBinding::bind)
    private val viewModel by viewModels<HomeViewModel>()

    private var apiCallsJob: Job? = null
    private var autoScroller: ScrollHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset transitions to default to enable a regular tab switch
        enterTransition = null
        exitTransition = null
        reenterTransition = null
        returnTransition = null

        // The observers are bound to the fragment's lifecycle, not the view's, so they are
        // registered once per fragment instance.
        viewModel.apply {
            state.observe(this@HomeFragment, ::handleState)
            itemSelected.observe(this@HomeFragment, ::onWhatsNewItemSelected)
            polls.observe(this@HomeFragment) { displayedPoll ->
                binding.pollBanner.showPollBanner(displayedPoll)
            }
            csat.observe(this@HomeFragment) { csatModel ->
                CsatFragment
                    .newInstance(csatModel)
                    .show(parentFragmentManager, null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            homeEmptyState.setListener {
                viewModel.getHomeData()
            }
            swipeRefresh.setOnRefreshListener {
                viewModel.refreshAppData()
            }
            pollBanner.setListener { poll ->
                viewModel.pollsMaybeLater(poll)
            }
        }
        autoScroller = ScrollHandler()
        checkSoftUpdate()
        checkAnalyticsConsent()
    }

    override fun onResume() {
        super.onResume()
        // Data is loaded only while the list is empty, so returning to a filled home screen does
        // not refetch.
        if (binding.homeRecyclerView.adapter == null
            || binding.homeRecyclerView.adapter?.itemCount == 0
        ) {
            // Load the data after a short delay, once the list has been laid out
            apiCallsJob = lifecycleScope.launch {
                delay(100L)
                viewModel.getPolls()
                view?.doOnLayout {
                    viewModel.setListWidth(it.measuredWidth)
                    val homeData = viewModel.mapToHomeData(cbreConfig.getHomeModel())
                    // The cached home model is used once and then cleared, so any later empty-list
                    // resume fetches from the view model instead.
                    cbreConfig.setHomeModel(null)
                    if (homeData == null) {
                        viewModel.getHomeData()
                    } else {
                        displayHomeData(homeData)
                    }
                }
                // This runs right after the layout callback is registered, not after the data is
                // shown.
                trackScreenVisit()
            }
        }
        (activity as? MainActivity)?.setBottomNavigationVisibility(View.VISIBLE)
        autoScroller?.resumeScrolling()
        binding.homeRecyclerView.inset(activityBottomNavigationHeight)
    }

    override fun onPause() {
        super.onPause()
        apiCallsJob?.cancel()
        autoScroller?.pauseScrolling()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // ScrollHandler is tied to the view and is created again in onViewCreated.
        autoScroller = null
    }

    private fun trackScreenVisit() {
        // The Firebase screen name depends on the client. The AnalyticsHelper screen is always the
        // default home page.
        val screenName = if (AppConsts.client == Client.HKL) {
            ScreenName.HOME_PAGE_HKL
        } else {
            ScreenName.HOME_PAGE_DEFAULT
        }
        AnalyticsUtil.trackScreensForFb(activity, screenName.key)
        AnalyticsHelper.trackScreen(AnalyticsScreen.HOME_PAGE_DEFAULT, AnalyticsCategory.HOME_PAGE)
    }

    private fun checkSoftUpdate() {
        if (checkSoftUpdate(building, sharedPrefWrapper)) {
            CbreModalDialog.newInstance(
                getString(R.string.update_available),
                SpannableString.valueOf(
                    getString(
                        R.string.update_available_message,
                        getString(R.string.app_name)
                    )
                ),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_update_required),
                getString(R.string.update_app_cta),
                getString(R.string.common_not_now),
                showCloseIcon = false
            ).apply {
                setListener(object : CbreModalDialog.ModalListener {
                    override fun onDismissed() {
                        // Dismissing stores the offered soft update version.
                        sharedPrefWrapper.setSoftUpdateVersion(building.softUpdateVersion)
                    }

                    override fun onCtaClicked() {
                        requireContext().goToPlayStore()
                    }
                })
            }.show(parentFragmentManager, null)
        }
    }

    private fun checkAnalyticsConsent() {
        // Analytics consent is handled only for users with a validated email. When consent is
        // still required the sheet is shown; otherwise collection is enabled only if sending is
        // allowed.
        if (AppUtil.isUserEmailValidated(user)) {
            // Ask for consent when it is still required, otherwise enable collection if allowed.
            if (requireContext().isAnalyticsConsentRequired()) AnalyticsConsentBottomSheet.newInstance()
                .show(parentFragmentManager, null)
            else if (requireContext().shouldSendGoogleAnalytics()) Firebase.analytics.setAnalyticsCollectionEnabled(
                true
            )
        }
    }

    internal fun handleState(state: Resource<HomeData>) {
        when (state) {
            is Resource.Success -> {
                binding.swipeRefresh.isRefreshing = false
                hideLoading()
                (activity as? MainActivity)?.updateBottomNav()
                displayHomeData(state.data)
                binding.homeRecyclerView.visibility = View.VISIBLE
                binding.homeEmptyState.visibility = View.GONE
            }
            is Resource.Loading -> {
                // A pull-to-refresh already shows its own spinner, so the full loading indicator
                // is shown only for other loads.
                if (!binding.swipeRefresh.isRefreshing) showLoading()
            }
            is Resource.Failure -> {
                binding.swipeRefresh.isRefreshing = false
                // The empty state's listener retries getHomeData.
                binding.homeEmptyState.visibility = View.VISIBLE
                handleFailure(state.throwable)
            }
        }
    }

    internal fun displayHomeData(data: HomeData) {
        // The carousel starts at position 1.
        makeBanners(data.banners, 1, data)
    }

    private fun makeBanners(banners: List<BannerModel>, pos: Int, data: HomeData) {
        // Banner items call back into this after paging. The view may already be destroyed, and
        // then the binding cannot be used.
        if (view == null) return

        // Order of rows: the banner carousel first, quick links only when visible, then the
        // featured items.
        val list = mutableListOf<Any>().apply {
            add(
                BannerAdapterItem(
                    banners,
                    pos,
                    autoScroller,
                    { p -> makeBanners(banners, p, data) },
                    { view != null && binding.homeRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE }
                )
            )
            val quickLinksAdapterItem = QuickLinksAdapterItem(cbreConfig)
            if (quickLinksAdapterItem.isVisible) {
                add(quickLinksAdapterItem)
            }
            addAll(data.featured)
        }
        binding.homeRecyclerView.withItems(list.toList())
    }

    internal fun onWhatsNewItemSelected(selected: SelectedWhatsNewItem) {
        // Users whose email is not validated see the validation dialog instead. Items with an
        // empty link are ignored.
        if (!AppUtil.isUserEmailValidated(user)) {
            (activity as? MainActivity)?.showValidationDialog()
        } else if (!TextUtils.isEmpty(selected.linkTo))
            navigateTo(selected.linkTo, selected.id, selected.category)

    }

    private fun navigateTo(linkTo: String, id: String?, itemCategory: String?) {
        // The link is looked up in the app menu. If there is no match, a valid link string is used
        // directly as the action. Nothing is opened or tracked when fragmentRouter is null.
        val fragAppMenuModel = AppUtil.getMatchingMenuModel(linkTo, itemCategory, 0, cbreConfig.appMenuData)
        fragmentRouter?.let {
            fragAppMenuModel?.let { appMenuModel ->
                trackCarousalAnalytics(linkTo, id)
                it.startFragmentOnAction(appMenuModel.action, appMenuModel, id, null)
            } ?: run {
                if (JavaUtil.isValidStr(linkTo)) {
                    trackCarousalAnalytics(linkTo, id)
                    it.startFragmentOnAction(linkTo, null, id, null)
                }
            }
        }
    }

    private fun trackCarousalAnalytics(linkTo: String, id: String?) {
        // The item id is sent as a parameter only when it is not blank. Otherwise the event
        // carries no parameters.
        val eventParams: Map<String, String>? = if (!id.isNullOrBlank()) mapOf(AnalyticsParameter.ITEM_ID to id) else null
        // Each known link sends both a backend event and an AnalyticsHelper event. Any other link
        // is not tracked.
        when (linkTo) {
            "latest_news" -> {
                AnalyticsUtil.trackAnalyticsForBe(
                    context,
                    EventName.HOME_PAGE_NEWS_TAPPED.key,
                    EventCategory.HOME_PAGE.key,
                    id
                )
                AnalyticsHelper.trackEvent(AnalyticsEvent.HOME_PAGE_NEWS_TAPPED, AnalyticsCategory.HOME_PAGE, eventParams)
            }
            "event_and_classes" -> {
                AnalyticsUtil.trackAnalyticsForBe(
                    context,
                    EventName.HOME_PAGE_EVENTS_TAPPED.key,
                    EventCategory.HOME_PAGE.key,
                    id
                )
                AnalyticsHelper.trackEvent(AnalyticsEvent.HOME_PAGE_EVENTS_TAPPED, AnalyticsCategory.HOME_PAGE, eventParams)
            }
            "offers" -> {
                AnalyticsUtil.trackAnalyticsForBe(
                    context,
                    EventName.HOME_PAGE_OFFERS_TAPPED.key,
                    EventCategory.HOME_PAGE.key,
                    id
                )
                AnalyticsHelper.trackEvent(AnalyticsEvent.HOME_PAGE_OFFERS_TAPPED, AnalyticsCategory.HOME_PAGE, eventParams)
            }
            "concierge" -> {
                AnalyticsUtil.trackAnalyticsForBe(
                    context,
                    EventName.HOME_PAGE_CONCIERGE_TAPPED.key,
                    EventCategory.HOME_PAGE.key,
                    id
                )
                AnalyticsHelper.trackEvent(AnalyticsEvent.HOME_PAGE_CONCIERGE_TAPPED, AnalyticsCategory.HOME_PAGE, eventParams)
            }
            else -> {

            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()
    }
}
