/*
 * Shows a confirmation dialog after registration with two exits: one notifies the listener to show
 * cards and the other opens the tutorial. Each button dismisses the dialog after its action.
 */
package com.dalteza.fusionapplication.feature.hid.cards

import android.os.Bundle
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.HidRegistrationSuccessDialogBinding
import com.dalteza.fusionapplication.feature.hid.tutorial.HidTutorialMainFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class RegistrationSuccessDialog : CbreDialogFragment(R.layout.hid_registration_success_dialog) {
    fun interface SuccessDialogListener {
        fun onShowCards()
    }

    companion object {
        fun newInstance() = RegistrationSuccessDialog()
    }

    var listener: SuccessDialogListener? = null
    private val binding by viewBinding(HidRegistrationSuccessDialogBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnShowCards.setOnClickListener {
            // The listener is called before dismiss so the host can react while this dialog is
            // still attached.
            listener?.onShowCards()
            dismiss()
        }
        binding.btnViewGuide.setOnClickListener {
            // The tutorial is shown through the parent fragment manager, so it stays up after this
            // dialog dismisses itself.
            HidTutorialMainFragment.newInstance(1).show(parentFragmentManager, "")
            dismiss()
        }
    }
}
