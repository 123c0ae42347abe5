/*
 * Runs the account verification screen: the user enters a PIN sent to a mobile number, submits it,
 * or asks for it to be resent. The fragment reads the mobile number and a follow-up URL from its
 * arguments, which newInstance sets. Button taps go to VerifyAccountViewModel. The view model's
 * state comes back through handleState, which shows or hides loading, shows an error modal, or
 * opens LinkedAccountFragment once verification is complete.
 */
package com.dalteza.fusionapplication.feature.lendlease.verifyaccount

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentVerifyAccountBinding
import com.dalteza.fusionapplication.feature.lendlease.displayErrorModal
import com.dalteza.fusionapplication.feature.lendlease.LendleaseAnalytics
import com.dalteza.fusionapplication.feature.lendlease.linkedaccount.LinkedAccountFragment
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.underline
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class VerifyAccountFragment : Hilt_VerifyAccountFragment(R.layout.fragment_verify_account) {
    val viewModel by viewModels<VerifyAccountViewModel>()

    val binding by viewBinding(FragmentVerifyAccountBinding::bind)

    /**
     * Set in onViewCreated; the click listeners read it later, so they must not run before the
     * view is created.
     */
    lateinit var mobile: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed against the fragment's own lifecycle, not the view's, so it is registered once
        // per fragment instance.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LendleaseAnalytics.verifyAccountViewed()
        mobile = requireArguments().requireString("mobile")
        // Submit is enabled only while the PIN text is non-blank.
        binding.pinField.listener = { binding.submitBtn.isEnabled = it.isNotBlank() }
        with(binding) {
            submitBtn.setOnClickListener {
                submitBtn.hideKeyboard()
                viewModel.onSubmit(
                    mobile,
                    pinField.text
                )
                LendleaseAnalytics.verifyTapped()
            }
            val resend = getString(R.string.lendlease_resend)
            val mock = getString(R.string.lendlease_didnt_receive, resend)
            val color = theme.button_big_color ?: resourceWrapper.getColor(R.color.text_color)
            // Highlight the "resend" part of the message as a link
            resendLink.text = mock.color(color, mock.indexOf(resend), resend.length)
                .underline(mock.indexOf(resend), resend.length)
                .bold(mock.indexOf(resend), resend.length)
            resendLink.setOnClickListener {
                viewModel.onResend(mobile)
                LendleaseAnalytics.resendTapped()
            }
        }
    }

    fun handleState(resource: Resource<VerifyAccountViewModel.VerifyAccountState>) {
        val loading = resource is Resource.Loading
        // Every non-loading state hides the loader, including a Success that is not Complete,
        // which does nothing else.
        if (!loading) hideLoading()
        if (resource is Resource.Failure) displayErrorModal(context, resource.throwable)
        else if (loading) showLoading()
        else if ((resource as? Resource.Success)?.data is VerifyAccountViewModel.VerifyAccountState.Complete)
            with(requireArguments()) {
                // Uses the "url" argument from newInstance and calls display with false.
                LinkedAccountFragment.newInstance(requireString("url")).display(requireActivity(), false)
            }
    }

    companion object {
        fun newInstance(mobile: String, url: String) =
            VerifyAccountFragment().apply {
                // These keys must match the requireString lookups in onViewCreated and
                // handleState.
                arguments = bundleOf(
                    "mobile" to mobile, "url" to url,
                )
            }
    }
}
