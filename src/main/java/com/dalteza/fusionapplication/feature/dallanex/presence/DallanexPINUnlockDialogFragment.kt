/*
 * Shows a PIN prompt for a BLE reader, sends user input to DallanexPINUnlockDialogPresenter and
 * carries out the presenter's results through the Display methods implemented here. The presenter
 * is built in onCreate from the reader model given to the constructor. The fragment sets itself as
 * the presenter's display when the view is created and on resume, and clears it on pause. Typing
 * and button taps go to the presenter. Its results come back as error styling, hiding the
 * keyboard, closing the dialog or opening a reset-PIN dialog. A registered DialogListener hears of
 * a successful unlock just before the dialog closes.
 */
package com.dalteza.fusionapplication.feature.dallanex.presence

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.content.res.AppCompatResources
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.DialogDallanexPinUnlockBinding
import com.dalteza.fusionapplication.feature.dallanex.pin.reset.DallanexResetPinConfirmationDialog
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexPINUnlockDialogFragment(
    private var readerModel: KSBLEReaderModel? = null
) : CbreDialogFragment(R.layout.dialog_dallanex_pin_unlock), DallanexPINUnlockDialogPresenter.Display {

    interface DialogListener {
        fun onPinUnlockSuccess()
    }

    private val binding: DialogDallanexPinUnlockBinding by viewBinding(DialogDallanexPinUnlockBinding::bind)
    private lateinit var presenter: DallanexPINUnlockDialogPresenter
    /**
     * Stays null unless setDialogListener is called, in which case a successful unlock only closes
     * the dialog.
     */
    private var dialogListener: DialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = DallanexPINUnlockDialogPresenter(context, readerModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.display = this
        // Back presses and outside taps don't close the dialog. It closes only through the close
        // icon, a correct PIN or the forgotten-PIN button.
        isCancelable = false

        readerModel?.description?.let {
            // The +1 steps past the joining space. If the prompt has 10 characters and the
            // description is "Door A", the bold call gets start 11 and length 6.
            val startPosition = getString(R.string.dallanex_unlock_description).length
            val text = getString(R.string.dallanex_unlock_description) + " " + it
            binding.unlockDescription.text = text.bold(startPosition + 1, it.length)
        }

        binding.pinEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Every edit is sent to the presenter, which only clears the error styling once
                // the field is empty again.
                presenter.onPINEntered(s.toString())
            }
        })

        // Apply the configured theme font colour to tvErrorMsg
        Utility.getCbreConfig(requireContext()).theme.stylesheet_content_font_colour?.toInt()
            ?.let { fontColor ->
                binding.tvErrorMsg.setTextColor(fontColor)
            }

        binding.btnUnlock.setOnClickListener {
            presenter.onUnlockButtonClicked(binding.pinEditText.text.toString())
        }

        binding.btnForgotPin.setOnClickListener {
            presenter.onForgottenPinButtonClicked()
        }

        binding.imgClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the soft keyboard from whatever view has focus and clears that focus before the
        // base dismissal runs.
        activity?.window?.currentFocus?.let {
            it.hideKeyboard(InputMethodManager.HIDE_NOT_ALWAYS)
        }
        activity?.currentFocus?.clearFocus()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        presenter.display = this
    }

    override fun onPause() {
        super.onPause()
        // While this is null, the presenter's safe calls to the display do nothing, so no view is
        // touched when paused.
        presenter.display = null
    }

    fun setDialogListener(listener: DialogListener) {
        this.dialogListener = listener
    }

    override fun showPinErrorMessage(visible: Boolean) {
        if (visible) {
            context?.let {
                binding.pinEditText.background = AppCompatResources.getDrawable(
                    it, R.drawable.edittext_border_error
                )
            }
            binding.errorMessage.visibility = View.VISIBLE
        } else {
            context?.let {
                binding.pinEditText.background = AppCompatResources.getDrawable(
                    it, R.drawable.edittext_border_password
                )
            }
            binding.errorMessage.visibility = View.GONE
        }
    }

    override fun hideKeyboard() {
        // Focusing the PIN field first makes it the activity's current focus, which is the view
        // the keyboard is then hidden from.
        binding.pinEditText.requestFocus()
        activity?.currentFocus?.let {
            it.hideKeyboard(

            )
        }
    }

    override fun unlockSuccess() {
        // The listener is notified before dismiss, while the dialog is still attached.
        dialogListener?.onPinUnlockSuccess()
        dismiss()
    }

    override fun dismissDialog() {
        dismiss()
    }

    override fun launchResetPinConfirmDialog() {
        DallanexResetPinConfirmationDialog.newInstance().show(
            parentFragmentManager,
            ::DallanexResetPinConfirmationDialog.javaClass.name
        )
    }
}
