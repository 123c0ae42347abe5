/*
 * Callback through which a fragment receives an Int state update.
 */
package com.dalteza.fusionapplication.feature.hid.listeners

interface IHidFragmentListener {
    fun onUpdate(state: Int)
}
