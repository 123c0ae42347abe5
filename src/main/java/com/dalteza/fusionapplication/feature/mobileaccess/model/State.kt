/*
 * Two-value on or off state; declaration order gives STATE_ON ordinal 0.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.model

enum class State {
    STATE_ON,
    STATE_OFF
}
