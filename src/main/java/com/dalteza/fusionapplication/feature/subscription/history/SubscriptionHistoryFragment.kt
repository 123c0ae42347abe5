/*
 * Shows the subscription history screen. Once the view exists, it asks the view model to load the
 * history if the network is connected. It then renders the loading, failure and success states the
 * view model publishes. Observers for state and navigation are registered in onCreate, and a
 * navigation event opens the receipt screen for the emitted value.
 */
package com.dalteza.fusionapplication.feature.subscription.history

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentSubscriptionHistoryBinding
import com.dalteza.fusionapplication.feature.subscription.receipt.SubscriptionReceiptFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class SubscriptionHistoryFragment :
    Hilt_SubscriptionHistoryFragment(R.layout.fragment_subscription_history) {

    private val binding by viewBinding(FragmentSubscriptionHistoryBinding::bind)

    private val viewModel: SubscriptionHistoryViewModel by viewModels()

    companion object {
        fun newInstance() = SubscriptionHistoryFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance in onCreate rather than per view, so recreating
        // the view adds no second observer.
        viewModel.state.observe(this) { handleState(it) }
        viewModel.navigate.observe(this) {
            SubscriptionReceiptFragment.newInstance(it!!).display(activity)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a connection no load is started here, so the screen shows only a state the view
        // model may already hold.
        Utility.ifNetworkConnected(context) {
            viewModel.getSubscriptionHistory()
        }
    }

    /**
     * On failure the loading indicator is hidden and the network error title and message are
     * revealed. On success the indicator is hidden and the rows are passed to the list.
     */
    fun handleState(state: Resource<List<SubscriptionAdapterItem>>) = with(binding) {
        when (state) {
            is Resource.Failure -> {
                hideLoading()
                networkErrTitle.isVisible = true
                networkErrMsg.isVisible = true
            }
            is Resource.Loading -> {
                showLoading()
            }
            is Resource.Success -> {
                hideLoading()
                rvSubscriptionHistory.setItemDecorator(
                    SpaceItemDecoration()
                )
                rvSubscriptionHistory.withItems(state.data)
            }
        }
    }
}
