/*
 * Shows a six-character code entry screen whose mode comes from a PinFlow argument that
 * newInstance packs and onCreate reads back. Typing enables Continue only at exactly six
 * characters, and emptying the field clears any error shown. Continue, wrapped in
 * Utility.ifNetworkConnected, hands the text to the view model. The view model's state LiveData
 * drives the screen: Loading calls showLoading, Failure shows the error card with a red field
 * border, and Success opens the new PIN screen with the returned user model and the same flow.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.entry

import com.dalteza.fusionapplication.utility.extensions.getThemeModel
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentMobileAccessPinEntryBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils.PinFlow
import com.dalteza.fusionapplication.feature.dallanex.pin.DallanexPinBaseFragment
import com.dalteza.fusionapplication.feature.dallanex.model.DallanexUserModel
import com.dalteza.fusionapplication.feature.dallanex.pin.newpin.DallanexNewPinFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DallanexPinBaseFragment::class)
class DallanexOtpEntryFragment : Hilt_DallanexOtpEntryFragment(R.layout.fragment_mobile_access_pin_entry) {
    private val binding by viewBinding(FragmentMobileAccessPinEntryBinding::bind)
    private val viewModel: DallanexOtpEntryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The pin flow argument is mandatory; a missing key or a wrong type fails fast
        val pinFlow = arguments?.let { args ->
            if (!args.containsKey("PINFLOW_KEY")) {
                throw IllegalArgumentException("Bundle has no key PINFLOW_KEY")
            }
            args.get("PINFLOW_KEY") as? PinFlow
                ?: throw IllegalStateException("Wrong type found in Bundle for key PINFLOW_KEY")
        } as PinFlow
        // This sets the inherited pinFlow property that onViewCreated and navigation read; if
        // there is no arguments bundle at all, the outer cast above throws instead.
        this.pinFlow = pinFlow

        // With the fragment as lifecycle owner, the observer is registered once per fragment
        // instance rather than once per view.
        viewModel.state.observe(this, ::handleState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(Color.WHITE)

        // The view model must have the flow before Continue calls onContinueButtonClicked.
        viewModel.pinFlow = pinFlow
    
        if (pinFlow == PinFlow.RESET_PINFLOW) {
            displayResetPinUI()
        }

        binding.apply {
            // In the reset flow, displayResetPinUI has already set the reset description just
            // above, so it is not overwritten here.
            if (pinFlow != PinFlow.RESET_PINFLOW) pinVerificationDescription.text = getString(R.string.dallanex_pin_verification_description)
            etPinEntry.hint = getString(R.string.dallanex_pin_hint)

            relativeLayout.setOnTouchListener { _, _ ->
                hideKeyboard()
                // Returning false lets the touch event carry on to other handlers after the
                // keyboard is hidden.
                false
            }

            etPinEntry.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    val pin = s.toString()
                    // Only a fully emptied field clears the error, so editing a wrong code keeps
                    // the error visible until the field is erased.
                    if (pin == "") {
                        clearDallanexError()
                    }
                    // This checks character count, not digits: "12345" leaves Continue disabled,
                    // while "123456" enables it.
                    btnContinue.isEnabled = pin.length == 6
                }
            })
            // The theme font colour is optional; when it is null, the three texts keep their
            // layout colours.
            requireContext().getThemeModel().stylesheet_content_font_colour?.let {
                tvWarningHeader.setTextColor(it)
                tvWarningText.setTextColor(it)
                txtErrorNotification.setTextColor(it)
            }      
            btnContinue.setOnClickListener {
                Utility.ifNetworkConnected(context) {
                    hideKeyboard()
                    viewModel.onContinueButtonClicked(etPinEntry.editableText.toString())
                }
            }
            
            btnCancel.setOnClickListener {
                showIncompleteRegistrationAlert()
            }
        }
    }

    private fun handleState(state: Resource<DallanexUserModel>) {
        when (state) {
            is Resource.Failure -> displayDallanexError(state.throwable?.message)
            is Resource.Loading -> showLoading()
            is Resource.Success -> navigateToNewPinEntryScreen(state.data)
        }
    }

    /**
     * Reset mode hides the registration note, relabels Continue and reveals Cancel, which opens
     * the incomplete-registration alert.
     */
    private fun displayResetPinUI() {
        binding.pinVerificationDescription.text = resources.getString(R.string.dallanex_reset_pin_otp_description)
        binding.cvDeviceRegistrationNote.visibility = View.GONE
        binding.btnContinue.text = resources.getString(R.string.dallanex_confirm)
        binding.btnCancel.visibility = View.VISIBLE
    }
    
    private fun displayDallanexError(error: String?) {
        with(binding) {
            // Returns before touching views or requireContext when the fragment is not attached.
            if (context == null) return
            hideLoading()
            cvInvalidPIN.visibility = View.VISIBLE
            cvDeviceRegistrationNote.visibility = View.GONE
            txtErrorNotification.text = error
            etPinEntry.background = AppCompatResources.getDrawable(requireContext(), R.drawable.edittext_border_error)
        }
    }

    private fun clearDallanexError() {
        binding.etPinEntry.background = AppCompatResources.getDrawable(requireContext(), R.drawable.edittext_border_password)
        binding.cvInvalidPIN.visibility = View.GONE
    }

    private fun navigateToNewPinEntryScreen(userModel: DallanexUserModel) {
        hideLoading()
        // Passes the same pinFlow on, so the next screen continues in the same mode.
        DallanexNewPinFragment.newInstance(userModel, pinFlow).display(activity,false)
    }

    companion object {
        /**
         * The factory stores the flow under the exact key that onCreate requires.
         */
        fun newInstance(pinFlow: PinFlow) : DallanexOtpEntryFragment = DallanexOtpEntryFragment().apply {
            arguments = bundleOf("PINFLOW_KEY" to pinFlow)
        }
    }
}
