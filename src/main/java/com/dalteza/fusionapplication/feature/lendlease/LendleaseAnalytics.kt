/*
 * Records Lendlease screen views and button taps through the shared AnalyticsHelper, tagging every
 * call with the LENDLEASE category. Methods ending in Viewed send a screen view via trackScreen
 * with an AnalyticsScreen value, and methods ending in Tapped send an event via trackEvent with an
 * AnalyticsEvent value. The object keeps no state, so calls may come from any screen in any order.
 */
package com.dalteza.fusionapplication.feature.lendlease

import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen

/**
 * Analytics for Lendlease
 */
object LendleaseAnalytics {

    fun accountLinkedViewed() {
        AnalyticsHelper.trackScreen(
            screenName = AnalyticsScreen.LENDLEASE_ACCOUNT_LINKED,
            category = AnalyticsCategory.LENDLEASE
        )
    }

    fun verifyAccountViewed() {
        AnalyticsHelper.trackScreen(
            screenName = AnalyticsScreen.LENDLEASE_VERIFY_ACCOUNT,
            category = AnalyticsCategory.LENDLEASE
        )
    }

    fun linkAccountViewed() {
        AnalyticsHelper.trackScreen(
            screenName = AnalyticsScreen.LENDLEASE_LINK_YOUR_ACCOUNT,
            category = AnalyticsCategory.LENDLEASE
        )
    }

    /**
     * The full-screen error view is logged separately from the modal one so the two error
     * presentations can be told apart; CheckUserFragment calls this when the user lookup fails.
     */
    fun fullScreenErrorViewed() {
        AnalyticsHelper.trackScreen(
            screenName = AnalyticsScreen.LENDLEASE_FULLSCREEN_ERROR,
            category = AnalyticsCategory.LENDLEASE
        )
    }

    /**
     * Counterpart of fullScreenErrorViewed for errors shown as a modal.
     */
    fun modalErrorViewed() {
        AnalyticsHelper.trackScreen(
            screenName = AnalyticsScreen.LENDLEASE_MODAL_ERROR,
            category = AnalyticsCategory.LENDLEASE
        )
    }

    /**
     * The continue tap is its own event, separate from the link-account and verify taps.
     */
    fun continueTapped() {
        AnalyticsHelper.trackEvent(
            event = AnalyticsEvent.LENDLEASE_CONTINUE_TO_LLP,
            category = AnalyticsCategory.LENDLEASE
        )
    }

    fun unlinkTapped() {
        AnalyticsHelper.trackEvent(
            event = AnalyticsEvent.LENDLEASE_UNLINK,
            category = AnalyticsCategory.LENDLEASE
        )
    }

    fun verifyTapped() {
        AnalyticsHelper.trackEvent(
            event = AnalyticsEvent.LENDLEASE_VERIFY_ACCOUNT,
            category = AnalyticsCategory.LENDLEASE
        )
    }

    fun resendTapped() {
        AnalyticsHelper.trackEvent(
            event = AnalyticsEvent.LENDLEASE_RESEND,
            category = AnalyticsCategory.LENDLEASE
        )
    }

    fun linkAccountTapped() {
        AnalyticsHelper.trackEvent(
            event = AnalyticsEvent.LENDLEASE_LINK_ACCOUNT,
            category = AnalyticsCategory.LENDLEASE
        )
    }

    /**
     * Called from CheckUserFragment's contact-support listener just before it opens the support
     * screen.
     */
    fun fullscreenContactTapped() {
        AnalyticsHelper.trackEvent(
            event = AnalyticsEvent.LENDLEASE_FULLSCREEN_CONTACT,
            category = AnalyticsCategory.LENDLEASE
        )
    }

    /**
     * Modal twin of fullscreenContactTapped, so support requests can be traced to the error style
     * that led to them.
     */
    fun modalContactTapped() {
        AnalyticsHelper.trackEvent(
            event = AnalyticsEvent.LENDLEASE_MODAL_CONTACT,
            category = AnalyticsCategory.LENDLEASE
        )
    }

}
