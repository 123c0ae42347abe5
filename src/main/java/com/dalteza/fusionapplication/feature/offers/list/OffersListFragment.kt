/*
 * Shows a list of offers in a content view with a toolbar, driven by the state LiveData of
 * OffersListViewModel. The observer is registered once in onCreate, while each new view starts a
 * fetch. Each Resource state is turned into a skeleton loader, an alert, the list or its empty
 * state, or a jump to a single offer's details. An offer id passed in the arguments goes along
 * with the first successful fetch only, so later fetches just load the list.
 */
package com.dalteza.fusionapplication.feature.offers.list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.OffersEmptyState
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.offers.OffersAnalytics
import com.dalteza.fusionapplication.feature.offers.details.OfferDetailsFragment
import com.dalteza.fusionapplication.feature.offers.model.OfferModel
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class OffersListFragment :
    Hilt_OffersListFragment(R.layout.fragment_content_with_toolbar), MainFragment {

    private val binding by viewBinding(FragmentContentWithToolbarBinding::bind)
    private val viewModel: OffersListViewModel by viewModels()
    private var title: String? = null

    companion object {
        private const val TITLE = "title"
        private const val OFFER_ID = "offerid"

        /**
         * Both values may be null, and the id stays a string until a fetch parses it.
         */
        fun newInstance(title: String?, offerId: String?): OffersListFragment =
            OffersListFragment().apply {
                arguments =
                    bundleOf(
                        TITLE to title,
                        OFFER_ID to offerId)
            }
    }

    override fun selectFirstTab() {

    }

    override fun selectLastTab() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner here, so the observer is added once per
        // fragment instance rather than once per view.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view, for example after returning from the back stack, fetches the list
        // again.
        fetchOffers()

        this.title = arguments?.getString(TITLE)
        cbreToolbar.setTitle(this.title)

        binding.contentView.setItemDecorator(SpaceItemDecoration(true))
        binding.contentView.onRefresh { fetchOffers(isRefreshing = true) }
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
        binding.contentView.inset(activityBottomNavigationHeight)
        OffersAnalytics.offerListShown()
    }

    private fun fetchOffers(isRefreshing: Boolean = false) {
        // Nothing is requested without a network connection, and then the id argument is kept for
        // a later attempt. The id "12" is sent as 12, while "0", "-3" or "abc" become null, so
        // only a positive id is ever passed.
        Utility.ifNetworkConnected(context) {
            // The offer id argument is used only once, then dropped so refreshes don't reopen it
            viewModel.getOffers(arguments?.getString(OFFER_ID)?.toIntOrNull()?.takeIf { it > 0 },isRefreshing)
            arguments?.remove(OFFER_ID)
        }
    }

    private fun handleState(state: Resource<OffersListViewModel.OffersListState>) {
        when (state) {
            is Resource.Failure -> {
                // A failure without a message shows no alert and leaves the current content as it
                // is.
                displayAlert(state.throwable?.message)
            }
            is Resource.Loading -> {
                showLoading()
            }
            is Resource.Success -> {
                // GoToOffer opens the details screen instead of rendering rows.
                when (val data = state.data) {
                    is OffersListViewModel.OffersListState.Offers -> displayOffersList(data.items)
                    is OffersListViewModel.OffersListState.GoToOffer -> goToOffer(data.offer)
                }
            }
        }
    }

    private fun displayOffersList(offersModels: List<OfferAdapterItem>) {
        if (offersModels.isEmpty()) {
            binding.contentView.setEmptyState(
                emptyState = OffersEmptyState(requireContext())
            ) {
                // The empty state's action leads home only when the fragment router is available.
                getFragmentRouter()?.startFragmentHome()
             }
        } else {
            binding.contentView.withItems(offersModels)
        }

    }

    private fun goToOffer(offersModel: OfferModel) {
        // The list title is handed on so the details screen can show it.
        OfferDetailsFragment.newInstance(offersModel, this.title).display(requireActivity())
    }

    private fun displayAlert(errorMsg: String?) {
        errorMsg?.let {
            Utility.showAlert(context, it)
        }
    }

    override fun showLoading() {
        // The skeleton uses the offer row layout, so placeholders match the real rows.
        binding.contentView.withSkeletonLoader(R.layout.row_offer)
    }
}
