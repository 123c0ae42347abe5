/*
 * Lets the user submit a company email to register for Dallanex access, passing it to the view
 * model and reacting to the Resource states it emits. Loading shows progress. Success opens the
 * PIN entry screen in registration mode. A TroubleRegistering failure opens the
 * trouble-registering screen with its error code, and any other failure shows an alert with its
 * message. The observer is attached in onCreate, so it is tied to the fragment's lifecycle rather
 * than to its view.
 */
package com.dalteza.fusionapplication.feature.dallanex.registration

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentMobileAccessRegisterBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.pin.entry.DallanexOtpEntryFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class DallanexRegisterFragment :
    Hilt_DallanexRegisterFragment(R.layout.fragment_mobile_access_register) {

    private val binding: FragmentMobileAccessRegisterBinding by viewBinding(FragmentMobileAccessRegisterBinding::bind)
    private val viewModel: DallanexRegisterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner, so the observer is registered once per
        // fragment instance and not again each time the view is recreated.
        viewModel.state.observe(this, ::handleState)
    }

    private fun handleState(state: Resource<Unit>) {
        when(state) {
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                hideLoading()
                navigateToPinEntryFragment()
            }
            is Resource.Failure -> {
                hideLoading()
                // The reason may be null. In that case, or when it has no message,
                // showDallanexError shows nothing.
                when (val reason = state.throwable) {
                    is DallanexRegisterViewModel.TroubleRegistering -> troubleRegistering(
                        reason.errorCode
                    )
                    else -> {
                        showDallanexError(reason?.message)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.WHITE)

        binding.etCompanyEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Continue stays enabled only while the current text passes isValid. This is
                // checked again after every edit, including the prefill below.
                binding.btnContinue.isEnabled = s.toString().isValid()
            }
        })

        // The watcher is added before this prefill, so the button state already matches the
        // prefilled address when the view appears.
        binding.etCompanyEmail.setText(user.emailAddress)

        binding.btnContinue.setOnClickListener {
            // The field's current text is sent, so any edits the user made to the prefilled
            // address are used.
            viewModel.onRegisterCardClicked(emailId = binding.etCompanyEmail.text.toString())
        }

        binding.etAlreadyHavePin.setOnClickListener {
            // Lets a user who already has a PIN skip registration and go straight to PIN entry in
            // the same registration mode.
            navigateToPinEntryFragment()
        }

        // Pads the scroll view by the bottom navigation height so the last fields and buttons are
        // not hidden behind it.
        binding.scrollView.inset(activityBottomNavigationHeight)
    }


    private fun showDallanexError(error: String?) {
        // A null message produces no alert at all.
        error?.let {
            Utility.showAlert(context, it)
        }
    }

    private fun navigateToPinEntryFragment() =
        DallanexOtpEntryFragment.newInstance(DallanexUtils.PinFlow.REGISTRATION_PINFLOW).display(activity, false)

    /**
     * The integration name labels the shared mobile access trouble screen for this integration.
     */
    private fun troubleRegistering(errCode: String) =
        MobileAccessTroubleRegisteringFragment.newInstance(errCode, integrationName = "Dallanex").display(
            requireActivity()
        )

    companion object {
        fun newInstance(): DallanexRegisterFragment {
            return DallanexRegisterFragment()
        }
    }
}
