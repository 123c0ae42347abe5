/*
 * Shows a concierge request's QR code in a dialog. newInstance stores the QR image URL in the
 * fragment arguments under "qrcode". onViewCreated reads it back, loads it into the image view,
 * wires the close button to dismiss, and records an analytics screen view.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.DialogConciergeQrBinding
import com.dalteza.fusionapplication.feature.analytics.trackScreen
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class QrCodeDialog : CbreDialogFragment(R.layout.dialog_concierge_qr) {

    companion object {

        fun newInstance(qrUrl: String) = QrCodeDialog().apply {
            // The argument key must match the one read in onViewCreated, and arguments are kept
            // when the dialog is recreated.
            arguments = bundleOf("qrcode" to qrUrl)
        }
    }

    /**
     * Binds to the view inflated from the layout passed to the superclass constructor.
     */
    private val binding by viewBinding(DialogConciergeQrBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {

            qrCodeView.load(requireArguments().requireString("qrcode"))

            closeBtn.setOnClickListener { dismiss() }
        }
        // This runs on every view creation, so a recreated dialog view records the screen again.
        trackScreen(AnalyticsScreen.SERVICES_QR_CODE_VEW, AnalyticsCategory.CONCIERGE)
    }
}
