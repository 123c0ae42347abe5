/*
 * Plays one video URL full screen with ExoPlayer and hands the current playback position back as
 * the activity result. The starter packs the URL, video id and analytics bundle into the intent.
 * onCreate reads them back, builds the player, wires the exit and volume buttons and attaches a
 * VideoPlayerStateChangedListener for analytics. A position saved in the instance state is
 * restored in onStart with a short delayed seek. onDestroy detaches the listener, unbinds it and
 * then disposes the player.
 */
package com.dalteza.fusionapplication.feature.video

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ActivityVideoPlayerBinding
import com.dalteza.fusionapplication.utility.extensions.dispose
import com.dalteza.fusionapplication.utility.extensions.prepareMediaSource
import com.dalteza.fusionapplication.utility.extensions.toggleVolume

@Suppress("DEPRECATION")
class FullScreenVideoPlayerActivity : AppCompatActivity() {

    companion object {
        fun startFullScreenVideoPlayerActivity(
            context: Context,
            videoId: String,
            url: String,
            analyticsBundle: Bundle?,
        ) {
            // A null analyticsBundle is stored as is; onCreate substitutes an empty Bundle when it
            // reads the extra back.
            val bundle: Bundle = Bundle().apply {
                putString("VIDEO_URL", url)
                putBundle("VIDEO_ANALYTICS", analyticsBundle)
                putString("VIDEO_ID", videoId)
            }
            val intent: Intent = Intent(context, FullScreenVideoPlayerActivity::class.java)
                .putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private val url: String by lazy {
        // Falls back to an empty string when the intent has no VIDEO_URL extra, and is read only
        // once, on first use.
        intent?.extras?.getString("VIDEO_URL") ?: ""
    }
    private val volume: Float = 1F
    private var isMuted: Boolean = false
    private lateinit var audioAttributes: AudioAttributes
    private lateinit var player: ExoPlayer
    private lateinit var stateChangedListener: VideoPlayerStateChangedListener
    private lateinit var binding: ActivityVideoPlayerBinding
    /**
     * Playback position in milliseconds that is waiting to be restored; zero means there is
     * nothing to seek to.
     */
    private var position: Long = 0

    private fun restoreInstanceState(state: Bundle?) {
        // A missing bundle and a missing key both yield 0, so a fresh start plays from the
        // beginning.
        position = state?.getLong("KEY_VIDEO_POSITION", 0L) ?: 0L
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the live position under the same key that restoreInstanceState reads, so a
        // recreated activity resumes from there.
        outState.putLong("KEY_VIDEO_POSITION", player.currentPosition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        setPlayerViewResizeMode(resources.configuration)
        // With no saved state this reads the launch extras, so a KEY_VIDEO_POSITION extra in the
        // intent would also set the start position.
        restoreInstanceState(savedInstanceState ?: intent?.extras)

        player = ExoPlayer.Builder(this).build()
        stateChangedListener = VideoPlayerStateChangedListener(player, this)
        val videoId: String = intent?.extras?.getString("VIDEO_ID") ?: ""
        val videoAnalyticsData = intent?.extras?.getBundle("VIDEO_ANALYTICS") ?: Bundle()
        stateChangedListener.setVideoAnalyticsData(videoId, videoAnalyticsData)
        binding.playerView.player = player

        //Exit full screen
        val fullScreenButton = binding.playerView.findViewById<ImageButton>(R.id.exo_full_screen)
        fullScreenButton.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_fullscreen_exit
            )
        )
        fullScreenButton.setOnClickListener {
            minimise()
            finish()
        }

        //Volume button
        val volumeButton = binding.playerView.findViewById<ImageButton>(R.id.exo_volume)
        // isMuted is still false here, so the first call passes true together with the fixed
        // volume of 1F.
        player.toggleVolume(volumeButton, !isMuted, volume)
        volumeButton.setOnClickListener {
            if (it is ImageButton) {
                // Passes true only when the player volume is exactly 0F at the moment of the
                // click.
                player.toggleVolume(volumeButton, player.volume == 0F, volume)
            }
        }
        audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
        // The true flag lets ExoPlayer handle audio focus for this media playback.
        player.setAudioAttributes(audioAttributes, true)

        player.prepareMediaSource(this, url)
        player.addListener(stateChangedListener)
    }

    override fun onStart() {
        super.onStart()
        // Only a positive position triggers a seek. The field is cleared first so that a later
        // onStart, such as after returning from the background, does not seek back again.
        if (position > 0) {
            // Give the player a moment before restoring the position
            val seekPosition = position
            position = 0
            // seekPosition is captured in the lambda, so clearing the field does not change the
            // seek that runs 125 ms later on the view's handler.
            binding.playerView.postDelayed(
                { player.seekTo(seekPosition) },
                125L
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setPlayerViewResizeMode(newConfig)
    }

    private fun setPlayerViewResizeMode(config: Configuration) {
        // Portrait keeps the whole frame visible inside the view. Any other orientation fills the
        // view and ignores the video's aspect ratio.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        } else {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        }
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive the position.
        minimise()
        super.onBackPressed()
    }

    /**
     * Minimise video player.
     * Returns the current playback position as the activity result.
     */
    private fun minimise() {
        // Reuses the saved-state key, so the caller reads the position in milliseconds under
        // KEY_VIDEO_POSITION.
        val backIntent: Intent = Intent().putExtra("KEY_VIDEO_POSITION", player.currentPosition)
        setResult(RESULT_OK, backIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The listener is removed and unbound before the player is disposed, which clears its
        // player and context references.
        player.removeListener(stateChangedListener)
        stateChangedListener.unbind()
        player.dispose()
    }
}
