/*
 * Callback that reports a service update as an Int type and an Int state.
 */
package com.dalteza.fusionapplication.feature.hid.listeners

interface IHidService {
    fun onHidServiceUpdate(type: Int, state: Int)
}
