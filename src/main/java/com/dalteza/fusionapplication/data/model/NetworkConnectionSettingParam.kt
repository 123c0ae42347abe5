/*
 * Bundles a flag for whether network settings should be offered with an optional step to run
 * before launching them.
 */
package com.dalteza.fusionapplication.data.model

import kotlin.jvm.JvmField

data class NetworkConnectionSettingParam(
    @JvmField
    val provideSettings: Boolean,
    @JvmField
    val preLaunchSettings: PreLaunchSettingsAction?
) {
    /**
     * A null preLaunchSettings means there is no step to run.
     */
    interface PreLaunchSettingsAction {
        fun action()
    }
}
