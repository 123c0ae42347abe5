package com.dalteza.fusionapplication.utility.listener

/**
 * An interface for when wanting to detach the listener.
 */
interface ListenerHandler {
    /**
     * This should be used to detach any listeners that have been registered. Null out any nullable
     * properties and any other cleanup necessary.
     */
    fun onDetach()
}
