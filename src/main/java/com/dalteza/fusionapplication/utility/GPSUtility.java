/*
 * Gets a one-off location from the last known position of the network provider, then of GPS if
 * that gave nothing. Provider availability is read once in the constructor and reused by
 * getLocation. latitude, longitude and location keep the last fix between calls. The listener
 * callbacks forward provider-disabled and status events only when a listener is set.
 */
package com.dalteza.fusionapplication.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.utility.listener.LocationUpdateListener;

import timber.log.Timber;

/**
 * Class to handle location updates
 */
public class GPSUtility implements LocationListener {

    /**
     * Captured once at construction; a provider enabled or disabled later is not seen by this
     * instance.
     */
    final boolean isGPSEnabled;
    final boolean isNetworkEnabled;
    Location location;
    double latitude;

    double longitude;

    LocationUpdateListener mLocationUpdateListener;

    final LocationManager locationManager;

    public GPSUtility(@NonNull Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isGPSEnabled() {
        return isGPSEnabled;
    }

    /**
     * Returns null when the network provider is enabled without coarse location permission, or
     * when neither provider has a last known fix. Any exception, such as a SecurityException from
     * the system's permission check, is logged and updates are still removed. The location field
     * keeps earlier results, so with only GPS enabled, a fix from a previous call skips the GPS
     * lookup and is returned again. The listener overload used needs a Looper on the calling
     * thread.
     */
    public Location getLocation(@NonNull Context context) {
        try {

            if (!isGPSEnabled && !isNetworkEnabled || locationManager == null) {
                // no network provider is enabled
            } else {
                if (isNetworkEnabled) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }
                    Timber.d("Network");
                    // Registers this object for updates every 600000 ms (10 minutes) with no
                    // minimum distance. onLocationChanged ignores them, so only the last known fix
                    // is used, and the updates are removed before returning.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            600000,
                            0, this);
                    location = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
                //  get location from GPS Services
                if (isGPSEnabled) {
                    // GPS is consulted only when the network lookup left no fix.
                    if (location == null) {
                        Timber.d("GPS Enabled");
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                600000,
                                0, this);

                        location = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
            }

        } catch (Exception ex) {
            Timber.e(ex);
        }

        locationManager.removeUpdates(this);
        return location;
    }

    /**
     * Returns 0.0 until a fix has been obtained, otherwise the stored fix's coordinate.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Reported to the listener as onProviderEnabled with false, so one listener method carries
     * both states; nothing happens when no listener is set.
     */
    @Override
    public void onProviderDisabled(String provider) {
        if (mLocationUpdateListener != null)
            mLocationUpdateListener.onProviderEnabled(provider, false);
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (mLocationUpdateListener != null)
            mLocationUpdateListener.onProviderStatusChanged(provider, status, extras);
    }

}
