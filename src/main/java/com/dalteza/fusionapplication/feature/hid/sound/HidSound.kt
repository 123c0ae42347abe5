/*
 * Keeps one process-wide SoundPool that plays the connected sound when the HID sound-on-unlock
 * setting is on. createOrReleasePlayer builds or tears down the pool, and play does nothing until
 * a pool exists.
 */
package com.dalteza.fusionapplication.feature.hid.sound

import android.content.Context
import android.media.SoundPool
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper

object HidSound {

    private var soundPool: SoundPool? = null
    private var sharedPrefWrapper: SharedPrefWrapper? = null
    private var streamId = 0

    private fun createPlayer(context: Context?) {
        // A repeated create call keeps the existing pool; if the setting was off, no pool is built
        // and a later call retries.
        if (soundPool != null || context == null) return
        sharedPrefWrapper = SharedPrefWrapper(context)
        sharedPrefWrapper?.run {
            if (hidSettings?.switchSoundOnUnlock == true) {
                soundPool = SoundPool.Builder().build()
                streamId = soundPool!!.load(context, R.raw.connected, 1)
            }
        }
    }

    private fun releasePlayer() {
        soundPool?.release()
        soundPool = null
        sharedPrefWrapper = null
    }

    @JvmStatic
    fun play() {
        // The setting is read again at play time, so turning it off silences play without
        // releasing the pool.
        sharedPrefWrapper?.apply {
            if (hidSettings?.switchSoundOnUnlock == true) {
                soundPool?.apply {
                    play(streamId, 1f, 1f, 1, 0, 1f)
                }
            }
        }
    }

    @JvmStatic
    fun createOrReleasePlayer(context: Context?, hasMobileKeys: Boolean, soundOn: Boolean) {
        if (soundOn && hasMobileKeys) {
            createPlayer(context)
        } else {
            releasePlayer()
        }
    }
}
