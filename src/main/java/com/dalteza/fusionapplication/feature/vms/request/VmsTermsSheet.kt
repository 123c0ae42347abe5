/*
 * Shows the terms text given to newInstance in a bottom sheet. The close button tells the
 * listener, if one is set, that the terms were accepted and then dismisses the sheet. If the
 * arguments lack the "terms" string, the sheet dismisses at once and the button is never wired.
 */
package com.dalteza.fusionapplication.feature.vms.request

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.FragmentVmsTermsBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class VmsTermsSheet : CustomBottomSheet(R.layout.fragment_vms_terms) {

    private val binding by viewBinding(FragmentVmsTermsBinding::bind)
    override val rootView: CoordinatorLayout get() = binding.root

    /**
     * A plain field, so it is not kept when the fragment is recreated; while it is null, closing
     * only dismisses.
     */
    var listener: TermsAcceptListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one newInstance writes.
        arguments?.getString("terms")?.also { terms ->
            binding.termsView.text = terms
            binding.closeBtn.setOnClickListener {
                listener?.onTermsAccepted()
                dismiss()
            }
        } ?: dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(terms: String) = VmsTermsSheet().apply {
            arguments = bundleOf("terms" to terms)
        }
    }

    /**
     * Declared as a fun interface so a lambda can serve as the listener.
     */
    fun interface TermsAcceptListener {
        fun onTermsAccepted()
    }
}
