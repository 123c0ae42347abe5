/*
 * Reports app session analytics whenever the observed lifecycle owner starts or stops. On start it
 * records APP_OPEN through AnalyticsUtil, sends a separate "app_open" event through
 * trackEventsForFb, and then records the same event through AnalyticsHelper. On stop it records
 * APP_BACKGROUND through AnalyticsUtil, calls sendAnalyticsToBe, and then records the event
 * through AnalyticsHelper.
 */
package com.dalteza.fusionapplication.common

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName

class ApplicationObserver(val appContext: Context) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Both trailing arguments are null because session events carry no extra data.
        AnalyticsUtil.trackEvent(
            appContext,
            EventName.APP_OPEN,
            EventCategory.APP_SESSION,
            null,
            null
        )
        AnalyticsUtil.trackEventsForFb(appContext, "app_open", null)

        AnalyticsHelper.trackEvent(
            AnalyticsEvent.APP_OPEN,
            category = AnalyticsCategory.APP_SESSION
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        AnalyticsUtil.trackEvent(
            appContext,
            EventName.APP_BACKGROUND,
            EventCategory.APP_SESSION,
            null,
            null
        )
        // This runs after APP_BACKGROUND has been tracked within the same stop callback.
        AnalyticsUtil.sendAnalyticsToBe(appContext)

        AnalyticsHelper.trackEvent(
            AnalyticsEvent.APP_BACKGROUND,
            category = AnalyticsCategory.APP_SESSION
        )
    }
}
