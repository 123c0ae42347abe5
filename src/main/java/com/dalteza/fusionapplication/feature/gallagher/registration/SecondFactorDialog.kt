/*
 * A dialog that offers fingerprint or passcode as the second factor. Taps on the two choice
 * buttons are reported to secondFactorListener, which the caller sets after newInstance. Choosing
 * an option does not dismiss the dialog; only cancel does.
 */
package com.dalteza.fusionapplication.feature.gallagher.registration

import android.os.Bundle
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.FragmentSecondFactorDialogBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class SecondFactorDialog : CbreDialogFragment(R.layout.fragment_second_factor_dialog) {
    private val binding by viewBinding(FragmentSecondFactorDialogBinding::bind)

    /**
     * A plain field, so it is lost when the dialog is recreated; while it is null, the choice
     * buttons do nothing.
     */
    var secondFactorListener: SecondFactorListener? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.fingerprintBtn.setOnClickListener {
            secondFactorListener?.onSelection(SecondFactorChoice.FINGERPRINT)
        }
        binding.passcodeBtn.setOnClickListener {
            secondFactorListener?.onSelection(SecondFactorChoice.PASSCODE)
        }
        binding.cancelBtn.setOnClickListener { dismiss() }
    }

    fun interface SecondFactorListener {
        fun onSelection(choice: SecondFactorChoice)
    }

    enum class SecondFactorChoice {
        FINGERPRINT,
        PASSCODE
    }

    companion object {
        fun newInstance() = SecondFactorDialog()
    }
}
