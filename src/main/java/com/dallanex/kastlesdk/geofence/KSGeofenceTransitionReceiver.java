/*
 * Turns a Play services geofencing broadcast into per-building entry and exit calls. Each
 * triggering fence's request id is parsed as a building id and routed to KSGeofenceUtil according
 * to the transition type.
 */
package com.dallanex.kastlesdk.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.dallanex.kastlesdk.logging.KSLogger;

/**
 * Receives the building geofence transitions registered by {@link KSGeofenceEngine} (request id =
 * building id) and hands each entry or exit to {@link KSGeofenceUtil}.
 */
public class KSGeofenceTransitionReceiver extends BroadcastReceiver {

    private static final String TAG = KSGeofenceTransitionReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // An event that reports an error or names no fences is only logged, and nothing is
        // reported.
        if (event == null || event.hasError() || event.getTriggeringGeofences() == null) {
            KSLogger.i(null, TAG, "Geofence event without transition");
            return;
        }
        // One transition applies to every triggering fence in the event, so a single broadcast can
        // enter or exit several buildings at once.
        int transition = event.getGeofenceTransition();
        for (Geofence geofence : event.getTriggeringGeofences()) {
            try {
                // A request id that is not an integer throws here. The catch logs it and the loop
                // goes on to the remaining fences.
                int buildingId = Integer.parseInt(geofence.getRequestId());
                if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                    KSGeofenceUtil.onBuildingEntry(context, buildingId);
                } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                    KSGeofenceUtil.onBuildingExit(buildingId);
                }
            } catch (NumberFormatException exception) {
                KSLogger.exception(null, TAG, exception);
            }
        }
    }
}
