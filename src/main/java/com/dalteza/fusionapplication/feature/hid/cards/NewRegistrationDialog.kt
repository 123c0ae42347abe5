/*
 * Presents a non-cancelable dialog where the user enters or receives a prefilled invitation code,
 * strips disallowed characters as they type and enables registration only once the code reaches
 * the full length. Pressing register shows loading and hands the text to the listener; the host
 * reports failure by calling prepareRegistrationFailureScreen, which hides loading and switches
 * the field to error styling.
 */
package com.dalteza.fusionapplication.feature.hid.cards

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.HidNewRegistrationDialogBinding
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts
import com.dalteza.fusionapplication.feature.hid.utils.concatString
import com.dalteza.fusionapplication.feature.hid.utils.isValidInput
import com.dalteza.fusionapplication.feature.hid.utils.toScrubbedArray
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class NewRegistrationDialog : CbreDialogFragment(R.layout.hid_new_registration_dialog) {
    fun interface RegistrationDialogListener {
        fun onRegister(code: String)
    }

    companion object {
        /**
         * The code travels in the arguments bundle so onCreate can read it back; a blank code
         * simply leaves the field empty.
         */
        fun newInstance(inviteCode: String) = NewRegistrationDialog().apply {
            arguments = bundleOf("invite" to inviteCode)
        }
    }

    var listener: RegistrationDialogListener? = null

    private lateinit var inviteCode: String
    private val binding by viewBinding(HidNewRegistrationDialogBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancelation off, back press and outside taps do nothing, so imgClose is the only
        // way to dismiss.
        isCancelable = false
        inviteCode = requireArguments().requireString("invite")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnNewRegistration.setOnClickListener {
            // Loading stays visible until the host calls prepareRegistrationFailureScreen; nothing
            // else here hides it.
            showLoading()
            listener?.onRegister(binding.etInvitationCode.text.toString())
        }

        cbreConfig.theme.stylesheet_content_font_colour?.let {
            binding.btnRegistrationError.setTextColor(it.toInt())
        }

        binding.etInvitationCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Strip disallowed characters, then enable registration only for a complete code
                if (!s.isValidInput() && s != null)
                    // Replacing the Editable re-triggers afterTextChanged with the scrubbed text,
                    // and this outer call then sets the button state from the resulting length.
                    s.replace(0, s.length, s.toScrubbedArray().concatString())
                binding.btnNewRegistration.isEnabled = s?.length == HidConsts.INVITE_CODE_TOTAL_INCLUDING_DIVIDER
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) { }

        })

        // The watcher only fires on changes, so the button state must be set once for the text
        // already present.
        binding.btnNewRegistration.isEnabled = binding.etInvitationCode.text?.length == HidConsts.INVITE_CODE_TOTAL_INCLUDING_DIVIDER

        binding.imgClose.setOnClickListener {
            dismiss()
        }

        // Clearing the field fires the watcher and disables the button, and it must run before the
        // prefill or it would erase the invite code.
        refreshNewRegistration()

        if (inviteCode.isNotBlank()) {
            binding.etInvitationCode.setText(inviteCode)
            // Emptying the stored code makes the prefill happen only once per fragment instance,
            // even if the view is recreated.
            inviteCode = ""
        }
    }

    private fun refreshNewRegistration() = with(binding) {
        (etInvitationCode.background as? GradientDrawable)?.setStroke(2, Color.BLACK)
        etInvitationCode.setTextColor(Color.BLACK)
        etInvitationCode.setText("")
        btnRegistrationError.isVisible = false
    }

    /**
     * The typed text is left in place so the user can correct it and press register again.
     */
    fun prepareRegistrationFailureScreen() = with(binding) {
        hideLoading()
        (etInvitationCode.background as? GradientDrawable)?.setStroke(2, ContextCompat.getColor(requireContext(), R.color.hid_registration_error_color))
        etInvitationCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.hid_registration_error_color))
        btnRegistrationError.isVisible = true
    }
}
