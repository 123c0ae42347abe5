package com.dalteza.fusionapplication.utility.listener

import android.os.Bundle

/**
 * A helper interface for a listener for any type of location provider.  This can be helpful when
 * using either a [android.location.LocationListener], [com.google.android.gms.maps.LocationSource.OnLocationChangedListener]
 * or any other type of listener.
 */
interface LocationUpdateListener {
    /**
     * Called whenever the status of the location provider provide is changed.
     *
     * @param provider The location provider
     * @param status   The status of the provider
     * @param extras   Any additional details about the location
     */
    fun onProviderStatusChanged(provider: String?, status: Int, extras: Bundle?)

    /**
     * Called whenever the status of the location provider provided is either enabled or disabled.
     *
     * @param location The location provider
     * @param isEnabled If the provider's availability
     */
    fun onProviderEnabled(location: String?, isEnabled: Boolean)
}
