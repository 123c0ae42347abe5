/*
 * Collects an invitation code of four hyphen-separated groups, formats it as the user types, and
 * sends the uppercased code to the view model when Register is tapped. The fragment observes two
 * view-model streams: registration state (loading, success or failure) and second-factor requests,
 * which open a chooser dialog whose answer goes back to the view model. Each onResume re-checks
 * whether the device lock screen is secure, since input is disabled without one. It then prefills
 * an empty field, first from the invitation-code argument and otherwise from a matching clipboard
 * entry. Success clears the field and opens the credentials screen.
 */
package com.dalteza.fusionapplication.feature.gallagher.registration

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentGallagherRegisterBinding
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.launchSafely
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.mellarel.security.mobileaccess.SecondFactorAuthenticationType
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.util.Locale
import java.util.regex.Pattern
import timber.log.Timber

class GallagherRegistrationFragment : CbreFragment(R.layout.fragment_gallagher_register) {

    private val viewModel: GallagherRegistrationViewModel by viewModels()
    private val binding by viewBinding(FragmentGallagherRegisterBinding::bind)

    private var screenTitle: String? = null
    /**
     * Set by the first text watcher's beforeTextChanged when an edit adds no more characters than
     * it removes (after <= count), and read by the second watcher's afterTextChanged. Deleting one
     * character (count 1, after 0) sets it true; typing one (count 0, after 1) sets it false.
     */
    private var backSpacing: Boolean = false
    /**
     * Refreshed on every onResume. The register button is enabled only while this is true and the
     * field holds exactly 19 characters.
     */
    private var keyguardSecure: Boolean = false
    /**
     * Holds the code from the most recent failure and is passed to the trouble-registering screen.
     * It stays null until a failure arrives.
     */
    private var errorCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.state.observe(this, ::handleState)

        // Every emission hides loading and shows a new dialog. The dialog maps FINGERPRINT to
        // FINGERPRINT and PASSCODE to PIN, then dismisses itself.
        viewModel.twoFactor.observe(this) {
            hideLoading()
            val dialog = SecondFactorDialog.newInstance().apply {
                show(this@GallagherRegistrationFragment.parentFragmentManager, null)
                secondFactorListener = SecondFactorDialog.SecondFactorListener {
                    when (it) {
                        SecondFactorDialog.SecondFactorChoice.FINGERPRINT ->
                            viewModel.onSecondFactorChosen(SecondFactorAuthenticationType.FINGERPRINT)
                        SecondFactorDialog.SecondFactorChoice.PASSCODE ->
                            viewModel.onSecondFactorChosen(SecondFactorAuthenticationType.PIN)
                    }
                    dismiss()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        // The title is shown in the toolbar and kept so it can be handed to the credentials screen
        // on success.
        screenTitle = arguments?.getString(ARGS_TITLE)?.also(binding.cbreToolbarView::setTitle)

        binding.warningLabelView.label = getString(R.string.gallagher_invalid_invitation)

        binding.btnOpenSettings.setOnClickListener {
            val intent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
            intent.launchSafely(requireContext())
        }

        binding.etPinEntry.addTextChangedListener(object : SimpleTextWatcher() {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                backSpacing = after <= count
            }
        })
        // The theme colour is applied only when the stylesheet defines one.
        theme.stylesheet_content_font_colour?.toInt()?.let {
            binding.phoneExplanation.setTextColor(it)
            binding.btnOpenSettings.setTextColor(it)
        }

        // The first filter strips any inserted character that is not a letter, digit or hyphen.
        // The length cap of 19 is 16 code characters plus 3 hyphens.
        binding.etPinEntry.filters = arrayOf(
            InputFilter { source, _, _, _, _, _ ->
                source.toString()
                    .filterIndexed { _, c -> c.isLetterOrDigit() || c == '-' }
            },
            InputFilter.LengthFilter(19)
        )

        binding.etPinEntry.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val str = s.toString()

                // Any deletion while the inline error is visible wipes the whole field and the
                // error. The nested setText runs the watchers again with an empty string, which
                // disables the register button.
                if (backSpacing && binding.warningLabelView.visibility == View.VISIBLE) {
                    hideTextError()
                    backSpacing = false
                    binding.etPinEntry.setText("", TextView.BufferType.EDITABLE)
                    return
                }

                // A hyphen is appended when a typed character completes one of the first three
                // groups. For example, typing the fourth character turns "ABCD" into "ABCD-" with
                // the cursor at 5. This re-enters the watcher with length 5, so no second hyphen
                // is added. No hyphen is added while deleting, so the user can remove one.
                if (!backSpacing && (str.length == 4 || str.length == 9 || str.length == 14)) {
                    binding.etPinEntry.setText(str + "-", TextView.BufferType.EDITABLE)
                    binding.etPinEntry.setSelection(str.length + 1)
                }

                // "ABCD-EFGH-IJKL-MNOP" is 19 characters, which is the only length that enables
                // the button.
                binding.btnRegisterAccess.isEnabled = str.length == 19 && keyguardSecure

                if (binding.warningLabelView.visibility == View.VISIBLE) {
                    hideTextError()
                }
            }
        })

        binding.btnRegisterAccess.setOnClickListener {
            val code = binding.etPinEntry.text.toString()
            // The code is uppercased with the default locale before validation, so lowercase input
            // is accepted.
            viewModel.validateInput(code.uppercase(Locale.getDefault()))
        }

        binding.btnTroubleRegistering.setOnClickListener {
            // Passes the last stored error code, which may be null, together with the "Gallagher"
            // label.
            MobileAccessTroubleRegisteringFragment.newInstance(
                errorCode,
                null,
                null,
                "Gallagher",
                null,
                false
            ).display(requireActivity())
        }

        // Pads the scroll view by the activity's bottom navigation height so the bottom of the
        // form can be scrolled into view.
        binding.scrollView.inset(activityBottomNavigationHeight)
    }

    override fun onResume() {
        super.onResume()

        hideLoading()
        // Re-checked on each resume because btnOpenSettings sends the user to the set-password
        // screen, and they may have added a lock screen before returning.
        keyguardSecure = (context?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.isKeyguardSecure == true
        if (keyguardSecure) {
            binding.lockScreenWarning.visibility = View.GONE
            binding.etPinEntry.isEnabled = true
        } else {
            binding.lockScreenWarning.visibility = View.VISIBLE
            binding.btnRegisterAccess.isEnabled = false
            binding.etPinEntry.isEnabled = false
        }

        // The argument is removed after it is read, so an invitation code prefills the field at
        // most once and is not reapplied on later resumes.
        if (binding.etPinEntry.text.toString().isBlank()) {
            val invitationCode = arguments?.getString(ARGS_INVITATION_CODE)
            arguments?.remove(ARGS_INVITATION_CODE)
            if (invitationCode != null) {
                // A code already in four-group form is set in one call. Anything else is appended
                // one character at a time so the filters and the formatting watcher run for each;
                // for example, "ABCDEFGHIJKLMNOP" becomes "ABCD-EFGH-IJKL-MNOP".
                if (Pattern.matches("\\w{4}-\\w{4}-\\w{4}-\\w{4}", invitationCode)) {
                    binding.etPinEntry.setText(invitationCode)
                } else {
                    for (c in invitationCode) {
                        binding.etPinEntry.setText(binding.etPinEntry.text.toString() + c)
                    }
                }
            } else {
                binding.etPinEntry.requestFocus()
                // Keep the binding of this resume for the delayed clipboard check
                val registerBinding = binding
                // After 100 ms, and only if the activity is not destroyed, the first clipboard
                // item is read as text. It is pasted, with the cursor at its end, only when it
                // matches the four-group pattern.
                Handler().postDelayed(
                    {
                        if (activity?.isDestroyed == true) return@postDelayed
                        val clipboard =
                            context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        clipboard?.primaryClip?.takeIf {
                            it.itemCount > 0
                        }?.getItemAt(0)?.coerceToText(context)?.let {
                            if (Pattern.matches("\\w{4}-\\w{4}-\\w{4}-\\w{4}", it)) {
                                registerBinding.etPinEntry.setText(it)
                                registerBinding.etPinEntry.setSelection(it.length)
                            }
                        }
                    },
                    100
                )
            }
        }
    }

    /**
     * Each Resource case maps to one handler; Loading only shows the spinner.
     */
    private fun handleState(state: Resource<Unit>) {
        when (state) {
            is Resource.Success -> handleSuccess()
            is Resource.Loading -> showLoading()
            is Resource.Failure -> handleError(state.throwable)
        }
    }

    private fun handleSuccess() {
        hideLoading()
        hideTextError()

        // Clearing the field runs the text watchers, which disable the register button.
        binding.etPinEntry.text?.clear()

        // Navigation is posted, so it runs after this state callback has finished.
        binding.etPinEntry.post {
            GallagherCredentialsFragment.newInstance(screenTitle).display(requireActivity(), false)
        }
    }

    private fun handleError(error: Throwable?) {
        hideLoading()
        Timber.e(error)
        // Both handled error types store their code. GenericError clears any inline error and
        // shows an alert, while InvitationError shows its message under the field. Any other
        // throwable is only logged.
        when (error) {
            is GallagherRegistrationViewModel.GallagherRegistrationError.GenericError -> {
                errorCode = error.errorCode
                hideTextError()
                Utility.showAlert(
                    requireContext(),
                    getString(error.messageRes),
                    getString(error.titleRes)
                )
            }

            is GallagherRegistrationViewModel.GallagherRegistrationError.InvitationError -> {
                errorCode = error.errorCode
                showTextError(getString(error.messageRes))
            }
        }
    }

    /**
     * Shows the label and switches the field to the error background and colour; hideTextError
     * reverses each change.
     */
    private fun showTextError(errorMsg: String) {
        binding.warningLabelView.label = errorMsg
        binding.warningLabelView.visibility = View.VISIBLE
        binding.etPinEntry.background =
            ContextCompat.getDrawable(binding.etPinEntry.context, R.drawable.bg_custom_field_error)
        binding.etPinEntry.setTextColor(
            ContextCompat.getColor(
                binding.etPinEntry.context,
                R.color.error_text
            )
        )
    }

    private fun hideTextError() {
        binding.warningLabelView.visibility = View.GONE
        binding.etPinEntry.background =
            ContextCompat.getDrawable(binding.etPinEntry.context, R.drawable.bg_custom_field_input)
        binding.etPinEntry.setTextColor(
            ContextCompat.getColor(
                binding.etPinEntry.context,
                R.color.text_color
            )
        )
    }

    companion object {
        private const val ARGS_TITLE = "title"
        private const val ARGS_INVITATION_CODE = "invitation_code"

        /**
         * The invitation code is optional. When present, it is consumed by the first resume that
         * finds the field empty.
         */
        fun newInstance(
            screenTitle: String?,
            invitationCode: String? = null
        ) = GallagherRegistrationFragment().apply {
            arguments = bundleOf(
                ARGS_TITLE to screenTitle,
                ARGS_INVITATION_CODE to invitationCode
            )
        }
    }
}
