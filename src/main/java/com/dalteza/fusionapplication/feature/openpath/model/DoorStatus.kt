/*
 * Door states; DoorInfoItem.bind chooses icon, spinner and callbacks from these.
 */
package com.dalteza.fusionapplication.feature.openpath.model

enum class DoorStatus {
    STATE_LOCKED,
    STATE_UNLOCKED,
    STATE_CONNECTING,
    STATE_FAILED
}
