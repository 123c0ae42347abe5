/*
 * Groups an analytics category, a screen, a submit event and a post-submission screen into one
 * Parcelable value that can be passed inside a fragment argument Bundle.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering

import android.os.Parcelable
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import kotlinx.parcelize.Parcelize

@Parcelize
data class MobileAccessAnalytics(
    val category: AnalyticsCategory,
    val screen: AnalyticsScreen,
    val submitEvent: AnalyticsEvent,
    val submittedScreen: AnalyticsScreen
) : Parcelable
