/*
 * Shows a filtered list of concierge services by watching the view model's state and drawing a
 * skeleton loader, the service rows, an empty state or a failure for each state it receives.
 * Filters start from the fragment arguments read in onCreate. A fetch runs when the view is
 * created, on pull-to-refresh and when a category is picked, each time through
 * Utility.ifNetworkConnected. Tapping a row opens ConciergeRequestFragment for that service with
 * the response title.
 */
package com.dalteza.fusionapplication.feature.concierge.list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConciergeListEmptyState
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeResponse
import com.dalteza.fusionapplication.feature.concierge.request.ConciergeRequestFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class ConciergeListFragment :
    Hilt_ConciergeListFragment(R.layout.fragment_content) {

    /**
     * Both filters start from the arguments and can later be changed by onCategorySelected, so
     * they are kept as mutable fields.
     */
    private var serviceIDToQuery: String? = null
    private var category: String? = null

    private val binding by viewBinding(FragmentContentBinding::bind)

    private val viewModel: ConciergeListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        serviceIDToQuery = arguments?.getString(ARG_SERVICE_ID)
        category = arguments?.getString(ARG_CATEGORY_ID)
        // The observer is registered once per fragment instance, tied to the fragment lifecycle
        // rather than the view's, so recreating the view does not add a second observer.
        viewModel.state.observe(this) { handleState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the row spacing before any items are loaded.
        binding.contentView.setItemDecorator(SpaceItemDecoration(0, true))

        binding.contentView.onRefresh {
            getServices()
        }

        // Fetches on every view creation, so returning from the back stack also reloads the list.
        getServices()
    }

    override fun onResume() {
        super.onResume()
        // Pads the list by the bottom navigation height each time the fragment resumes, so the
        // last rows stay above the bar.
        binding.contentView.inset(activityBottomNavigationHeight)
    }

    fun handleState(resource: Resource<ConciergeResponse>) {
        when (resource) {
            is Resource.Failure -> handleFailure(resource.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                // A successful response with no services shows the empty state instead of an empty
                // list.
                if (resource.data.services.isNotEmpty()) {
                    setDataInView(resource.data)
                } else {
                    presentEmptyState()
                }
            }
        }
    }

    private fun getServices() =
        Utility.ifNetworkConnected(context) { viewModel.getServices(serviceIDToQuery, category) }

    override fun showLoading() {
        binding.contentView.withSkeletonLoader(R.layout.row_concierge)
    }

    private fun presentEmptyState() {
        binding.contentView.setEmptyState(ConciergeListEmptyState(requireContext())) {
            // The empty-state action goes home, and does nothing when fragmentRouter is null.
            fragmentRouter?.startFragmentHome()
        }
    }

    override fun onBackPressed(): Boolean {
        // Marks the home tab as checked before the default back handling runs.
        setBottomNavigationbarHomeChecked()
        return super.onBackPressed()
    }

    private fun setDataInView(modelConcierge: ConciergeResponse) {
        binding.contentView.withItems(
            modelConcierge.services.map { service ->
                ConciergeAdapterItem(
                    service,
                ) {
                    // The Int passed to the row callback is used by startConciergeRequest as an
                    // index into the same services list.
                    startConciergeRequest(modelConcierge, it)
                }
            },
        )
    }

    private fun startConciergeRequest(modelConcierge: ConciergeResponse, position: Int) {
        // The index matches the map order in setDataInView, so the row at position i opens
        // services[i].
        val service = modelConcierge.services[position]
        ConciergeRequestFragment.newInstance(service, modelConcierge.title).display(activity)
    }

    companion object {
        private const val ARG_SERVICE_ID = "service_id"
        private const val ARG_CATEGORY_ID = "category"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         */
        @JvmStatic
        fun newInstance(
            serviceId: String?,
            category: String?,
        ) = ConciergeListFragment().apply {
            // Either value may be null, and getString in onCreate then returns null for that
            // filter.
            arguments = bundleOf(
                ARG_SERVICE_ID to serviceId,
                ARG_CATEGORY_ID to category,
            )
        }
    }

    /**
     * Picking a category clears the service id, so the next request filters by category alone:
     * category "x" queries with (null, "x").
     */
    fun onCategorySelected(categoryId: String?) {
        this.category = categoryId
        this.serviceIDToQuery = null
        getServices()
    }
}
