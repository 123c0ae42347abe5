/*
 * Decides whether an opening goes over BLE or over the network, based on the trigger's connection
 * mode, reader support, network availability and an optional network condition. A true result
 * tells the caller to carry on over BLE. A false result means either the network open action has
 * been started, or a network-only opening was refused through the optional block action.
 */
package app.ble.session

import android.content.Context
import com.assaabloy.mobilekeys.api.ble.NetworkTriggerHelper
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.internal.DoNotOpenNetworkAction
import com.assaabloy.mobilekeys.api.ble.internal.DoOpenNetworkAction
import kotlin.jvm.JvmStatic

object OpeningRouter {
    /**
     * Returns true when the opening should continue over BLE. Returns false when the
     * network action has been started or the opening was refused as network-only.
     */
    @JvmStatic
    fun route(
        context: Context?,
        trigger: OpeningTrigger,
        openingType: OpeningType,
        reader: Reader,
        openAction: DoOpenNetworkAction,
        blockAction: DoNotOpenNetworkAction?,
    ): Boolean {
        // BLE_ONLY skips every network check, so the network action never runs for it.
        if (trigger.getConnectionMode() === OpeningTrigger.ConnectionMode.BLE_ONLY) {
            return true
        }
        // With no context, availability cannot be checked and is taken as true, which leaves
        // reader support as the only gate.
        val networkAvailable = if (context != null) NetworkTriggerHelper.isNetworkAvailable(context) else true
        if (!reader.isNetworkSupported || !networkAvailable) {
            return if (trigger.getConnectionMode() === OpeningTrigger.ConnectionMode.NETWORK_ONLY) {
                if (blockAction != null) {
                    blockAction.run()
                }
                false
            } else {
                true
            }
        }
        val decider = trigger.networkCondition
        // A condition that rejects the network is handled the same way as an unavailable network:
        // refuse when the mode is NETWORK_ONLY, otherwise fall back to BLE.
        if (decider != null && !decider.shoudlUseNetwork(reader)) {
            return if (trigger.getConnectionMode() === OpeningTrigger.ConnectionMode.NETWORK_ONLY) {
                if (blockAction != null) {
                    blockAction.run()
                }
                false
            } else {
                true
            }
        }
        // The fallback flag is true only when the trigger allows BLE fallback and the mode is not
        // NETWORK_ONLY. A NETWORK_ONLY trigger therefore never falls back, even if
        // failedNetworkShouldFallbackToBle returns true.
        openAction.run(
            reader, openingType,
            trigger.failedNetworkShouldFallbackToBle() &&
                    trigger.getConnectionMode() !== OpeningTrigger.ConnectionMode.NETWORK_ONLY
        )
        return false
    }
}
