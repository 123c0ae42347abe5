/*
 * Looks up the user's Lendlease link status and switches to the matching screen. The fragment
 * registers its state observer in onCreate and asks CheckUserViewModel for the user in
 * onViewCreated, so each view creation starts a new lookup. On failure it shows an error empty
 * state with a contact-support action, and on success it opens LinkAccountFragment for an
 * unverified user or LinkedAccountFragment for a verified one, passing along the state's url.
 */
package com.dalteza.fusionapplication.feature.lendlease.checkuser

import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.common.base.CbreFragment
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentLendleaseCheckUserBinding
import com.dalteza.fusionapplication.feature.lendlease.LendleaseAnalytics
import com.dalteza.fusionapplication.feature.lendlease.linkaccount.LinkAccountFragment
import com.dalteza.fusionapplication.feature.lendlease.linkedaccount.LinkedAccountFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import dagger.hilt.android.AndroidEntryPoint

/**
 * Use to determine if user is linked or unlinked to Lendlease and display corresponding view.
 */
@Suppress("EmptyMethod")
@AndroidEntryPoint(CbreFragment::class)
class CheckUserFragment : Hilt_CheckUserFragment(R.layout.fragment_lendlease_check_user) {

    val binding by viewBinding(FragmentLendleaseCheckUserBinding::bind)
    val viewModel: CheckUserViewModel by viewModels()

    companion object {
        fun newInstance(): CheckUserFragment {
            val fragment = CheckUserFragment()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner, so this subscription is made once per
        // fragment instance, before the view exists.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup starts only after the view is created, so the binding is ready when
        // handleState receives a result.
        viewModel.getUser()
    }

    private fun handleState(it: Resource<CheckUserViewModel.CheckUserState>) {
        when {
            // Every state except Loading clears the spinner before the branch-specific handling
            // below.
            it !is Resource.Loading -> hideLoading()
        }

        when (it) {
            is Resource.Failure -> {
                cbreToolbar.visibility = View.VISIBLE
                binding.emptyState.visibility = View.VISIBLE
                // If the throwable or its message is null, the generic failed-request text is
                // shown instead.
                binding.emptyState.subtitle =
                    it.throwable?.message ?: getString(R.string.common_failed_request)
                // The secondary action records the tap first, then opens the trouble-registering
                // screen labelled for Lendlease.
                binding.emptyState.secondaryListener = EmptyStateView.EmptyStateListener {
                    LendleaseAnalytics.fullscreenContactTapped()
                    MobileAccessTroubleRegisteringFragment.newInstance(
                        title = getString(R.string.contact_support),
                        integrationName = "Lendlease"
                    ).display(activity)
                }

                LendleaseAnalytics.fullScreenErrorViewed()
            }
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                // If data is neither UnVerifiedUser nor VerifiedUser, no branch matches and
                // nothing is displayed.
                when (val data = it.data) {
                    is CheckUserViewModel.CheckUserState.UnVerifiedUser -> {
                        LinkAccountFragment.newInstance(data.url).display(requireActivity(), false)
                    }

                    is CheckUserViewModel.CheckUserState.VerifiedUser -> {
                        LinkedAccountFragment.newInstance(data.url).display(requireActivity(), false)
                    }
                }
            }
            else -> Unit
        }
    }


}
