package com.dalteza.fusionapplication.common

/**
 * Listener for fragment events
 */
interface IFragmentListener {
    /**
     * The meaning of eventType is agreed between each fragment and its listener. This interface
     * sets no values.
     */
    fun onEvent(eventType: Int)
}
