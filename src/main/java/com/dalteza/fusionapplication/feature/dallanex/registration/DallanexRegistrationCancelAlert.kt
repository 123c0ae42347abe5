package com.dalteza.fusionapplication.feature.dallanex.registration

import android.os.Bundle
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.DialogDallanexRegistrationIncompleteBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexRegistrationCancelAlert(private val pinflow: DallanexUtils.PinFlow) :
    CbreDialogFragment(contentLayoutId = R.layout.dialog_dallanex_registration_incomplete) {

    private val binding: DialogDallanexRegistrationIncompleteBinding by viewBinding(DialogDallanexRegistrationIncompleteBinding::bind)

    interface DialogListener {
        fun onDiscontinueClicked()
    }

    private var dialogListener: DialogListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the reset flow replaces the texts; every other flow keeps the wording from the
        // layout.
        when (pinflow) {

            DallanexUtils.PinFlow.RESET_PINFLOW->{
                binding.apply {
                    title.text = getString(R.string.dallanex_reset_pin_incomplete)
                    description.text = getString(R.string.dallanex_reset_pin_confirmation)
                    btnContinue.text = getString(R.string.dallanex_reset_pin_continue)
                    btnDisContinue.text= getString(R.string.dallanex_reset_pin_exit)
                }
            }

            else ->{

            }
        }



        // Continuing just closes the dialog and sends no callback.
        binding.btnContinue.setOnClickListener {
            dismiss()
        }
        binding.btnDisContinue.setOnClickListener {
            // Discontinue works only once a listener is set; without one the tap does nothing and
            // the dialog stays open. The dialog is dismissed before the callback runs.
            if (dialogListener != null) {
                dismiss()
                dialogListener?.onDiscontinueClicked()
            }
        }
    }

    fun setDialogListener(listener: DialogListener) {
        dialogListener = listener
    }
}
