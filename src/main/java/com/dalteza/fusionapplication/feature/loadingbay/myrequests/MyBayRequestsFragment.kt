/*
 * Shows the signed-in user's loading bay requests in a list and lets them view or cancel one. Four
 * view-model streams drive the screen. The list state switches between a skeleton loader, the
 * items and an empty state, and a selected request opens a details dialog. A cancel request opens
 * a destructive modal whose confirm button calls back into the view model, and a completed
 * cancellation logs an analytics event and opens a confirmation screen. Date formats are read in
 * onCreate, and the title argument is read in onViewCreated, before the cancellation result can
 * need them.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests

import android.os.Bundle
import android.text.SpannableString
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.BaseConfirmationFragment
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.LoadingBayRequestsEmptyState
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayMainFragment
import com.dalteza.fusionapplication.feature.loadingbay.model.BayRequest
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.model.BayRequestAdapterItem
import com.dalteza.fusionapplication.feature.loadingbay.requestdetails.RequestDetailsDialogFragment
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.getLongDateFormat
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import timber.log.Timber

@AndroidEntryPoint(CbreFragment::class)
class MyBayRequestsFragment : Hilt_MyBayRequestsFragment(R.layout.fragment_content) {
    private val viewModel: MyBayRequestsViewModel by viewModels()
    private val binding: FragmentContentBinding by viewBinding(FragmentContentBinding::bind)
    /**
     * Building date formats from the app config, read once in onCreate; they may be null and are
     * handed as is to getLongDateFormat.
     */
    private var dateFormats: DateFormats? = null
    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dateFormats = Utility.getCbreConfig(requireContext()).buildingData.dateFormats

        // Observers use the fragment itself as lifecycle owner, so each is registered once per
        // fragment instance rather than once per created view.
        viewModel.state.observe(this) { handleState(it) }
        viewModel.selectedRequest.observe(this) { displayRequest(it) }
        viewModel.cancelRequest.observe(this) { cancelRequest(it) }
        viewModel.cancelled.observe(this) { handleCancellation(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentView.setItemDecorator(SpaceItemDecoration())

        // Loads as soon as the view exists; pull-to-refresh reuses the same call.
        fetchRequests()

        // Kept only for the confirmation screen heading; a missing argument leaves it null and a
        // fallback string is used there.
        title = arguments?.getString(ARG_TITLE)

        binding.contentView.onRefresh { fetchRequests() }
        binding.contentView.inset(activityBottomNavigationHeight)
    }

    /**
     * Both the first load and refresh go through Utility.ifNetworkConnected with the host
     * activity, so the view model is asked only from inside that block.
     */
    private fun fetchRequests() {
        Utility.ifNetworkConnected(activity) {
            viewModel.fetchMyRequests()
        }
    }

    private fun handleState(state: Resource<List<BayRequestAdapterItem>>) {
        when (state) {
            is Resource.Success -> handleData(state.data)
            is Resource.Loading -> binding.contentView.withSkeletonLoader(R.layout.row_loading_bay_request)
            is Resource.Failure -> handleFailure(state.throwable) {
                // On failure the skeleton is replaced by the same empty state used for an empty
                // list, and the throwable is logged.
                showEmptyState()
                Timber.e(it)
            }
        }
    }

    private fun showEmptyState() {
        binding.contentView.setEmptyState(LoadingBayRequestsEmptyState(requireContext()))
    }

    private fun handleData(data: List<BayRequestAdapterItem>) {
        when {
            // An empty successful result and a failed load look the same to the user.
            data.isEmpty() -> showEmptyState()
            else -> binding.contentView.withItems(data)
        }
    }

    private fun displayRequest(request: BayRequest) {
        RequestDetailsDialogFragment.newInstance(
            request,
        ).show(parentFragmentManager, null)
    }

    private fun cancelRequest(request: BayRequest) {
        // Access dates are parsed as yyyy-MM-dd with Locale.US so parsing does not depend on the
        // device locale, then rendered in the building's long format with the device locale.
        val date = request.accessDate.convertBetweenDateFormats(
            "yyyy-MM-dd",
            Locale.US,
            dateFormats.getLongDateFormat(),
            Locale.getDefault(),
        )

        val message = SpannableString(
            getString(
                R.string.loading_bay_cancellation_question,
                request.loadingBay.name,
                date,
            )
        )
        // bold takes a start index and a length; indexOf finds the first occurrence of the bay
        // name and of the date inside the localized sentence.
        message.bold(message.indexOf(request.loadingBay.name), request.loadingBay.name.length)
        message.bold(message.indexOf(date), date.length)

        CbreModalDialog.newInstance(
            title = getString(R.string.loading_bay_cancel_request),
            subtitle = message,
            image = ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_alert),
            ctaText = getString(R.string.loading_bay_cancel_request),
            dismissText = getString(R.string.loading_bay_keep_request),
            isDestructive = true,
            modalListener = object : CbreModalDialog.ModalListener {
                // Only the confirm action is handled; dismissing keeps the request untouched.
                override fun onCtaClicked() {
                    // The outcome is not handled here but arrives later through the cancelled
                    // stream in handleCancellation.
                    viewModel.cancelRequest(request)
                }
            },
        ).show(parentFragmentManager, null)
    }

    private fun handleCancellation(state: Resource<BayRequest>) {
        when (state) {
            is Resource.Success -> {
                // Inside with, id and name refer to the cancelled loading bay, and context is the
                // fragment's context; the bay id doubles as the event label.
                with(state.data.loadingBay) {
                    AnalyticsUtil.trackEventsWithMap(
                        context,
                        EventName.LOADING_BAY_REQUEST_CANCELLED.key,
                        EventCategory.LOADING_BAY.key,
                        id.toString(),
                        mapOf(
                            EventParameter.LOADING_BAY_ID.key to id.toString(),
                            EventParameter.LOADING_BAY_NAME.key to name,
                        ),
                    )
                }

                // Same conversion as in cancelRequest, so the confirmation shows the date in the
                // same form as the question.
                val accessDate = state.data.accessDate.convertBetweenDateFormats(
                    "yyyy-MM-dd",
                    Locale.US,
                    dateFormats.getLongDateFormat(),
                    Locale.getDefault(),
                )

                val message = SpannableString(
                    getString(
                        R.string.loading_bay_cancellation_confirmed,
                        state.data.loadingBay.name,
                        accessDate,
                    )
                )
                message.bold(
                    message.indexOf(state.data.loadingBay.name),
                    state.data.loadingBay.name.length,
                )
                message.bold(message.indexOf(accessDate), accessDate.length)

                // Arguments are positional: icon, heading (the passed title or a car park
                // fallback), null, status text and colour, the bolded message, then the two button
                // labels.
                val model = ConfirmationScreenModel(
                    R.drawable.ic_event_cancel_cross,
                    title ?: getString(R.string.loading_bay_car_park),
                    null,
                    getString(R.string.loading_bay_status_cancelled),
                    R.color.status_cancelled,
                    message,
                    getString(R.string.loading_bay_view_requests),
                    getString(R.string.loading_bay_view_listings),
                )
                val fragment: BaseConfirmationFragment = ConfirmationFragment.newInstance(model)
                // Must be set before display so the confirmation screen knows which main fragment
                // it belongs to.
                fragment.mainFragmentClass = LoadingBayMainFragment::class.java

                fragment.display(requireActivity())
            }
            is Resource.Loading -> showLoading()
            is Resource.Failure -> {
                // Error display is suppressed here, and the list area is replaced by the empty
                // state instead.
                handleFailure(state.throwable, shouldCallShowError = false)
                binding.contentView.setEmptyState(LoadingBayRequestsEmptyState(requireContext()))
            }
        }
    }

    companion object {
        private const val ARG_TITLE = "title"

        /**
         * The title may be null; it is stored under ARG_TITLE and read back in onViewCreated.
         */
        fun newInstance(title: String?) =
            MyBayRequestsFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                )
            }
    }
}
