/*
 * Shows an already linked account with two actions. The Lendlease button opens the "url" argument
 * in a WebViewFragment, and the unlink button asks LinkedAccountViewModel to unlink. The ViewModel
 * state reaches handleState, which shows a spinner for Loading, an error modal for Failure and a
 * success alert for Success. Build the fragment through newInstance so that the "url" argument
 * exists.
 */
package com.dalteza.fusionapplication.feature.lendlease.linkedaccount

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentLinkedAccountBinding
import com.dalteza.fusionapplication.feature.lendlease.LendleaseAnalytics
import com.dalteza.fusionapplication.feature.lendlease.displayErrorModal
import com.dalteza.fusionapplication.feature.webview.WebViewFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class LinkedAccountFragment : Hilt_LinkedAccountFragment(R.layout.fragment_linked_account) {
    val viewModel: LinkedAccountViewModel by viewModels()
    val binding by viewBinding(FragmentLinkedAccountBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered once in onCreate with the fragment as owner, so recreating
        // the view does not add a second observer.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LendleaseAnalytics.accountLinkedViewed()

        binding.lendleaseBtn.setOnClickListener {
            LendleaseAnalytics.continueTapped()
            // requireArguments throws if no arguments were set, which is why newInstance is the
            // way to create this fragment.
            requireArguments().let {
                WebViewFragment.newInstance(
                    it.requireString("url"), false, false,
                    getString(R.string.lendlease_plus), true
                ).display(requireActivity())
            }
        }

        binding.unlinkBtn.setOnClickListener {
            LendleaseAnalytics.unlinkTapped()
            viewModel.unlink()
        }
    }

    /**
     * Every state except Loading hides the spinner first, so it is gone before an error modal or
     * alert appears.
     */
    fun handleState(resource: Resource<*>) {
        val isLoading = resource is Resource.Loading
        if (!isLoading) hideLoading()

        when {
            resource is Resource.Failure -> displayErrorModal(context, resource.throwable)
            isLoading -> showLoading()
            // Tapping OK on the unlink-success alert goes to the home screen.
            resource is Resource.Success ->
                Utility.showAlert(requireContext(), getString(R.string.lendlease_linked_unlink_success), null, getString(R.string.common_ok)) { _, _ ->
                    goToHomeScreen()
                }
        }
    }

    companion object {
        /**
         * The url is stored under "url", the same key the Lendlease button reads back with
         * requireString.
         */
        fun newInstance(url: String) =
            LinkedAccountFragment().apply {
                arguments = bundleOf("url" to url)
            }
    }
}
