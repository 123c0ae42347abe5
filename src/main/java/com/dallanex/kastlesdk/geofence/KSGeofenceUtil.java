/*
 * Handles geofencing of the user's buildings and what happens on crossing a fence. Creating and
 * removing fences only queues work on KSGeofenceService. An entry records the in-fence flag and a
 * scan deadline in KSAppPreference, starts the BLE service, and then reports the transition. An
 * exit clears the flag and reports. Reports that fail are appended to a JSON list in preferences,
 * and retryFailureBuildingEntryExitAPIsIfExist resends that list at most once per RETRY_INTERVAL.
 */
package com.dallanex.kastlesdk.geofence;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.KSBuildingEntryExitApi;
import com.dallanex.kastlesdk.services.api.KSBuildingEntryExitListApi;
import com.dallanex.kastlesdk.services.api.model.request.KSBuildingEntryExit;
import com.dallanex.kastlesdk.storage.database.KSReadersDatabaseService;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Geofencing of the user's buildings: creating and removing the fences (through
 * {@link KSGeofenceService}) and handling a building entry or exit. An entry starts the BLE service
 * and keeps it scanning for {@link #ENTRY_SCAN_TIME} without movement; entries and exits are
 * reported to the backend, and failed reports are kept and sent again as a list later.
 */
public class KSGeofenceUtil {

    private static final String TAG = KSGeofenceUtil.class.getName();

    /** How long after a building entry scanning goes on although no step is detected. */
    static final long ENTRY_SCAN_TIME = 5 * 60 * 1000L;

    /** Least time between two retries of the failed reports. */
    static final long RETRY_INTERVAL = 15 * 60 * 1000L;

    /**
     * Only queues the create action; the fence work runs later in KSGeofenceService.
     */
    public static void createGeofence(Context context) {
        Intent intent = new Intent(KSGeofenceService.CREATE_GEOFENCE);
        KSGeofenceService.enqueueWork(context, intent);
    }

    /**
     * Passes the caller's isGeofenceCreated flag to the service as an extra together with the
     * remove action.
     */
    public static void removeGeofence(Context context, boolean isGeofenceCreated) {
        Intent intent = new Intent(KSGeofenceService.REMOVE_GEOFENCE);
        intent.putExtra(KSGeofenceService.INTENT_KEY_IS_GEOFENCE_CREATED, isGeofenceCreated);
        KSGeofenceService.enqueueWork(context, intent);
    }

    /**
     * Touches only stored preferences: not created, an empty set of fence ids, and not inside a
     * fence. It does not unregister any fence.
     */
    public static void resetGeofenceSpecificData() {
        KSAppPreference.setGeofenceCreated(false);
        KSAppPreference.setGeofenceId(new HashSet<>());
        KSAppPreference.setAlreadyInGeoFence(false);
    }

    /**
     * Building entry. Without the readers in memory (service not running since the app started) they
     * are loaded from the database first, and the entry goes on from there.
     */
    static void onBuildingEntry(Context context, int buildingId) {
        // The timestamp is taken when the transition arrives, before any database load, so an
        // entry that has to wait for the load still reports its real time.
        KSGeofenceEntryExitModel model = new KSGeofenceEntryExitModel(buildingId, KSGeofenceEntryExitModel.ENTRY, System.currentTimeMillis());
        // Only null counts as not loaded; an empty reader list goes straight to processing. On the
        // database path the model is the Serializable extra, and the building id is passed
        // alongside it.
        if (KSBLEServiceDataModel.getInstance().getBLEReaderList() == null) {
            Intent intent = new Intent("INITIALIZE_FOR_ENTRYEXIT_FROM_DATABASE");
            intent.putExtra("EXIT_ENTRY_API_DATA", model);
            intent.putExtra("BUILDING_ID", buildingId);
            KSReadersDatabaseService.enqueueWork(context, intent);
        } else {
            processAndInvokeBuildingEntry(buildingId, model);
        }
    }

    public static void processAndInvokeBuildingEntry(int buildingId, KSGeofenceEntryExitModel model) {
        KSLogger.i(null, TAG, "Building entry : " + buildingId);
        KSAppPreference.setAlreadyInGeoFence(true);
        // Stores a deadline, not the entry time: an entry at t = 1,000,000 ms stores 1,300,000 ms,
        // because ENTRY_SCAN_TIME is 300,000 ms.
        KSAppPreference.setGeofenceEntryTime(System.currentTimeMillis() + ENTRY_SCAN_TIME);
        // The first argument depends on the enterprise type: 2 for residential, otherwise 3.
        KSBLEManager.getInstance().startBLEService(KSAppPreference.isEnterpriseTypeResidential() ? 2 : 3, true);
        // The report goes out after the BLE service has started, so its outcome never affects
        // scanning.
        invokeBuildingEntryExitAPI(model);
    }

    static void onBuildingExit(int buildingId) {
        KSLogger.i(null, TAG, "Building exit : " + buildingId);
        // An exit only clears the flag and records the time; it does not stop the BLE service
        // here.
        KSAppPreference.setAlreadyInGeoFence(false);
        KSAppPreference.setGeofenceExitTime(System.currentTimeMillis());
        invokeBuildingEntryExitAPI(new KSGeofenceEntryExitModel(buildingId, KSGeofenceEntryExitModel.EXIT, System.currentTimeMillis()));
    }

    /**
     * Success is silent. On any error the failure list is read fresh from preferences, the model
     * is appended, and the whole list is written back as JSON.
     */
    private static void invokeBuildingEntryExitAPI(KSGeofenceEntryExitModel model) {
        new KSBuildingEntryExitApi(model, response -> {
            if (response.getError() != null) {
                KSLogger.i(null, TAG, "Building entry/exit report failed, kept for retry");
                List<KSGeofenceEntryExitModel> failures = getFailureList();
                failures.add(model);
                KSAppPreference.setBuildingEntryExitAPIFailureListContent(new Gson().toJson(failures));
            }
        }).executeRequest();
    }

    /**
     * Sends the failed reports again as one list, at most every {@link #RETRY_INTERVAL}; the list is
     * cleared once the backend took it.
     */
    public static void retryFailureBuildingEntryExitAPIsIfExist() {
        List<KSGeofenceEntryExitModel> failures = getFailureList();
        // Returns when nothing is pending or when the last attempt is under RETRY_INTERVAL old.
        // For example, a last retry at 0 ms with now at 600,000 ms gives 900,000 > 600,000, so it
        // waits.
        if (failures.isEmpty() || KSAppPreference.getLastRetryTimeOfBuildingEntryExitListAPI() + RETRY_INTERVAL > System.currentTimeMillis()) {
            return;
        }
        // The attempt time is saved before the request is sent, so a failed attempt also waits the
        // full interval.
        KSAppPreference.saveLastRetryTimeOfBuildingEntryExitListAPI(System.currentTimeMillis());
        // The list is copied into a List<KSBuildingEntryExit> because the API takes the base type,
        // and each model is a KSBuildingEntryExit.
        new KSBuildingEntryExitListApi(new ArrayList<KSBuildingEntryExit>(failures), response -> {
            // On error the stored list is kept and sent again by a later call once the interval
            // has passed.
            if (response.getError() == null) {
                KSAppPreference.clearBuildingEntryExitAPIFailureListContent();
            }
        }).executeRequest();
    }

    /**
     * Always returns a mutable list. A missing or empty preference, or JSON that parses to null,
     * yields a new empty ArrayList.
     */
    private static List<KSGeofenceEntryExitModel> getFailureList() {
        String content = KSAppPreference.getBuildingEntryExitAPIFailureListContent();
        List<KSGeofenceEntryExitModel> list = TextUtils.isEmpty(content) ? null
                : new Gson().fromJson(content, new TypeToken<List<KSGeofenceEntryExitModel>>() { }.getType());
        return list != null ? list : new ArrayList<>();
    }
}
