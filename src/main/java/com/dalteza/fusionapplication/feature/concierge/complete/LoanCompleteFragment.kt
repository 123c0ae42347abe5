/*
 * Shows the confirmation screen after a loan request, filling the toolbar, subtitle, buttons and
 * image from the confirmation model and the QR image URL. newInstance stores both in the arguments
 * bundle under fixed keys, and onViewCreated reads "qr_url" back from the same bundle. Button and
 * back presses are passed to handlers of the base confirmation fragment.
 */
package com.dalteza.fusionapplication.feature.concierge.complete

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.BaseConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.databinding.FragmentLoanCompleteBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class LoanCompleteFragment : BaseConfirmationFragment(R.layout.fragment_loan_complete) {
    private val binding by viewBinding(FragmentLoanCompleteBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every onViewCreated, so a recreated view logs the screen again.
        AnalyticsHelper.trackScreen(AnalyticsScreen.SERVICES_LOAN_CONFIRMATION, AnalyticsCategory.CONCIERGE)
        cbreToolbar.setTitle(model.actionBarTitle)
        with(binding) {
            scrollView.inset(activityBottomNavigationHeight)
            confirmationSubtitle.displayValidText(model.subtitle)
            ctaBtn.displayValidText(model.cta)
            dismissBtn.displayValidText(model.dismiss)
            // The key must match the one newInstance writes; a fragment created without
            // newInstance leaves arguments null, so requireString is never called.
            confirmationImage.load(arguments?.requireString("qr_url"), 0)
            cbreToolbar.setOnBackClickListener { onBackPress() }
            ctaBtn.setOnClickListener { onCtaPress() }
            dismissBtn.setOnClickListener { onDismissPress() }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(model: ConfirmationScreenModel, qrCodeUrl: String) =
            LoanCompleteFragment().apply {
                // Both keys are part of the contract with this class's readers; renaming one here
                // requires the same change where it is read.
                arguments = bundleOf("model" to model, "qr_url" to qrCodeUrl)
            }
    }
}
