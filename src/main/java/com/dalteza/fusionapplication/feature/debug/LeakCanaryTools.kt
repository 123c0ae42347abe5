/*
 * Both methods only log an error; getState always returns false and updateState ignores its
 * argument.
 */
package com.dalteza.fusionapplication.feature.debug

import timber.log.Timber

object LeakCanaryTools {
    fun updateState(state: Boolean) {
        Timber.e("THIS SHOULDNT HAPPEN")
    }

    fun getState(): Boolean {
        Timber.e("THIS SHOULDNT HAPPEN")
        return false
    }
}
