/*
 * Shows a dialog where the user confirms or edits their email, asks for the validation email to be
 * resent, can contact a reception address, or checks whether validation is complete. A click on
 * resend checks the input locally, saves a changed address to cbreConfig, shows progress and
 * starts the request through the view model. Results come back through two LiveData observers set
 * up in onCreate. On success they hide progress and dismiss the dialog, and on failure they log
 * and report the error. The status result is also passed on to MainActivity when that activity
 * hosts the dialog.
 */
package com.dalteza.fusionapplication.feature.emailvalidation

import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.DialogValidationBinding
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import timber.log.Timber

@AndroidEntryPoint(CbreDialogFragment::class)
class EmailValidationDialog : Hilt_EmailValidationDialog(R.layout.dialog_validation) {
    // region class instance
    private val binding by viewBinding(DialogValidationBinding::bind)

    private val viewModel: EmailValidationViewModel by viewModels()

    // endregion

    companion object {
        @JvmStatic
        fun newInstance() = EmailValidationDialog().apply {
            isCancelable = true
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Together with isCancelable from newInstance, back press can still close the dialog but a
        // tap outside it cannot.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            etEmail.setText(cbreConfig.userDetails.emailAddress)
            Utility.setBorder(etEmail, cbreConfig.theme)

            btnResend.setOnClickListener {
                val emailInput = etEmail.text.toString()
                if (checkEmailIsValid(emailInput)) {
                    val userDetails = cbreConfig.userDetails
                    if (!userDetails.emailAddress.equals(emailInput, true)) {
                        userDetails.emailAddress = emailInput
                        cbreConfig.saveUserDetails(userDetails)
                    }
                    // Progress is shown right away, before the observer reports any loading state.
                    showLoading()
                    makeCallToValidationAPI(emailInput)
                }
            }

            val receptionEmail = cbreConfig.emailValidation?.receptionEmail
            // A null or blank reception address hides the contact link entirely.
            if (receptionEmail.isNullOrBlank()) {
                binding.sendEmail.visibility = View.GONE
            } else {
                sendEmail.setOnClickListener {
                    // The address is read from config again at click time, not taken from the
                    // value checked above.
                    Utility.sendEmail(cbreConfig.emailValidation?.receptionEmail, binding.sendEmail)
                }
                binding.sendEmail.visibility = View.VISIBLE
            }
            btnValidated.setOnClickListener {
                viewModel.getEmailValidationStatus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Success hides progress and closes the dialog. Every result, loading included, is then
        // forwarded to MainActivity if that is the host.
        viewModel.emailValidation.observe(this, {
            when (it) {
                is Resource.Success -> {
                    hideLoading()
                    dismiss()
                }
                is Resource.Failure -> handleFailure(it.throwable) {
                    Timber.e(it)
                    (activity as? CbreActivity)?.showError(it.message)
                }
                else -> showLoading()

            }
            (activity as? MainActivity)?.handleEmailValidation(it)
        })

        viewModel.requestResendEmailValidation.observe(this) {
            when (it) {
                is Resource.Success -> {
                    hideLoading()
                    (activity as? CbreActivity)?.showError(it.data.first)
                    dismiss()
                }

                is Resource.Failure -> handleFailure(it.throwable) {
                    Timber.e(it)
                    (activity as? CbreActivity)?.showError(it.message)
                }
                else -> showLoading()
            }
        }
    }

    // region helper methods
    override fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun checkEmailIsValid(emailAddress: String): Boolean {
        return when {
            emailAddress.isEmpty() -> {
                binding.emailError.text = getString(R.string.toast_enter_email)
                false
            }
            !Pattern.matches("[a-zA-Z0-9.!#$%&'*+-/=?^_`{|}~]+@[A-Za-z0-9.-]+\\.+[a-z.]+",
                emailAddress) -> {
                binding.emailError.text = getString(R.string.toast_valid_email)
                false
            }
            else -> true
        }.run {
            // The same result hides or shows the error label and is then returned unchanged.
            binding.emailError.visibility = if (this) View.GONE else View.VISIBLE
            this
        }
    }

    // endregion


    // region api methods

    private fun makeCallToValidationAPI(email: String) {
        // The outcome arrives through the requestResendEmailValidation observer set up in
        // onCreate.
        viewModel.requestResendEmailValidation(email)
    }
    // endregion
}
