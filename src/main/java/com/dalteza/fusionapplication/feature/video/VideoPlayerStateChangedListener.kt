/*
 * Turns player state changes into video analytics events and offers hooks that subclasses can
 * override. The owner must call setVideoAnalyticsData before any event fires, because both
 * lateinit fields are read when events are sent. After unbind clears the player and context, every
 * callback is ignored. Ended playback rewinds and reports a watch to the end; a ready but paused
 * player reports a pause and a percentage.
 */
package com.dalteza.fusionapplication.feature.video

import android.content.Context
import android.os.Bundle
import androidx.media3.common.Player
import com.dalteza.fusionapplication.feature.analytics.VideoAnalyticHelper
import com.dalteza.fusionapplication.feature.analytics.model.EventName

open class VideoPlayerStateChangedListener(player: Player?, context: Context?) : Player.Listener {

    protected var player: Player? = player
    protected var context: Context? = context
    private lateinit var videoId: String
    private lateinit var analyticsBundle: Bundle

    fun setVideoAnalyticsData(videoId: String, analyticsBundle: Bundle) {
        this.videoId = videoId
        this.analyticsBundle = analyticsBundle
    }

    fun unbind() {
        context = null
        player = null
    }

    protected open fun onPlaybackEnded(context: Context, player: Player) {
        // Rewinds to 0 so the video can be replayed, then reports that it was watched to the end.
        player.seekTo(0L)
        VideoAnalyticHelper.sendVideoAnalyticsEvent(
            context,
            EventName.VIDEO_WATCH_TO_END,
            videoId,
            analyticsBundle,
            location = null,
            percentage = null
        )
    }

    protected fun sendProgressAnalytics(context: Context) {
        if (player != null) {
            VideoAnalyticHelper.sendVideoAnalyticsEvent(
                context, EventName.VIDEO_PAUSED, videoId, analyticsBundle,
                location = null,
                percentage = null
            )
            VideoAnalyticHelper.sendVideoAnalyticsEvent(
                context,
                EventName.VIDEO_PERCENTAGE_TRACKING,
                videoId,
                analyticsBundle,
                location = null,
                percentage = player!!.currentPosition.times(100).div(player!!.duration).toInt()
            )
        }
    }

    protected open fun onPlayerPaused(context: Context) {
        sendProgressAnalytics(context)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Copies the mutable fields into locals so the null checks below hold smart casts for the
        // rest of the callback.
        val player = this.player
        val context = this.context
        if (player != null && context != null) {
            if (playbackState == Player.STATE_ENDED) {
                onPlaybackEnded(context, player)
            }
            // Ready but not set to play means paused. STATE_ENDED and STATE_READY exclude each
            // other, so at most one of the two branches runs.
            if (!playWhenReady && playbackState == Player.STATE_READY) {
                // player is paused
                onPlayerPaused(context)
            }
            // Runs on every state change while the listener is bound, whatever the state is.
            additionalPlayerStateChangedAction(playWhenReady, playbackState)
        }
    }

    /**
     * Handle additional player state changed actions in derived specific classes.
     */
    protected open fun additionalPlayerStateChangedAction(playWhenReady: Boolean, playbackState: Int) {
    }
}
