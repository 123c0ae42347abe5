/*
 * Listens for one adapter-state broadcast and turns its integer state extra into on/off calls on
 * the supplied listener. register builds the filter through createFilter and records success in
 * registered, which onReceive never reads. unregister acts only after a successful register, so
 * either method can be called repeatedly without registering or unregistering twice.
 */
package app.ble.session

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.ble.session.u3adu3adu3adu3adu3ccu3adu3ad
import app.ble.session.u3d1u3acu3acu3d1u3d1u3d1u3d1
import app.ble.session.u3d1u3acu3d1u3d1u3d1u3d1u3d1
import app.ble.session.u3d1u3d1u3acu3d1u3d1u3d1u3d1

/**
 * Registers a receiver for adapter state broadcasts and forwards them to a [StateListener].
 */
class AdapterStateReceiver(private val context: Context, private val listener: StateListener) :
    BroadcastReceiver() {

    /**
     * Set true only after registerReceiver returns, so a failed attempt leaves it false and the
     * next register call tries again.
     */
    private var registered = false
    /**
     * The action is assembled at runtime from computed characters, and onReceive checks the
     * incoming action against a string built by the same helper.
     */
    private fun createFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction(
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197133.toInt()).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc94.toInt()).toChar(),
            )
        )
        return filter
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dcf2.toInt()).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197166.toInt()).toChar(),
            )
        ) {
            // The default of 1 means a matching broadcast that lacks this extra is handled as the
            // off state.
            val state = intent.getIntExtra(
                u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                    "",
                    (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d8.toInt()).toChar(),
                    (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92df.toInt()).toChar(),
                    (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9f.toInt()).toChar(),
                ),
                1,
            )
            // Only states 1 and 3 produce a callback. Any other value, such as 2, is ignored.
            when (state) {
                1 -> listener.onAdapterOff()
                3 -> listener.onAdapterOn()
            }
        }
    }

    fun register() {
        if (!registered) {
            try {
                context.registerReceiver(this, createFilter())
                registered = true
            } catch (e: IllegalArgumentException) {
                // Registration failed; stay unregistered
            }
        }
    }

    /**
     * If unregisterReceiver throws, registered stays true.
     */
    fun unregister() {
        if (registered) {
            try {
                context.unregisterReceiver(this)
                registered = false
            } catch (e: IllegalArgumentException) {
                // Receiver was not registered with the context
            }
        }
    }

    /**
     * Callbacks for adapter state changes
     */
    interface StateListener {
        fun onAdapterOn()
        fun onAdapterOff()
    }
}
