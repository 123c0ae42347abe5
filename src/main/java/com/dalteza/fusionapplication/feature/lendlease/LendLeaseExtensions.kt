/*
 * Shows an error modal with the throwable's message, or a generic failed-request text when the
 * message is null, and a contact-support button that opens the trouble-registering screen.
 */
package com.dalteza.fusionapplication.feature.lendlease

import android.content.Context
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.extensions.getFragmentManager
import com.dalteza.fusionapplication.utility.extensions.getActivity

fun displayErrorModal(context: Context?, throwable: Throwable?) {
    // Nothing is shown if the context is null or yields no fragment manager.
    context?.let { ctx ->
        ctx.getFragmentManager()?.let { fm ->
            CbreModalDialog.newInstance(
                title = null,
                subtitle = SpannableString(throwable?.message ?: ctx.getString(R.string.common_failed_request)),
                image = ContextCompat.getDrawable(ctx, R.drawable.ic_access_error),
                dismissText = null,
                ctaText = ctx.getString(R.string.contact_support),
                modalListener = object : CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        // The tap is logged before the support screen opens.
                        LendleaseAnalytics.modalContactTapped()
                        MobileAccessTroubleRegisteringFragment.newInstance(
                            title = ctx.getString(R.string.contact_support),
                            integrationName = "Acme Access",
                        ).display(ctx.getActivity())
                    }
                },
            ).run {
                // With isCancelable false, a back press or a tap outside the dialog does not
                // dismiss it.
                isCancelable = false; show(fm, null)

                // The view event is logged only after show has been called, so it is skipped
                // whenever an early null check ends the call.
                LendleaseAnalytics.modalErrorViewed()
            }
        }
    }
}
