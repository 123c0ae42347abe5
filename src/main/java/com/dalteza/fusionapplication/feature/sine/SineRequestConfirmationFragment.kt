/*
 * Success screen shown after a Sine invitation is submitted. It builds on ConfirmationFragment by
 * supplying a ConfirmationScreenModel in onCreate and restyling the shared success layout in
 * onViewCreated. The CTA, the dismiss button and back navigation all end in onBackPressed. Back
 * runs the CTA path and is logged as view-list. Dismiss is logged as create-another and calls
 * storeSineShouldDisplayCreateInvitation with true before going back. Screen views and actions are
 * reported to both AnalyticsUtil and AnalyticsHelper.
 */
package com.dalteza.fusionapplication.feature.sine

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.databinding.FragmentCommonSuccessBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.extensions.setFontAndStyle

class SineRequestConfirmationFragment: ConfirmationFragment() {

    companion object {
        fun newInstance(): SineRequestConfirmationFragment {
            return SineRequestConfirmationFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view the base class already created, so these margins and text sizes
        // override the shared layout's defaults.
        with(FragmentCommonSuccessBinding.bind(view)) {
            this.confirmationImage.updateTopMargin(R.dimen.spacing_32)
            this.confirmationSubtitle.updateTopMargin(R.dimen.spacing_16)
            this.ctaBtn.updateTopMargin(R.dimen.spacing_16)
            this.dismissBtn.updateTopMargin(R.dimen.spacing_16)
            this.confirmationTitle.textSize = 22f
            this.confirmationSubtitle.textSize = 14f
            // Keeps the subtitle's current typeface family but forces normal weight, then applies
            // the regular font through setFontAndStyle using the fragment theme.
            this.confirmationSubtitle.setTypeface(this.confirmationSubtitle.typeface, Typeface.NORMAL)
            this.confirmationSubtitle.setFontAndStyle(this@SineRequestConfirmationFragment.theme, getString(R.string.regular))
            this.dismissBtn.applyStyle(ButtonStyle.OUTLINED)
        }

        AnalyticsUtil.trackScreens(activity, ScreenName.SINE_SUBMIT_SUCCESS.key, EventCategory.SINE.key, null)
        AnalyticsHelper.trackScreen(AnalyticsScreen.SINE_SUBMIT_SUCCESS, category = AnalyticsCategory.SINE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned in onCreate, so the model exists before the view is created; subtitleColor
        // holds a colour resource id, not a resolved colour.
        model = (
            ConfirmationScreenModel(
                iconResource = R.drawable.ic_sine_invitation_success,
                actionBarTitle = getString(R.string.confirmation),
                title = getString(R.string.sine_invitation_submitted_title),
                subtitle = getString(R.string.sine_invitation_submitted_subtitle),
                subtitleColor = R.color.dark_gray,
                prompt = null,
                cta = getString(R.string.sine_invitation_submitted_view_list),
                dismiss = getString(R.string.sine_invitation_submitted_create_another)
            )
        )
    }

    override fun onCtaPress() {
        val context = requireContext()
        AnalyticsUtil.trackEvent(context, EventName.SINE_VIEW_LIST, EventCategory.SINE)
        AnalyticsHelper.trackEvent(AnalyticsEvent.SINE_VIEW_LIST, AnalyticsCategory.SINE)
        onBackPressed()
    }

    override fun onDismissPress() {
        val context = requireContext()
        AnalyticsUtil.trackEvent(context, EventName.SINE_SUBMIT_SUCCESS_CREATE_NEW, EventCategory.SINE)
        AnalyticsHelper.trackEvent(AnalyticsEvent.SINE_SUBMIT_SUCCESS_CREATE_NEW, AnalyticsCategory.SINE)
        // Apart from analytics, this call is the only difference from the CTA path.
        storeSineShouldDisplayCreateInvitation(this, true)
        onBackPressed()
    }

    /**
     * Back is handled exactly like the CTA, so it is also logged as SINE_VIEW_LIST.
     */
    override fun onBackPress() {
        onCtaPress()
    }

    /**
     * The cast requires each target view's parent to be a LinearLayout, or a ClassCastException is
     * thrown; getDimensionPixelOffset converts the dimension to whole pixels.
     */
    private fun View.updateTopMargin(dimenRes: Int) {
        (this.layoutParams as LinearLayout.LayoutParams).topMargin =
            this@SineRequestConfirmationFragment.resources.getDimensionPixelOffset(dimenRes)
    }

}
