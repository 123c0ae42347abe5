/*
 * Maps a video EventName to a tracking call through AnalyticsUtil.trackEvents, always under the
 * VIDEO category with the video ID as event source. It adds a playback location for plays and a
 * watched percentage for percentage tracking. Nothing is sent when the video ID is invalid, the
 * bundle is null or the event name is not a handled video event.
 */
package com.dalteza.fusionapplication.feature.analytics

import android.content.Context
import android.os.Bundle
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.JavaUtil

object VideoAnalyticHelper {

    @JvmStatic
    fun sendVideoAnalyticsEvent(
        context: Context,
        eventName: EventName?,
        videoId: String?,
        bundle: Bundle?,
        location: String? = null,
        percentage: Int? = null,
    ) {
        // Both checks guard every branch, so an invalid ID or a null bundle drops the event
        // silently. Event names outside the listed ones, including null, also send nothing.
        if (JavaUtil.isValidStr(videoId) && bundle != null) {
            when (eventName) {
                EventName.VIDEO_PLAYED -> {
                    // The location is written into the caller's bundle, even when null.
                    bundle.putString(EventParameter.VIDEO_PLAYBACK_LOCATION.key, location)
                    AnalyticsUtil.trackEvents(context, EventName.VIDEO_PLAYED.key, EventCategory.VIDEO.key, videoId, bundle)
                }

                EventName.VIDEO_PAUSED -> {
                    AnalyticsUtil.trackEvents(context, EventName.VIDEO_PAUSED.key, EventCategory.VIDEO.key, videoId, bundle)
                }

                EventName.VIDEO_FULL_SCREEN -> {
                    AnalyticsUtil.trackEvents(context, EventName.VIDEO_FULL_SCREEN.key, EventCategory.VIDEO.key, videoId, bundle)
                }

                EventName.VIDEO_TITLE_PRESSED -> {
                    AnalyticsUtil.trackEvents(context, EventName.VIDEO_TITLE_PRESSED.key, EventCategory.VIDEO.key, videoId, bundle)
                }

                EventName.VIDEO_WATCH_TO_END -> {
                    AnalyticsUtil.trackEvents(context, EventName.VIDEO_WATCH_TO_END.key, EventCategory.VIDEO.key, videoId, bundle)
                }
                EventName.VIDEO_PERCENTAGE_TRACKING -> {
                    // A null percentage is recorded as 0.
                    bundle.putInt(EventParameter.VIDEO_PERCENTAGE_WATCHED.key, percentage ?: 0)
                    AnalyticsUtil.trackEvents(context, EventName.VIDEO_PERCENTAGE_TRACKING.key, EventCategory.VIDEO.key, videoId, bundle)
                }

                else -> {}
            }
        }
    }

    /**
     * Tags a video play with the playback location "news".
     */
    fun newsVideoPlayedEvent(context: Context, videoId: String, analyticBundle: Bundle) {
        sendVideoAnalyticsEvent(context, EventName.VIDEO_PLAYED, videoId, analyticBundle, "news")
    }
}
