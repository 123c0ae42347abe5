/*
 * Top-level functions that forward straight to AnalyticsHelper for typed screens and events, or to
 * AnalyticsUtil for events named by enums or strings, adding no logic of their own. The Context
 * extensions pass their receiver on as the context argument.
 */
package com.dalteza.fusionapplication.feature.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter

/** Short forms of [AnalyticsHelper] and [AnalyticsUtil] calls. */
fun trackScreen(screenName: AnalyticsScreen, category: AnalyticsCategory, params: Map<AnalyticsParameter, Any?>? = null) =
    AnalyticsHelper.trackScreen(screenName, category, params)

/**
 * This form has no items argument, so an event sent through it never carries a products list.
 */
fun trackEvent(event: AnalyticsEvent, category: AnalyticsCategory, params: Map<AnalyticsParameter, Any?>? = null) =
    AnalyticsHelper.trackEvent(event, category, params)

/**
 * It shares its name with the top-level trackEvent; the Context receiver and the EventName and
 * EventCategory types select this version.
 */
fun Context.trackEvent(eventName: EventName, eventCategory: EventCategory, itemId: String? = null, params: Map<EventParameter, String>? = null) =
    AnalyticsUtil.trackEvent(this, eventName, eventCategory, itemId, params)

fun Context.trackEvents(eventName: String, eventCategory: String, itemId: String?, bundle: Bundle?) =
    AnalyticsUtil.trackEvents(this, eventName, eventCategory, itemId, bundle)

fun Context.trackEventsWithMap(eventName: String, eventCategory: String, itemId: String?, params: Map<String, String>) =
    AnalyticsUtil.trackEventsWithMap(this, eventName, eventCategory, itemId, params)

/**
 * It takes a nullable Context, and trackScreensForFb a nullable Activity, and passes them on
 * unchecked, so AnalyticsUtil decides how null is handled.
 */
fun trackEventsForFb(context: Context?, eventName: String, bundle: Bundle?) = AnalyticsUtil.trackEventsForFb(context, eventName, bundle)

fun trackScreensForFb(activity: Activity?, screenName: String) = AnalyticsUtil.trackScreensForFb(activity, screenName)
