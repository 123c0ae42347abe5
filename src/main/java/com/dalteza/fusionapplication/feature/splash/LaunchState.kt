/*
 * Sealed set of launch outcomes; Walkthrough and Registration carry page and state lists, the
 * objects carry nothing.
 */
package com.dalteza.fusionapplication.feature.splash

import com.dalteza.fusionapplication.data.model.StateModel
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughModel

sealed class LaunchState {
    data class Walkthrough(val walkThrough: ArrayList<WalkthroughModel.WalkthroughPage>, val states: ArrayList<StateModel>) : LaunchState()
    data class Registration(val states: ArrayList<StateModel>) : LaunchState()
    data object Home : LaunchState()
    /**
     * Inside LaunchState, this object shadows the AppConfiguration data class.
     */
    data object AppConfiguration : LaunchState()
}
