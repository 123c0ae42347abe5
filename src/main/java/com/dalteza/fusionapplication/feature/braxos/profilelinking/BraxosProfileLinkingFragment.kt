/*
 * Screen where the user links a Braxos profile, either by typing a linking code or by tapping an
 * alternate link that updates the profile without one. Both actions are wrapped in a network check
 * and then call the view model. onCreate subscribes to the view model's two status streams, and
 * both are routed through handleTaskStatus. That method shows loading while work is pending and
 * opens the elevator screen on success. On failure it either marks the code field invalid with a
 * message, or shows a general error modal whose retry button reruns the operation that failed.
 */
package com.dalteza.fusionapplication.feature.braxos.profilelinking

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentBraxosLinkCodeBinding
import com.dalteza.fusionapplication.feature.braxos.data.BraxosHostException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosInvalidLinkingCodeException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosProfile
import com.dalteza.fusionapplication.feature.braxos.elevators.BraxosElevatorFragment
import com.dalteza.fusionapplication.feature.braxos.formNegativeSpannable
import com.dalteza.fusionapplication.feature.braxos.braxosNetworkAnalytics
import com.dalteza.fusionapplication.feature.braxos.showBraxosGeneralError
import com.dalteza.fusionapplication.feature.braxos.storeBraxosProfileLinkingCloseParent
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class BraxosProfileLinkingFragment() : Hilt_BraxosProfileLinkingFragment(R.layout.fragment_braxos_link_code) {

    val viewModel: BraxosProfileLinkingViewModel by viewModels()
    private val binding: FragmentBraxosLinkCodeBinding by viewBinding(FragmentBraxosLinkCodeBinding::bind)

    /**
     * One listener is shared by every general error modal on this screen. ctaAction is assigned
     * only in the non-500 host error branch. A modal shown for a failure with no throwable
     * therefore keeps whatever retry an earlier failure set, or does nothing if none was set.
     */
    private val generalErrorModalListener = object : CbreModalDialog.ModalListener {
        var ctaAction: (() -> Unit)? = null

        override fun onCtaClicked() {
            ctaAction?.invoke()
        }

        // Dismissing the modal sends the user to the support screen for registration trouble
        // instead of simply closing it.
        override fun onDismissClicked() {
            val fragment = MobileAccessTroubleRegisteringFragment.newInstance(
                errorCode = "requestBraxos",
                title = getString(R.string.contact_support),
                integrationName = "Braxos"
            )
            fragment.display(activity)
        }

        override fun onDismissImageViewClicked() {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.linkCodeBtn.setOnClickListener {
            submitLinkingCode()
        }
        binding.linkCodeContinueLink.text = formNegativeSpannable(
            resources = resources,
            caption = getString(R.string.braxos_Link_your_account_no_email),
            link = getString(R.string.braxos_Link_your_account_no_email_link),
            clickableSpanColor = theme.button_big_color ?: ContextCompat.getColor(requireContext(), R.color.text_color),
            { updateProfile() }
        )
        binding.linkCodeContinueLink.movementMethod = LinkMovementMethod.getInstance()

        // Setup link code field
        updateLinkCodeFields(isEnabled = false, isValidated = true)
        // Every edit clears the error styling, and the button is enabled only while at least one
        // character is present. For example, an invalid-code error disables the button, and typing
        // one character enables it again.
        binding.linkCodeEntry.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                updateLinkCodeFields(isEnabled = s.length >= 1, isValidated = true)
                super.afterTextChanged(s)
            }
        })
        binding.scrollView.inset(activityBottomNavigationHeight)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each stream is paired with its own action as the retry, so a failed profile update
        // retries updateProfile and a failed code submit retries submitLinkingCode.
        viewModel.updateStatus.observe(this) { status ->
            handleTaskStatus(::updateProfile, status)
        }
        viewModel.submitStatus.observe(this) { status ->
            handleTaskStatus(::submitLinkingCode, status)
        }
    }

    private fun updateLinkCodeFields(
        isEnabled: Boolean,
        isValidated: Boolean,
        errorMessage: String = ""
    ) {
        // The field border is red while the input is marked invalid and the normal border colour
        // otherwise. Its radius and width come from the theme.
        Utility.setDrawableColorRadiusAndBorderWidth(
            -1,
            binding.linkCodeEntry.background,
            ContextCompat.getColor(
                requireContext(),
                if (isValidated) R.color.edit_text_border_color else R.color.red
            ),
            theme.form_input_border_radius,
            theme.form_input_border_width
        )
        binding.linkCodeError.isVisible = !isValidated
        binding.linkCodeError.text = errorMessage
        binding.linkCodeBtn.isEnabled = isEnabled
    }

    /**
     * A failure with no throwable goes straight to the general modal. Otherwise the throwable is
     * classified inside handleFailure. An invalid code shows a fixed message. A host error whose
     * status (first) is 500 shows the server's text (second) inline, and any other host error
     * opens the modal with retry. Every remaining exception shows its own message, or an empty
     * string if it has none. Each inline case disables the button until the user edits the code.
     */
    private fun handleError(retry: () -> Unit, failure: Resource.Failure<BraxosProfile>) {
        if (failure.throwable == null) {
            showBraxosGeneralError(generalErrorModalListener)
        } else {
            handleFailure(failure.throwable) {
                when (it) {
                    is BraxosInvalidLinkingCodeException -> {
                        val linkingCodeErrorMessage = getString(R.string.braxos_link_your_account_error)
                        updateLinkCodeFields(isEnabled = false, isValidated = false, errorMessage = linkingCodeErrorMessage)
                    }
                    is BraxosHostException -> {
                        val error = it.error
                        if (error != null && error.first == 500) {
                            updateLinkCodeFields(isEnabled = false, isValidated = false, errorMessage = error.second)
                        } else {
                            generalErrorModalListener.ctaAction = retry
                            showBraxosGeneralError(generalErrorModalListener)
                        }
                    }
                    else -> {
                        updateLinkCodeFields(isEnabled = false, isValidated = false, errorMessage = it.message ?: "")
                    }
                }
            }
        }
    }

    /**
     * Any Resource state other than success or failure is treated as in progress and shows the
     * loading indicator.
     */
    private fun handleTaskStatus(retry: () -> Unit, status: Resource<BraxosProfile>) = when(status) {
        is Resource.Success -> {
            hideLoading()
            startElevatorFragment()
        }
        is Resource.Failure -> {
            hideLoading()
            handleError(retry, status)
        }
        else -> showLoading()
    }

    private fun startElevatorFragment() {
        when {
            // When opened from settings, a close-parent flag is stored before popping, so the
            // caller can close as well. Otherwise this screen pops and the elevator screen is
            // shown on the activity captured beforehand. If the fragment is already detached and
            // activity is null, nothing happens.
            requireArguments().getBoolean("fromSetting", false) -> {
                // Return to the one who called ProfileLinkingFragment
                storeBraxosProfileLinkingCloseParent(this, true)
                onBackPressed()
            }
            else -> activity?.let {
                onBackPressed()
                BraxosElevatorFragment.newInstance().display(it)
            }
        }
    }

    private fun updateProfile() {
        Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam, braxosNetworkAnalytics) {
            viewModel.updateProfile()
        }
    }

    /**
     * The text is read when the call runs, so a retry from the modal sends whatever the field
     * holds at that moment rather than the original code.
     */
    private fun submitLinkingCode() {
        Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam, braxosNetworkAnalytics) {
            viewModel.submitLinkingCode(binding.linkCodeEntry.text.toString())
        }
    }

    companion object {
        const val REQUEST_KEY = "BraxosProfileLinkingFragment"
        const val BUNDLE_CLOSE_CALLER_KEY = "shouldClose"

        /**
         * Stores fromSetting under the key that startElevatorFragment reads, and it defaults to
         * false. requireArguments there relies on this bundle being set, so the fragment should be
         * created through this method.
         */
        @JvmStatic
        fun newInstance(fromSetting:Boolean = false) : BraxosProfileLinkingFragment {
            val fragment = BraxosProfileLinkingFragment()
            fragment.arguments = bundleOf("fromSetting" to fromSetting)
            return fragment
        }
    }
}
