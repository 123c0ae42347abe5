/*
 * Handles geofence create and remove intents on a JobIntentService background worker, using a
 * KSGeofenceEngine made in onCreate. To create, it checks location permissions, reads building
 * locations and readers from KSBLEServiceDataModel, and picks up to nine building ids from readers
 * ordered by door open time, plus the default building. It keeps the ids that have a location and
 * restarts monitoring only when one of them is missing from the ids saved in KSAppPreference. To
 * remove, it stops monitoring only when the intent says a geofence was created.
 */
package com.dallanex.kastlesdk.geofence;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSPermissionUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class KSGeofenceService extends JobIntentService {
    private static final String TAG = KSGeofenceService.class.getName();
    public static final String INTENT_KEY_IS_GEOFENCE_CREATED = "is_geofence_created";
    public static final String CREATE_GEOFENCE = "create_geofence";
    public static final String REMOVE_GEOFENCE = "remove_geofence";
    private KSGeofenceEngine mGeofenceEngine;

    public static void enqueueWork(Context context, Intent work) {
        // Every piece of work for this service is enqueued under the same job id.
        enqueueWork(context, KSGeofenceService.class, 1002, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mGeofenceEngine = new KSGeofenceEngine();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        if (intent != null) {
            switch (intent.getAction()) {
                case CREATE_GEOFENCE:
                    createGeofence();
                    break;
                case REMOVE_GEOFENCE:
                    // Without the extra, the value read is false, so only a log line results.
                    removeGeofence(intent.getBooleanExtra(INTENT_KEY_IS_GEOFENCE_CREATED, false));
                    break;
                default:
                    break;
            }
        }
    }

    private void createGeofence() {
        KSLogger.i(null, TAG, "Create geofence service started");

        if (!KSPermissionUtil.hasLocationFeaturePermissions(DallanexManager.getInstance().getAppContext())) {
            KSLogger.i(null, TAG, "Location permissions not provided");
            return;
        }

        List<KSBuildingLocationNetworkData> buildingLocationList = KSBLEServiceDataModel.getInstance().getBuildingLocationList();

        if (buildingLocationList == null) {
            KSLogger.i(null, TAG, "Building location data is not available");
            return;
        }

        List<KSReaderNetworkData> readerList = KSBLEServiceDataModel.getInstance().getBLEReaderList();
        if (readerList == null || readerList.size() == 0) {
            KSLogger.i(null, TAG, "Readers data is not available");
            return;
        }

        KSLogger.i(null, TAG, "Start create geofence processing");
        Set<String> geofenceId = KSAppPreference.getGeofenceId();
        List<Integer> geofenceBuildingIds = getBuildingIds(readerList);
        List<KSBuildingLocationNetworkData> buildingLocation = new ArrayList<>();
        // Starts from the saved flag and turns false when a chosen building is not among the saved
        // ids. For example, saved {"3","7"} with chosen 3, 7, 9 forces a restart. Saved ids that
        // are no longer chosen do not force one, and chosen ids with no location entry are
        // skipped.
        boolean isGeofenceCreated = KSAppPreference.isGeofenceCreated();
        List<Integer> buildingids = new ArrayList<>();
        KSLogger.d(null, TAG, "create building locations list");
        if (geofenceBuildingIds.size() > 0) {
            for (Integer id : geofenceBuildingIds) {
                String buildingLocatiuonId = id + "";
                for (KSBuildingLocationNetworkData building : buildingLocationList) {
                    if (building.getBuildingId().equals(id)) {
                        buildingLocation.add(building);
                        buildingids.add(id);
                        if (isGeofenceCreated && !geofenceId.contains(buildingLocatiuonId)) {
                            isGeofenceCreated = false;
                        }
                        // Stops at the first location with this id, so each id adds at most one
                        // building.
                        break;
                    }
                }
            }
        }

        if (!isGeofenceCreated && buildingLocation.size() > 0) {
            // Stopping first makes the engine's removal in process, so startMonitoring then queues
            // its add, which runs once the removal's callback fires.
            if (KSAppPreference.isGeofenceCreated()) {
                mGeofenceEngine.stopMonitoring();
                KSAppPreference.setGeofenceCreated(false);
            }
            mGeofenceEngine.startMonitoring(buildingLocation, buildingids);
        }else {
            KSLogger.d(null, TAG, "geofence already created for all building ids");
        }
    }

    /**
     * Collects unique building ids in reader order and stops at nine. The default building id is
     * then added if it is non-zero and not yet listed, so up to ten ids come back.
     */
    private List<Integer> getBuildingIds(List<KSReaderNetworkData> readersList) {
        List<KSReaderNetworkData> sortedList = sortList(readersList);
        List<Integer> buildingIds = new ArrayList<>();
        KSLogger.i(null, TAG, "get unique building ids");
        for (KSReaderNetworkData readers : sortedList) {
            if (!buildingIds.contains(readers.getBuildingId())) {
                buildingIds.add(readers.getBuildingId());
            }
            if (buildingIds.size() == 9)
                break;
        }
        KSLogger.d(null, TAG, "adding default building id");
        int defaultId = KSAppPreference.getDefaultBuildingID();
        if(defaultId != 0 && !buildingIds.contains(defaultId))
            buildingIds.add(defaultId);
        return buildingIds;
    }

    private List<KSReaderNetworkData> sortList(List<KSReaderNetworkData> readersList) {
        KSLogger.d(null, TAG, "Sort readers data");
        // Sorts a copy, so the caller's list is not reordered. Collections.sort is stable, so
        // readers with equal door open times keep their original order, and the earliest time
        // comes first.
        List<KSReaderNetworkData> list = new ArrayList<>(readersList);
        Collections.sort(list, new Comparator<KSReaderNetworkData>() {
            @Override
            public int compare(KSReaderNetworkData o1, KSReaderNetworkData o2) {
                if (o1.getDoorOpenTime() > o2.getDoorOpenTime()) {
                    return 1;
                } else if (o1.getDoorOpenTime() < o2.getDoorOpenTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        return list;
    }

    private void removeGeofence(boolean isGeofenceCreated) {
        KSLogger.i(null, TAG, "Remove Geofence");
        if (isGeofenceCreated) {
            mGeofenceEngine.stopMonitoring();
        } else {
            KSLogger.i(null, TAG, "Geofence not created");
        }
    }
}
