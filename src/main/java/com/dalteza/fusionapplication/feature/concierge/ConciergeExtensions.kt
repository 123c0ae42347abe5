/*
 * Helpers for concierge screens that classify a service into a ConciergeType and show the
 * confirmation screen after a request is submitted. showConciergeConfirmation chooses the image,
 * title and description from whether approval is needed and whether both a service name and a QR
 * code URL were given. It then opens either the loan completion screen or the general confirmation
 * screen.
 */
package com.dalteza.fusionapplication.feature.concierge

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.feature.concierge.complete.LoanCompleteFragment
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeService
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeType
import com.dalteza.fusionapplication.utility.extensions.isValid

/**
 * Order matters: a service in loan mode is LOAN even if it has subscriptions.
 */
fun ConciergeService.type(): ConciergeType = when {
    mode == "loan" -> ConciergeType.LOAN
    subscriptions.isNotEmpty() -> ConciergeType.SUBSCRIPTION
    else -> ConciergeType.GENERAL
}

@JvmOverloads
fun CbreFragment.showConciergeConfirmation(
        requiresApproval: Boolean,
        serviceName: String = "",
        qrCodeUrl: String = ""
) {
    // A request counts as a loan only when both serviceName and qrCodeUrl pass isValid.
    val isLoanRequest = serviceName.isValid() && qrCodeUrl.isValid()
    val imageResId = when {
        // requiresApproval wins over the loan case here and in the title. A pending loan request
        // therefore gets the pending image and text but is still shown by LoanCompleteFragment.
        requiresApproval -> R.drawable.ic_confirmation_person_pending
        isLoanRequest -> -1
        else -> R.drawable.ic_sine_invitation_success
    }

    val titleResId = when {
        requiresApproval -> getString(R.string.concierge_submitted_pending_title)
        isLoanRequest -> getString(R.string.concierge_loan_submitted_success_title, serviceName)
        else -> getString(R.string.concierge_submitted_success_title)
    }

    val descResId = when {
        requiresApproval -> getString(R.string.concierge_submitted_pending_description)
        else -> getString(R.string.concierge_submitted_success_description)
    }

    val model = ConfirmationScreenModel(
            imageResId,
            getString(R.string.confirmation),
            null,
            titleResId,
            R.color.text_color,
            descResId,
            getString(R.string.loading_bay_view_requests),
            getString(R.string.concierge_submitted_dismiss)
    )

    if (isLoanRequest) {
        LoanCompleteFragment.newInstance(model, qrCodeUrl).display(requireActivity())
    } else {
        ConfirmationFragment.newInstance(model).apply {
            setMainFragmentClass(ConciergeMainFragment::class.java)
        }.display(requireActivity())
    }
}
