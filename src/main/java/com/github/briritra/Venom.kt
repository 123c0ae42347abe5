/*
 * Offers a factory, global accessors and lifecycle calls that do nothing. Each accessor builds a
 * fresh instance, the setter discards its argument, and isRunning is always false.
 */
package com.github.briritra

import android.content.Context
import com.github.briritra.service.NotificationConfig

class Venom private constructor() {

    companion object {
        @JvmStatic
        fun createInstance(ignored: Context): Venom {
            return Venom()
        }

        @JvmStatic
        fun getGlobalInstance(): Venom {
            return Venom()
        }

        @JvmStatic
        fun setGlobalInstance(ignored: Venom) {
        }
    }

    val isRunning: Boolean get() = false

    @JvmOverloads
    fun initialize(config: NotificationConfig? = null) {
    }

    fun start() {
    }

    fun stop() {
    }
}
