/*
 * Collects the readers available for remote unlock and delivers them in a single KSReadersResponse
 * to the caller's callback on the main thread. execute checks the security token and the remote
 * unlock setting. In geofence mode it then starts a location lookup with a 10 second timeout, and
 * a background thread loads readers (plus building locations) from the database, falling back to a
 * server request whose result arrives in onResponse. The location callback, the timer, the
 * database thread and onResponse all end in sendResponse, which waits in geofence mode until both
 * a location and the readers are present; once it has posted a response, every later call does
 * nothing. Readers are split into geofence and always lists, and geofence readers are kept only
 * when their building lies within radius of the user.
 */
package com.dallanex.kastlesdk.services.api;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.ble.util.KSPermissionUtil;
import com.dallanex.kastlesdk.location.KSLocationCallback;
import com.dallanex.kastlesdk.location.KSLocationManager;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSFetchReaderDataResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSReader;
import com.dallanex.kastlesdk.services.api.model.response.KSReaderFloor;
import com.dallanex.kastlesdk.services.api.model.response.KSReadersData;
import com.dallanex.kastlesdk.services.api.model.response.KSReadersResponse;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements KSServiceCallback so that KSFetchReadersAPI can report its server result back through
 * onResponse.
 */
public class KSFetchRemoteReaders implements KSServiceCallback {
    /**
     * Raw reader rows from the database, reloaded after a successful server fetch; this is the
     * input to filterSupportedRemoteUnlockReaders.
     */
    private List<KSReaderNetworkData> mReaderNetworkList;
    /**
     * Created in the constructor so it is never null; sendResponse appends to it with addAll, and
     * the posted runnable hands it to the response.
     */
    private List<KSReader> mReaderList;
    private List<KSBuildingLocationNetworkData> mBuildingLocations;
    /**
     * Both lists are filled by filterSupportedRemoteUnlockReaders and stay null when no reader
     * rows were loaded; prepareReaderList returns null for a null list.
     */
    private List<KSReaderNetworkData> mGeofenceRemoteUnlockReaderList;
    private List<KSReaderNetworkData> mNonGeofenceRemoteUnlockReaderList;
    /**
     * Receives the one KSReadersResponse this instance produces, always on the main thread.
     */
    private KSServiceCallback mCallback;

    /**
     * Set by the location callback and cleared when a location retry starts;
     * shouldSendResponseInGeofenceRemoteUnlocking waits while it is null.
     */
    private Location mCurrentLocation;
    private KSLocationManager mLocationManager;
    private KSLocationCallback mLocationCallback;

    /**
     * Set under the lock once a response has been posted; every later sendResponse call returns
     * without doing anything.
     */
    private boolean mIsResponseSend;
    private boolean mReadersDataLoaded;
    /**
     * Allows at most one extra location lookup when no building is in range.
     */
    private boolean mIsLocationRetried;
    private boolean mIsLocationPermissionEnabled;
    private boolean mIsLocationServiceEnabled;
    /**
     * Set by the timer when no location arrived within the timeout, which switches sendResponse to
     * the readers that need no location.
     */
    private boolean mIsLocationNotDetermined;

    /**
     * Read once in the constructor, so a later change to the preference does not affect an
     * instance that already exists.
     */
    private boolean mIsGeofenceRemoteUnlockModeAtReaderLevel;
    private static final String TAG = KSFetchRemoteReaders.class.getName();

    private Timer mLocationTimer;
    /**
     * Filtering must happen only once per instance because sendResponse can run several times
     * before a response is sent, and the split lists are appended to rather than rebuilt.
     */
    private boolean mIsReadersFiltered;

    public KSFetchRemoteReaders(KSServiceCallback callback) {
        mCallback = callback;
        mReaderList = new ArrayList<>();
        mIsGeofenceRemoteUnlockModeAtReaderLevel = KSAppPreference.getGeofenceBasedRemoteUnlockOnReaderGroup();
    }

    /**
     * Call once; the result always comes back through the callback, never as a return value. The
     * location lookup starts before the reader fetch so that both run at the same time.
     */
    public void execute() {
        // An empty stored security token fails straight away with code 9003, without touching the
        // database or location.
        if (Utils.getSecurityTokenFromPreference().equals("")) {
            KSError error = new KSError();
            error.setCode(9003);
            error.setDescription("Authentication failed.");
            sendResponse(error);
        } else {
            // Allow fetching of Remote Unlock Readers only if Remote Unlock feature is enabled.
            if (KSAppPreference.isRemoteUnlockEnabled()) {

                if (mIsGeofenceRemoteUnlockModeAtReaderLevel) {
                    fetchCurrentLocation();
                }

                fetchReadersData();
            } else {
                // With remote unlock switched off, the error carries code 9005 and the text from
                // the string resource.
                sendResponse(getInvalidRequestError(DallanexManager.getInstance().getAppContext().getString(R.string.remote_unlock_error_message), 9005));
            }
        }
    }

    /**
     * Records whether permission and the location provider are available; if either is missing, no
     * lookup or timer starts, and sendResponse falls back to the always readers.
     * checkDataAvailableForRemoteUnlock later uses the same two flags to pick the error message.
     */
    private void fetchCurrentLocation() {
        Context context = DallanexManager.getInstance().getAppContext();

        // Check all required permissions are granted
        if (KSPermissionUtil.hasLocationFeaturePermissions(context)) {
            mIsLocationPermissionEnabled = true;

            // Check Location provider is enabled or not
            if (KSBLEUtil.isLocationProviderEnabled(context)) {
                mIsLocationServiceEnabled = true;

                // Retrieve user current location
                getCurrentLocation();
            }
        }
    }

    private KSError getInvalidRequestError(String description, int code) {
        KSError error = new KSError();
        error.setCode(code);
        error.setDescription(description);
        return error;
    }

    /**
     * Synchronized because it is reached from the database thread, the server callback, the
     * location callback and the timer thread. Example in geofence mode: readers load at 1 s with
     * no location yet, so the geofence check returns false and the call returns without marking
     * anything sent. The location arrives at 3 s, the same checks pass, and the response is
     * posted.
     */
    private synchronized void sendResponse(final KSError error) {
        if (!mIsResponseSend) {
            if (error == null) {

                // Need to filter supported remote unlock readers
                if (mReadersDataLoaded && !mIsReadersFiltered) {
                    filterSupportedRemoteUnlockReaders(mReaderNetworkList);
                }

                if (mIsGeofenceRemoteUnlockModeAtReaderLevel) {

                    // Allow sending response only if current user location exists and readers are loaded.
                    if (isLocationServiceEnabled() && !mIsLocationNotDetermined) {
                        // False means the location or readers are still missing, or a retry has
                        // just started; mIsResponseSend stays false so the next caller can
                        // deliver.
                        if (!shouldSendResponseInGeofenceRemoteUnlocking()) {
                            return;
                        }
                    } else {
                        // If Location Service is disabled but readers are loaded
                        List<KSReader> readerList = prepareReaderList(mNonGeofenceRemoteUnlockReaderList);
                        if (readerList != null) {
                            mReaderList.addAll(readerList);
                        }
                    }

                } else {
                    List<KSReader> readerList = prepareReaderList(mNonGeofenceRemoteUnlockReaderList);
                    if (readerList != null) {
                        mReaderList.addAll(readerList);
                    }
                }
            }

            // An error ends the request, so in geofence mode any pending location updates and the
            // timeout are stopped.
            if (error != null && mIsGeofenceRemoteUnlockModeAtReaderLevel) {
                cancelLocationUpdates();
            }

            // Response is already send, so avoid sending response if other thread invoke sendResponse method.
            mIsResponseSend = true;

            // The runnable reads mReaderList when it runs on the main thread, not when it is
            // posted.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    KSReadersResponse response = new KSReadersResponse();
                    KSReadersData readersData = new KSReadersData();
                    readersData.setReadersDataList(mReaderList);
                    response.setData(readersData);

                    if (error != null) {
                        response.setError(error);
                    } else {
                        // Check data is required fetched, if not check location permission & service validation.
                        response.setError(checkDataAvailableForRemoteUnlock());
                    }

                    mCallback.onResponse(response);
                }
            });

        }
    }

    /**
     * Returns null when mReaderList has readers; otherwise it explains why the list is empty,
     * always with code 9006. Example: geofence mode with permission granted but the provider off
     * makes isLocationServiceEnabled false, the permission flag true and the service flag false,
     * so the location-not-enabled message is chosen.
     */
    private KSError checkDataAvailableForRemoteUnlock() {
        KSError error = null;
        if (mReaderList == null || mReaderList.isEmpty()) {
            // Data is not present in SDK
            if (mIsGeofenceRemoteUnlockModeAtReaderLevel) {
                // If location service check is valid then check location loading issue.
                if (!isLocationServiceEnabled()) {
                    if (!mIsLocationPermissionEnabled) {
                        // Location permission is not granted.
                        error = getInvalidRequestError(DallanexManager.getInstance().getAppContext().getString(R.string.error_message_location_permission_not_granted), 9006);
                    } else if (!mIsLocationServiceEnabled) {
                        // Location service is not enabled.
                        error = getInvalidRequestError(DallanexManager.getInstance().getAppContext().getString(R.string.error_message_location_not_enabled), 9006);
                    }
                } else if (mIsLocationNotDetermined) {
                    // Location is not available
                    error = getInvalidRequestError(DallanexManager.getInstance().getAppContext().getString(R.string.error_message_location_not_detected), 9006);
                }
            }

            // Used outside geofence mode, or when no location reason applies.
            if (error == null) {
                // default error
                error = getInvalidRequestError(DallanexManager.getInstance().getAppContext().getString(R.string.error_message_remote_unlock_data_not_available), 9006);
            }
        }

        return error;
    }

    /**
     * Runs on its own thread because it reads the database; execute returns at once.
     */
    private void fetchReadersData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDataFromDatabase();
                // In geofence mode the readers count as valid only if building locations are also
                // stored, so missing building data triggers a server fetch even when readers are
                // cached.
                if (isValidData()) {
                    mReadersDataLoaded = true;
                    sendResponse(null);
                } else {
                    fetchReadersDataFromServer();
                }
            }
        }).start();
    }

    private void fetchReadersDataFromServer() {
        // The API reports back to this object's onResponse.
        new KSFetchReadersAPI(this).executeRequest();
    }

    /**
     * Replaces the reader list, and in geofence mode the building list, then closes the database
     * after both reads.
     */
    private void loadDataFromDatabase() {
        KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
        mReaderNetworkList = KSDatabaseUtil.getReadersData(database);
        if (mIsGeofenceRemoteUnlockModeAtReaderLevel) {
            mBuildingLocations = KSDatabaseUtil.getBuildingLocationsData(database);
        }

        // Close database instance.
        KSDatabaseUtil.closeDatabase(database);
    }

    /**
     * Turns network rows into KSReader objects. A null input returns null, so callers check for
     * it. An empty input returns an empty list.
     */
    private List<KSReader> prepareReaderList(List<KSReaderNetworkData> readerData) {
        KSLogger.i(KSFetchRemoteReaders.class, "prepareReaderList", "method invoke");

        List<KSReader> readerList = new ArrayList<>();
        if (readerData == null) {
            KSLogger.i(KSFetchRemoteReaders.class, "prepareReaderList", "ReaderNetworkData List is null.");
            return null;
        }

        for (KSReaderNetworkData data : readerData) {
            // Readers that need overlay credentials are not available for Remote Unlock.
            if (!KSBLEServiceHelper.shouldWriteOverlayCredentials(data)) {

                KSReader reader = new KSReader();
                KSReaderFloor readerFloor = new KSReaderFloor();

                reader.setReaderId(data.getReaderId());
                reader.setDescription(data.getDescription());
                reader.setReaderDesignator(data.getReaderDesignator());
                reader.setReaderType(data.getReaderType());
                reader.setReaderModeOfOperation(data.getReaderType());
                readerFloor.setFloorId(data.getFloorId());
                readerFloor.setFloorDescription(data.getFloorDescription());
                reader.setReaderFloor(readerFloor);

                String floorDescription = reader.getReaderFloor().getFloorDescription();
                KSLogger.i(KSFetchRemoteReaders.class, "prepareReaderList", "KSReader Floor Description: " + floorDescription);

                readerList.add(reader);
            }
        }

        return readerList;
    }

    /**
     * Registers a callback, asks for the last known location and starts a one-shot 10 second
     * timer. Whichever happens first wins: a location cancels the timer, and the timer stops
     * updates and marks the location as not determined. On a retry this runs again and replaces
     * the manager and timer.
     */
    private void getCurrentLocation() {
        // Location retrieval callback here:
        mLocationCallback = new KSLocationCallback() {
            @Override
            public void onLocationUpdate(Location location) {
                KSLogger.i(null, TAG, "Location Retrieved");
                mCurrentLocation = location;
                if (mLocationTimer != null) {
                    mLocationTimer.cancel();
                }
                // With both cleared, cancelLocationUpdates has nothing left to stop once a
                // location has arrived.
                mLocationManager = null;
                mLocationTimer = null;
                sendResponse(null);
            }
        };

        mLocationManager = new KSLocationManager(mLocationCallback);
        mLocationManager.getLastLocation();

        mLocationTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends this one-shot timer's background thread.
                mLocationTimer.cancel();

                if (mLocationManager != null) {
                    mLocationManager.stopLocationUpdates();
                }

                // From now on sendResponse takes the branch that offers only the always readers.
                mIsLocationNotDetermined = true;
                sendResponse(null);
            }
        };

        //  10 seconds.
        long delay = 10000L;
        mLocationTimer.schedule(task, delay);
    }

    private void cancelLocationUpdates() {
        if (mLocationManager != null) {
            mLocationManager.stopLocationUpdates();
        }

        if (mLocationTimer != null) {
            mLocationTimer.cancel();
        }
    }

    /**
     * Returns null when the data is not valid. Otherwise it returns the buildings with coordinates
     * that lie within their radius of mCurrentLocation. Example: with no radius stored, 333 m
     * applies, so a building 250 m away is included and one 400 m away is not.
     */
    private List<KSBuildingLocationNetworkData> getInLocationRangeBuildingLocationData() {
        KSLogger.d(null, TAG, "Getting Building List based on Geofence");
        List<KSBuildingLocationNetworkData> inLocationRangeBuildingData = null;

        if (isValidData()) {
            inLocationRangeBuildingData = new ArrayList<>();
            for (KSBuildingLocationNetworkData buildingData : mBuildingLocations) {

                if (buildingData.getLatitude() != null && buildingData.getLongitude() != null) {
                    //If server dont have radius, set 333 m as default radius
                    int buildingRadius = 333;

                    if (buildingData.getAndroidRadius() != null) {
                        buildingRadius = buildingData.getAndroidRadius();
                    }

                    // The empty provider name only matters for a Location used as a coordinate
                    // holder for distanceTo.
                    Location dbBuildingLocation = new Location("");
                    dbBuildingLocation.setLatitude(buildingData.getLatitude());
                    dbBuildingLocation.setLongitude(buildingData.getLongitude());

                    // The distance is truncated to whole metres, so 333.9 m counts as 333 and is
                    // within the default radius.
                    int radiusInMeter = getRadiusBetweenLocations(mCurrentLocation, dbBuildingLocation);
                    KSLogger.i(null, TAG, "Difference between current user location & Building Location " + buildingData.getBuildingId() + " is - " + radiusInMeter + " meters.");

                    if (radiusInMeter <= buildingRadius) {
                        // Add buildings which are in the range of current user location
                        inLocationRangeBuildingData.add(buildingData);
                    }
                }
            }

            KSLogger.d(null, TAG, "Building List Size based on Geofence : " + inLocationRangeBuildingData.size());
        }

        return inLocationRangeBuildingData;
    }

    /**
     * Returns true only after adding the geofence-based readers to mReaderList. It returns false
     * when there is no location yet, the readers are not loaded, or a location retry was started.
     */
    private boolean shouldSendResponseInGeofenceRemoteUnlocking() {
        // Response needs both the current location and loaded readers
        if (mCurrentLocation != null) {
            if (mReadersDataLoaded) {

                List<KSBuildingLocationNetworkData> buildingsSortedByRadius = getInLocationRangeBuildingLocationData();

                // Retry fetching location for buildings if no buildings were found in location range
                if (!isGetLocationShouldBeRetried(buildingsSortedByRadius)) {

                    // Get Geofence based Readers
                    List<KSReader> readerListSortedByBuildingRadius = getGeofenceBasedReaders(buildingsSortedByRadius);

                    if (readerListSortedByBuildingRadius != null) {
                        mReaderList.addAll(readerListSortedByBuildingRadius);
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Combines the geofence readers whose building is in range with all always readers, then
     * converts them through prepareReaderList. When the data is not valid it returns an empty list
     * rather than null.
     */
    private List<KSReader> getGeofenceBasedReaders(List<KSBuildingLocationNetworkData> inLocationRangeBuildingData) {
        KSLogger.d(null, TAG, "Getting Readers List based on Geofence Building");
        List<KSReaderNetworkData> dbReadersToUnlock = new ArrayList<>();

        if (isValidData()) {
            // For geofence based remote unlocking, check whether building location list exists or not.
            if (inLocationRangeBuildingData.size() > 0) {
                // Get readers which exists in the range of current user location.
                for (KSReaderNetworkData reader : mGeofenceRemoteUnlockReaderList) {
                    int readerBuildingId = reader.getBuildingId();
                    for (KSBuildingLocationNetworkData geofenceBuilding : inLocationRangeBuildingData) {
                        if (geofenceBuilding.getBuildingId().equals(readerBuildingId)) {
                            dbReadersToUnlock.add(reader);
                            // Stops at the first matching building, so this loop adds each reader
                            // at most once.
                            break;
                        }
                    }
                }
            }

            // Get readers whose Remote Unlock mode is set as ALWAYS.
            for (KSReaderNetworkData reader : mNonGeofenceRemoteUnlockReaderList) {
                dbReadersToUnlock.add(reader);
            }
        }

        return prepareReaderList(dbReadersToUnlock);
    }

    private int getRadiusBetweenLocations(Location startLocation, Location endLocation) {
        // Location.distanceTo gives metres as a float; the cast drops the fraction.
        return (int) startLocation.distanceTo(endLocation);
    }

    /**
     * Requires at least one reader row. In geofence mode it also requires at least one building
     * location.
     */
    private boolean isValidData() {
        return mReaderNetworkList != null && mReaderNetworkList.size() > 0 &&
                (!mIsGeofenceRemoteUnlockModeAtReaderLevel || (mBuildingLocations != null && mBuildingLocations.size() > 0));
    }

    /**
     * Returns true, and starts a fresh lookup with a new timeout, only on the first empty result.
     * A null list, which means the data is not valid, never triggers a retry.
     */
    private boolean isGetLocationShouldBeRetried(List<KSBuildingLocationNetworkData> buildingsSortedByRadius) {

        if (buildingsSortedByRadius != null && buildingsSortedByRadius.size() == 0 && !mIsLocationRetried) {
            KSLogger.i(null, TAG, "Retry for location validity as no buildings are in user location range.");
            mIsLocationRetried = true;
            mCurrentLocation = null;
            getCurrentLocation();
            return true;
        }

        return false;
    }

    @Override
    public void onResponse(KSServiceResponse response) {
        if (response instanceof KSFetchReaderDataResponse) {
            KSFetchReaderDataResponse fetchReaderDataResponse = (KSFetchReaderDataResponse) response;
            // After a successful server fetch the data is read back from the database rather than
            // taken from the response. The readers count as loaded even when the reloaded data is
            // still not valid, as nothing loads them again, so the response is not left waiting.
            if (fetchReaderDataResponse.isSuccess() && fetchReaderDataResponse.getData() != null) {
                loadDataFromDatabase();
                mReadersDataLoaded = true;
                sendResponse(null);
            } else {
                // The server's own error is passed through when present; otherwise a generic error
                // with code 9001 is sent.
                if (fetchReaderDataResponse.getError() != null) {
                    sendResponse(fetchReaderDataResponse.getError());
                } else {
                    KSError error = new KSError();
                    error.setCode(9001);
                    error.setDescription("An error occurred, please try again.");
                    sendResponse(error);
                }
            }
        }
    }

    /**
     * Splits the rows by remote unlock mode and skips offline readers. Example: assigned with mode
     * 2 goes to the always list, assigned with mode 1 goes to the geofence list, an overlay reader
     * goes to both whatever its mode, and an unassigned mode 1 reader goes to neither.
     */
    private void filterSupportedRemoteUnlockReaders(List<KSReaderNetworkData> dbReadersList) {
        if (dbReadersList != null && dbReadersList.size() > 0) {
            // Remote Unlock mode can be - 1 : GEOFENCE, 2 : ALWAYS

            // segregate readers based on geofence based remote unlocking & always remote unlocking.
            for (KSReaderNetworkData dbReaderData : dbReadersList) {

                // Created inside the loop, so both lists stay null when the input is null or
                // empty.
                if (mGeofenceRemoteUnlockReaderList == null) {
                    mGeofenceRemoteUnlockReaderList = new ArrayList<>();
                }

                if (mNonGeofenceRemoteUnlockReaderList == null) {
                    mNonGeofenceRemoteUnlockReaderList = new ArrayList<>();
                }

                // Offline readers are not available for Remote Unlock.
                if (KSBLEServiceHelper.isOfflineReader(dbReaderData)) {
                    continue;
                }

                if ((dbReaderData.getRemoteUnlockMode() == 2 && dbReaderData.getIsAssigned()) || dbReaderData.getIsOverlayReader()) {
                    mNonGeofenceRemoteUnlockReaderList.add(dbReaderData);
                }

                if ((dbReaderData.getRemoteUnlockMode() == 1 && dbReaderData.getIsAssigned()) || dbReaderData.getIsOverlayReader()) {
                    mGeofenceRemoteUnlockReaderList.add(dbReaderData);
                }
            }

        }

        // Set even for empty input, so filtering is not tried again on later calls.
        mIsReadersFiltered = true;
    }

    private boolean isLocationServiceEnabled() {
        // Both flags are set only by fetchCurrentLocation, so outside geofence mode this is always
        // false.
        return mIsLocationPermissionEnabled && mIsLocationServiceEnabled;
    }
}
