package com.dalteza.fusionapplication.feature.lendlease

import android.content.Context
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions

/**
 * Does nothing when context is null or no fragment manager resolves from it; shows the throwable's
 * message, else the generic failed-request text.
 */
fun displayErrorModal(context: Context?, throwable: Throwable?) {
    context?.let { ctx ->
        AndroidExtensions.getFragmentManager(ctx)?.let { fm ->
            CbreModalDialog.newInstance(
                title = null,
                message = SpannableString(throwable?.message ?: ctx.getString(R.string.common_failed_request)),
                icon = ContextCompat.getDrawable(ctx, R.drawable.ic_access_error),
                dismissButtonText = null,
                okayButtonText = ctx.getString(R.string.contact_support),
                isCancelable = false,
                listener = object : CbreModalDialog.ModalListener {
                    // Logs the tap, then opens the trouble-registering screen on the activity
                    // behind ctx.
                    override fun onDismissClicked() {
                        LendleaseAnalytics.modalContactTapped()
                        MobileAccessTroubleRegisteringFragment.newInstance(
                            buttonTitle = ctx.getString(R.string.contact_support),
                            productName = "Acme Access",
                        ).display(AndroidExtensions.getActivity(ctx))
                    }
                },
            ).run {
                // Not cancelable, so the button is the only way out; the viewed event is logged
                // after show.
                show(fm, null)

                LendleaseAnalytics.modalErrorViewed()
            }
        }
    }
}
