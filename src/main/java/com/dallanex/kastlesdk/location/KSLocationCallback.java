/*
 * Receives each non-null location that KSLocationManager finds.
 */
package com.dallanex.kastlesdk.location;

import android.location.Location;

public interface KSLocationCallback {
    void onLocationUpdate(Location location);
}
