/*
 * Collects a phone number and a consent checkbox, has LinkAccountViewModel validate them on each
 * change and submit them on tap, and renders the Resource of LinkAccountState it publishes.
 * Loading shows the spinner, failures open an error modal, Enabled and Disabled toggle the submit
 * button, and Complete opens VerifyAccountFragment with the phone and the url argument. The
 * Complete branch reads that argument through requireArguments, which only newInstance sets.
 */
package com.dalteza.fusionapplication.feature.lendlease.linkaccount

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentLinkAccountBinding
import com.dalteza.fusionapplication.feature.lendlease.LendleaseAnalytics
import com.dalteza.fusionapplication.feature.lendlease.displayErrorModal
import com.dalteza.fusionapplication.feature.lendlease.linkaccount.LinkAccountViewModel.LinkAccountState
import com.dalteza.fusionapplication.feature.lendlease.verifyaccount.VerifyAccountFragment
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class LinkAccountFragment : Hilt_LinkAccountFragment(R.layout.fragment_link_account) {

    val binding by viewBinding(FragmentLinkAccountBinding::bind)

    val viewModel: LinkAccountViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using the fragment itself as lifecycle owner registers this observer once per fragment
        // instance, not once per created view.
        viewModel.state.observe(this) { handleState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LendleaseAnalytics.linkAccountViewed()

        // The field listener and the checkbox both funnel into validate, so the button state
        // follows every edit of either input.
        binding.phoneField.listener = { validate() }
        binding.checkbox.checkboxView.setOnCheckedChangeListener { _, _ -> validate() }
        binding.submitBtn.setOnClickListener {
            binding.submitBtn.hideKeyboard()
            viewModel.onSubmit(binding.phoneField.text)
            LendleaseAnalytics.linkAccountTapped()
        }
    }

    private fun validate() {
        viewModel.validate(
            binding.phoneField.text,
            binding.checkbox.isChecked
        )
    }

    private fun handleState(resource: Resource<LinkAccountState>) {
        val isLoading = resource is Resource.Loading
        // Every non-loading result clears the spinner before its branch runs, so neither a failure
        // nor a success after Loading leaves it showing.
        if (!isLoading) hideLoading()
        when (resource) {
            is Resource.Failure -> displayErrorModal(context, resource.throwable)
            is Resource.Loading -> {
                showLoading()
            }
            is Resource.Success -> handleSuccess(resource.data)
        }
    }

    private fun handleSuccess(data: LinkAccountState) {
        when (data) {
            LinkAccountState.Complete -> {
                // The phone is read from the field when Complete arrives, not captured at submit
                // time.
                VerifyAccountFragment.newInstance(
                    binding.phoneField.text,
                    requireArguments().requireString(URL)
                ).display(requireActivity())
            }
            LinkAccountState.Disabled -> binding.submitBtn.isEnabled = false
            LinkAccountState.Enabled -> binding.submitBtn.isEnabled = true
        }
    }

    companion object {

        fun newInstance(url: String): LinkAccountFragment {
            return LinkAccountFragment().apply {
                arguments = bundleOf(
                    URL to url
                )
            }
        }

        /**
         * Argument key shared by newInstance, which writes it, and handleSuccess, which reads it.
         */
        private const val URL = "url"
    }
}
