/*
 * Registers circular geofences for buildings with the Play services GeofencingClient, removes them
 * again, and records the result in KSAppPreference. startMonitoring stores the building lists and
 * starts an add; stopMonitoring starts a removal. mIsGeofencingInProcess, guarded by mLock, keeps
 * one add or remove request outstanding at a time, and mIsAddPending holds back an add asked for
 * during a removal until the removal's callback runs. Adds and removals use the same broadcast
 * PendingIntent to KSGeofenceTransitionReceiver, so a removal clears every geofence registered
 * through it. Success callbacks save the registered building ids or reset the stored geofence
 * data.
 */
package com.dallanex.kastlesdk.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class KSGeofenceEngine implements KSGeofenceListener {
    private static final String TAG = KSGeofenceEngine.class.getName();
    /**
     * Radius in meters, used for a building whose Android radius is null or 0.
     */
    private static int DEFAULT_GEOFENCE_RADIUS = 800;

    private GeofencingClient mGeofencingClient;
    /**
     * Both lists are replaced on each startMonitoring call and read when the add runs, so a
     * delayed add uses the latest lists.
     */
    private List<KSBuildingLocationNetworkData> mBuildingLocationList;
    /**
     * These ids, not the geofence request ids, are what onGeofenceAdded saves to preferences.
     */
    private List<Integer> mBuildingIds;
    private boolean mIsGeofencingInProcess = false; //flag to monitor the process when geofencing is in process(adding/removing)
    private boolean mIsAddPending = false; //an add asked for while a removal is in process, made once it ends
    private Object mLock = new Object(); //lock object to supervise mIsGeofencingInProcess

    public KSGeofenceEngine() {
        initializeGeofence();
    }

    @Override
    public void initializeGeofence() {
        // If the app context is still null, the client stays null and later calls try again.
        if (mGeofencingClient == null) {
            Context appContext = DallanexManager.getInstance().getAppContext();
            if (appContext != null) {
                mGeofencingClient = LocationServices.getGeofencingClient(appContext);
            }
        }
    }

    @Override
    public synchronized void startMonitoring(List<KSBuildingLocationNetworkData> buildingLocationList, List<Integer> buildingIds) {
        KSLogger.i(null, TAG, "Create geofence");
        mBuildingLocationList = buildingLocationList;
        mBuildingIds = buildingIds;
        createAddGeofence();
    }

    @Override
    public synchronized void stopMonitoring() {
        KSLogger.i(null, TAG, "Stop geofence");
        removeGeofence();
    }

    @Override
    public void onGeofenceAdded() {
        KSAppPreference.setGeofenceCreated(true);
        // A LinkedHashSet keeps the given order and drops repeats. Each id is stored as a string
        // (42 becomes "42"), the same form as the geofence request ids and the ids
        // KSGeofenceService checks.
        Set<String> geofence = new LinkedHashSet<>();

        for (int id: mBuildingIds){
            String buildingId = id+"";
            geofence.add(buildingId);
        }
        KSAppPreference.setGeofenceId(geofence);
    }

    @Override
    public void onGeofenceRemoved() {
        KSGeofenceUtil.resetGeofenceSpecificData();
    }

    // Add Geofence
    private void createAddGeofence() {
        // A call made while a removal is pending is made once the removal ends; one made while
        // another add is pending is dropped.
        if (mIsGeofencingInProcess) {
            mIsAddPending = true;
            return;
        }
        // From here this add owns the in-process flag, and any add that was queued is now being
        // done.
        synchronized (mLock) {
            mIsGeofencingInProcess = true;
            mIsAddPending = false;
        }

        List<Geofence> geofenceList = getGeofenceList(mBuildingLocationList);

        if (geofenceList != null) {
            try {
                if (geofenceList.size() > 0) {
                    KSLogger.i(null, TAG, "Add Geofence to monitor");
                    if (mGeofencingClient == null) {
                        initializeGeofence();
                    }
                    // The flag is cleared before returning, so later add or remove calls are not
                    // blocked when location is off.
                    if (!isLocationOn()) {
                        KSLogger.i(null, TAG, "location is off");
                        synchronized (mLock) {
                            mIsGeofencingInProcess = false;
                        }
                        return;
                    }
                    // Both callbacks clear the in-process flag. On success, the ids are saved
                    // before the flag is cleared.
                    mGeofencingClient.addGeofences(getGeofencingRequest(geofenceList), getGeofencePendingIntent())
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    KSLogger.i(null, TAG, "Geofence successfully added");
                                    onGeofenceAdded();
                                    synchronized (mLock) {
                                        mIsGeofencingInProcess = false;
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {

                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    KSLogger.e(null, TAG, "Error in adding Geofence: " + e.getLocalizedMessage());
                                    synchronized (mLock) {
                                        mIsGeofencingInProcess = false;
                                    }
                                }
                            });
                }
            } catch (SecurityException e) {
                // Thrown when location permission is missing at the time of the call; the flag is
                // cleared so later requests can run.
                synchronized (mLock) {
                    mIsGeofencingInProcess = false;
                }
                KSLogger.e(null, TAG, "Security Exception in Geofence creation: " + e.getMessage());
            }
        }
    }

    private void removeGeofence() {
        KSLogger.i(null, TAG, "Removing Geofence: ");
        // A removal asked for after an add supersedes that add, if it is still waiting.
        mIsAddPending = false;
        // A removal asked for while any request is in process is not queued; it does not happen.
        if (mIsGeofencingInProcess) {
            return;
        }
        synchronized (mLock) {
            mIsGeofencingInProcess = true;
        }
        if (mGeofencingClient == null) {
            initializeGeofence();
        }
        // Removes by PendingIntent, which matches geofences only if the intent is built the same
        // way as for the add.
        mGeofencingClient
                .removeGeofences(getGeofencePendingIntent())
                .addOnSuccessListener(new OnSuccessListener<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        KSLogger.i(null, TAG, "Geofence successfully removed");
                        onGeofenceRemoved();
                        synchronized (mLock) {
                            mIsGeofencingInProcess = false;
                        }
                        // Whether removal succeeds or fails, a queued add then runs with the lists
                        // last given to startMonitoring.
                        if (mIsAddPending) {
                            createAddGeofence();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {

                    @Override
                    public void onFailure(@NonNull Exception e) {
                        KSLogger.e(null, TAG, "Error in removing Geofence: " + e.getLocalizedMessage());
                        synchronized (mLock) {
                            mIsGeofencingInProcess = false;
                        }
                        if (mIsAddPending) {
                            createAddGeofence();
                        }
                    }
                });
    }

    /**
     * Builds one geofence per building, with the building id as the request id, no expiry, and
     * enter and exit transitions. For example, an Android radius of 250 gives 250 m, while null or
     * 0 gives 800 m. A null or empty input gives an empty list, never null.
     */
    public static List<Geofence> getGeofenceList(List<KSBuildingLocationNetworkData> buildingLocationList) {
        KSLogger.i(null, TAG, "Create geofence list");
        List<Geofence> geofences = new ArrayList<>();
        if (buildingLocationList != null && buildingLocationList.size() > 0) {
            for (KSBuildingLocationNetworkData buildingLocation : buildingLocationList) {
                Geofence geofence = new Geofence.
                        Builder().
                        setRequestId(buildingLocation.getBuildingId() + "").
                        setCircularRegion(buildingLocation.getLatitude(), buildingLocation.getLongitude(),
                                (buildingLocation.getAndroidRadius() != null && buildingLocation.getAndroidRadius() != 0) ? buildingLocation.getAndroidRadius() : DEFAULT_GEOFENCE_RADIUS).
                        setExpirationDuration(Geofence.NEVER_EXPIRE).
                        setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).
                        build();
                geofences.add(geofence);
            }
        }
        return geofences;
    }

    public static GeofencingRequest getGeofencingRequest(List<Geofence> geofenceList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With both initial triggers, a transition fires as soon as the geofences are added: enter
        // if the device is already inside, exit if it is outside.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_EXIT);
        builder.addGeofences(geofenceList);
        GeofencingRequest request = builder.build();
        return request;
    }

    /**
     * The same target, request code 0 and intent each time give back the same PendingIntent, which
     * is what lets removeGeofence match the one used when adding. From Android 12 on, a mutability
     * flag is required; FLAG_MUTABLE lets Play services attach the geofencing event to the
     * broadcast.
     */
    public static PendingIntent getGeofencePendingIntent() {
        Intent intent = new Intent(DallanexManager.getInstance().getAppContext(), KSGeofenceTransitionReceiver.class);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(DallanexManager.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            return PendingIntent.getBroadcast(DallanexManager.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_MUTABLE);
        }
    }

    /**
     * Location counts as on when either the GPS or the network provider is enabled; an exception
     * from either check counts as disabled.
     */
    private boolean isLocationOn() {
        boolean gps_enabled = false;
        boolean network_enabled = false;
        LocationManager lm = (LocationManager) DallanexManager.getInstance().getAppContext().getSystemService(Context.LOCATION_SERVICE);

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (!gps_enabled && !network_enabled) {
            return false;
        }else
            return true;
    }
}
