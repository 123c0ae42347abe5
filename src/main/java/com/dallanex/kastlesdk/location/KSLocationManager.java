/*
 * Asks the fused location provider for the last known fix, and falls back to live high-accuracy
 * updates when there is none or the lookup fails. Every location is passed to the caller's
 * callback until stopLocationUpdates removes the live updates. The lint check for the location
 * permission is silenced; a missing permission surfaces as a SecurityException, which is
 * swallowed.
 */
package com.dallanex.kastlesdk.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.dallanex.kastlesdk.DallanexManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

/**
 * Gets the device's location once: the last known fix when there is one, else the next update.
 * The callback hears each location until stopLocationUpdates.
 */
@SuppressLint("MissingPermission")
public class KSLocationManager {
    private final KSLocationCallback mCallback;
    /**
     * Null when the SDK had no app context at construction. Both public methods then do nothing.
     */
    private FusedLocationProviderClient mClient;
    /**
     * One callback instance is kept, so removeLocationUpdates can unregister the same object that
     * was registered.
     */
    private final LocationCallback mUpdates = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            // Only the newest location of a batch is passed on.
            Location location = result.getLastLocation();
            if (location != null) mCallback.onLocationUpdate(location);
        }
    };

    public KSLocationManager(KSLocationCallback callback) {
        mCallback = callback;
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) mClient = LocationServices.getFusedLocationProviderClient(context);
    }

    public void getLastLocation() {
        if (mClient == null) return;
        try {
            // Both a missing cached fix and a failed lookup lead to live updates.
            mClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) mCallback.onLocationUpdate(location);
                else requestLocationUpdates();
            }).addOnFailureListener(e -> requestLocationUpdates());
        } catch (SecurityException e) {
            // No location permission: the caller's timeout handles the missing location.
        }
    }

    private void requestLocationUpdates() {
        try {
            // Requests high accuracy at a 1000 ms interval. Results are delivered on the main
            // looper, so the callback runs on the main thread.
            mClient.requestLocationUpdates(new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).build(), mUpdates, Looper.getMainLooper());
        } catch (SecurityException e) {
            // No location permission: nothing to wait for.
        }
    }

    public void stopLocationUpdates() {
        // Stops only the live updates; a getLastLocation result that is still pending can still
        // reach the callback.
        if (mClient != null) mClient.removeLocationUpdates(mUpdates);
    }
}
