/*
 * A non-cancelable confirmation dialog that asks the view model to start a PIN reset and reacts to
 * the state it publishes. The reset button calls the view model through
 * Utility.ifNetworkConnected. The observer registered in onCreate sends each state to handleState.
 * handleState shows the loading UI, fills and shows the error card, or dismisses the dialog and
 * opens OTP entry in the reset flow.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.reset

import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.DialogDallanexResetPinConfirmationBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.pin.entry.DallanexOtpEntryFragment
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreDialogFragment::class)
class DallanexResetPinConfirmationDialog: Hilt_DallanexResetPinConfirmationDialog(R.layout.dialog_dallanex_reset_pin_confirmation) {

    companion object {
        fun newInstance() = DallanexResetPinConfirmationDialog()
    }

    private val binding by viewBinding(DialogDallanexResetPinConfirmationBinding::bind)
    private val viewModel: DallanexResetPinViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this off, back presses and outside touches do not close the dialog, so only the
        // cancel button or a successful reset dismisses it.
        isCancelable = false
        viewModel.state.observe(this) { handleState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnResetPin.setOnClickListener {
            Utility.ifNetworkConnected(context) { viewModel.onResetPinButtonClicked() }
        }

        binding.btnCancel.setOnClickListener { dismiss() }
    }

    fun handleState(result: Resource<Boolean>) {
        when (result) {
            is Resource.Failure -> {
                hideLoading()
                // A missing throwable or message becomes an empty string, so the error card still
                // appears but has no text.
                displayPINResetError(result.throwable?.message.orEmpty())
            }
            is Resource.Loading -> {
                showLoading()
            }
            is Resource.Success -> {
                hideLoading()
                // Clears any error card left from an earlier failed attempt.
                binding.cvInvalidPIN.visibility = View.GONE
                this.navigateToOtpEntryScreen()
            }
        }
    }

    override fun showLoading() {
        binding.let {
            // The label is emptied while the progress bar shows, and hideLoading restores it from
            // the string resource.
            it.btnResetPin.text = ""
            it.btnResetPin.isEnabled = false
            it.btnCancel.isEnabled = false
            it.progressBar.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        binding.let {
            it.btnResetPin.text = getString(R.string.dallanex_reset_pin_title)
            it.btnResetPin.isEnabled = true
            it.btnCancel.isEnabled = true
            // INVISIBLE rather than GONE keeps the bar's layout space, so the buttons do not shift
            // between states.
            it.progressBar.visibility = View.INVISIBLE
        }
    }

    private fun displayPINResetError(message: String) {
        binding.txtErrorNotification.text = message
        binding.cvInvalidPIN.visibility = View.VISIBLE
    }

    private fun navigateToOtpEntryScreen() {
        // The dialog closes first, then the OTP entry fragment is shown on the host activity with
        // the reset PIN flow.
        dismiss()
        val fragment = DallanexOtpEntryFragment.newInstance(DallanexUtils.PinFlow.RESET_PINFLOW)
        fragment.display(this.activity)
    }
}
