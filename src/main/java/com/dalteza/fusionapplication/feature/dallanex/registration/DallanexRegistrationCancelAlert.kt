package com.dalteza.fusionapplication.feature.dallanex.registration

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.DialogDallanexRegistrationIncompleteBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexRegistrationCancelAlert() :
    CbreDialogFragment(contentLayoutId = R.layout.dialog_dallanex_registration_incomplete) {

    /**
     * The flow goes into the arguments, so the dialog that the fragment manager recreates with the
     * no-argument constructor (after a rotation, say) shows the same flow.
     */
    constructor(pinflow: DallanexUtils.PinFlow) : this() {
        arguments = bundleOf("PIN_FLOW_KEY" to pinflow)
    }

    private val pinflow: DallanexUtils.PinFlow
        get() = requireArguments().getSerializable("PIN_FLOW_KEY") as DallanexUtils.PinFlow

    private val binding: DialogDallanexRegistrationIncompleteBinding by viewBinding(DialogDallanexRegistrationIncompleteBinding::bind)

    interface DialogListener {
        fun onDiscontinueClicked()
    }

    private var dialogListener: DialogListener? = null

    /**
     * A recreated dialog has lost the listener that was set, so it falls back to the pin screen
     * that showed it, beside it in the same fragment manager.
     */
    private fun resolveListener(): DialogListener? =
        dialogListener ?: (parentFragmentManager.fragments.lastOrNull { it is DialogListener } as? DialogListener)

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
            // Discontinue works only once a listener is found; without one the tap does nothing
            // and the dialog stays open. The dialog is dismissed before the callback runs.
            val listener = resolveListener()
            if (listener != null) {
                dismiss()
                listener.onDiscontinueClicked()
            }
        }
    }

    fun setDialogListener(listener: DialogListener) {
        dialogListener = listener
    }
}
