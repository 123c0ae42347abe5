/*
 * Helpers for media3 players. dispose stops and then releases a player that may be null, and
 * toggleVolume keeps the player volume and the button icon in step. prepareMediaSource builds a
 * progressive source that sends the app name as its HTTP user agent, attaches it to the player,
 * prepares it and starts playback.
 */
@file:JvmName("MediaExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.content.Context
import android.widget.ImageView
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.dalteza.fusionapplication.R

/**
 * Release a Player instance.
 */
fun Player?.dispose() {
    // A null player is a no-op.
    this?.let {
        it.stop()
        it.release()
    }
}

fun Player.toggleVolume(button: ImageView, toTurnOn: Boolean, volume: Float) {
    if (toTurnOn) {
        this.volume = volume
        button.setImageResource(R.drawable.ic_volume_up)
    } else {
        // Muting sets volume 0 rather than pausing, and the volume argument is ignored here.
        this.volume = 0f
        button.setImageResource(R.drawable.ic_volume_off)
    }
}

/**
 * Apply a MediaSource to the Player
 *
 * @param context Current context
 * @param url Video source URL
 */
@OptIn(UnstableApi::class)
fun ExoPlayer.prepareMediaSource(context: Context, url: String) {
    // DefaultDataSource serves local URIs itself and hands http(s) URIs to the given HTTP factory.
    val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(
        context, DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(context, context.getString(R.string.app_name)))
    )
    val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(url))
    this.setMediaSource(mediaSource)
    this.prepare()
    // Set after prepare, so playback starts once enough media is buffered.
    this.playWhenReady = true
}
