/*
 * Keeps a callback informed of whether location services are enabled while the lifecycle owner is
 * resumed. On resume it sends the current value from isLocationEnabled and registers for
 * PROVIDERS_CHANGED_ACTION broadcasts. On pause it unregisters.
 */
package com.dalteza.fusionapplication.utility.observers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalteza.fusionapplication.utility.extensions.isLocationEnabled

class LocationServicesObserver (
    private val context: Context,
    private val callback: (enabled: Boolean) -> Unit
) : DefaultLifecycleObserver {

    // region - Override of DefaultLifecycleObserver methods
    // ------------------------------

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        context.run {
            // Sending before registering gives the callback an initial value even if no broadcast
            // ever arrives.
            callback(isLocationEnabled())
            registerReceiver(locationServicesReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, so this must follow a matching
     * onResume.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        context.unregisterReceiver(locationServicesReceiver)
    }

    // -------------------------------
    // endregion

    // region - Properties
    // ------------------------------

    private val locationServicesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each broadcast re-reads the setting through the receiving context and ignores the
            // intent's contents; a null context sends nothing.
            context?.run {
                callback(isLocationEnabled())
            }
        }
    }

    // -------------------------------
    // endregion

}
