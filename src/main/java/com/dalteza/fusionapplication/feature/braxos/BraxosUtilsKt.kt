/*
 * Shared helpers for the Braxos screens: storage keys and no-internet analytics settings, readers
 * that parse stored JSON auth state into token and profile objects, and senders of fragment
 * results under fixed request keys. It also builds a caption with an underlined clickable link and
 * provides fragment helpers that remove a support screen or show a generic error modal. The
 * helpers hold no state; each one reads or writes only through the SharedPrefWrapper, Fragment or
 * Resources passed to it.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.NetworkConnectionAnalytics
import com.dalteza.fusionapplication.feature.braxos.data.BraxosProfile
import com.dalteza.fusionapplication.feature.braxos.data.BraxosToken
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessRequestSentFragment
import com.google.gson.Gson

/**
 * Key under which getStoredBraxosTokens reads the token JSON from stored auth state.
 */
internal const val BRAXOS_PROVIDER_NAME = "Braxos"

/**
 * Separate key for the profile JSON, read by getStoredBraxosProfile.
 */
internal const val BRAXOS_PROFILE_NAME = "Braxos_profile"

internal val braxosNetworkAnalytics = NetworkConnectionAnalytics(
    analyticsCategory = EventCategory.BRAXOS,
    analyticsSettingsEvent = EventName.BRAXOS_NO_INTERNET_SETTINGS,
    analyticsRetryEvent = EventName.BRAXOS_NO_INTERNET_TRY_AGAIN
)

/**
 * Returns null when nothing is stored or the stored text is blank. Otherwise Gson parses the text,
 * and text that is not valid JSON makes fromJson throw.
 */
internal fun getStoredBraxosTokens(sharedPrefWrapper: SharedPrefWrapper, gson: Gson): BraxosToken? =
    sharedPrefWrapper.readAuthState(BRAXOS_PROVIDER_NAME)?.takeIf {
        it.isNotBlank()
    }?.let {
        gson.fromJson(it, BraxosToken::class.java)
    }

/**
 * Follows the same null-on-missing-or-blank rule as the token reader, applied to the profile key.
 */
internal fun getStoredBraxosProfile(
    sharedPrefWrapper: SharedPrefWrapper,
    gson: Gson
): BraxosProfile? = sharedPrefWrapper.readAuthState(BRAXOS_PROFILE_NAME)?.takeIf {
    it.isNotBlank()
}?.let {
    gson.fromJson(it, BraxosProfile::class.java)
}

/**
 * Delivers the flag as a fragment result under a fixed request key. Only a listener registered for
 * that key in the same FragmentManager receives it, and a newer result replaces one not yet
 * delivered.
 */
internal fun storeBraxosResendPinChangePhoneNumber(fragment: Fragment, value: Boolean) {
    fragment.setFragmentResult(
        "BraxosResendPinBottomSheet",
        bundleOf(
            "resendPinChangePhoneNumber" to value
        )
    )
}

/**
 * Works the same way as the other result senders; the listener reads the Int under pinValidated.
 */
internal fun storeBraxosPinValidated(fragment: Fragment, value: Int) {
    fragment.setFragmentResult(
        "BraxosPinFragment",
        bundleOf("pinValidated" to value)
    )
}

/**
 * The receiving listener reads the Boolean under shouldClose to decide whether to close.
 */
internal fun storeBraxosProfileLinkingCloseParent(fragment: Fragment, value: Boolean) {
    fragment.setFragmentResult(
        "BraxosProfileLinkingFragment",
        bundleOf("shouldClose" to value)
    )
}

/**
 * Formats caption and link into one string and marks the link text as both clickable and colored.
 * A tap on that text calls onSpanClick.
 */
internal fun formNegativeSpannable(
    resources: Resources,
    caption: String,
    link: String,
    @ColorInt clickableSpanColor: Int,
    onSpanClick: () -> Unit
): SpannableString {
    val fullString = resources.getString(R.string.braxos_negative_link, caption, link)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            onSpanClick.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }
    }
    // Both spans cover the first occurrence of link. For example, with link "Help" found at index
    // 12, the range is 12 to 16, end exclusive.
    val startIndex = fullString.indexOf(link)

    return SpannableString(fullString).apply {
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside both spans.
        setSpan(clickableSpan, startIndex, startIndex + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(
            ForegroundColorSpan(clickableSpanColor),
            startIndex,
            startIndex + link.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * Finds the fragment by the simple class name used as its tag in the parent manager, and does
 * nothing when no such fragment is present.
 */
internal fun Fragment.removeContactSupportFragment() {
    val contactSupport =
        parentFragmentManager.findFragmentByTag(
            MobileAccessRequestSentFragment::class.java.simpleName
        )

    // commitAllowingStateLoss lets the removal run even after state was saved; the removal is then
    // not kept if that saved state is restored.
    if (contactSupport != null) {
        parentFragmentManager
            .beginTransaction()
            .remove(contactSupport)
            .commitAllowingStateLoss()

        // apply the removal right away
        parentFragmentManager.executePendingTransactions()
    }
}

internal fun Fragment.showBraxosGeneralError(
    modalListener: CbreModalDialog.ModalListener?
) {
    // Does nothing when the fragment is not attached to a context. The modal is shown without a
    // tag, and its try-again and contact-support buttons are handled by modalListener.
    context?.let { validContext ->
        CbreModalDialog.newInstance(
            title = validContext.getString(R.string.common_something_went_wrong),
            subtitle = SpannableString(validContext.getString(R.string.common_something_went_wrong_caption)),
            image = ContextCompat.getDrawable(validContext, R.drawable.ic_braxos_error),
            ctaText = validContext.getString(R.string.try_again),
            dismissText = validContext.getString(R.string.contact_support),
            modalListener = modalListener
        ).show(parentFragmentManager, null)
    }
}
