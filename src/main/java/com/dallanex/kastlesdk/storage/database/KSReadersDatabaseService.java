/*
 * Runs reader-database work on JobIntentService's background thread, choosing the work by the
 * intent action. The insert action empties every table, writes the readers, geofences and keys
 * held by KSBLEServiceDataModel, and then trims that reader list down to usable BLE readers. The
 * setup actions read the tables back, attach keys and elevator data to each reader, and fill the
 * KSBLEServiceDataModel singleton together with values from KSAppPreference. A successful setup is
 * announced either by a local broadcast or by handing entry data to the geofence code. The
 * database handle is obtained at the start of each job and closed at its end.
 */
package com.dallanex.kastlesdk.storage.database;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.receiver.KSBLESetupCompletedReceiver;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.geofence.KSGeofenceEntryExitModel;
import com.dallanex.kastlesdk.geofence.KSGeofenceUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSEncryptionCredentialsGUID;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderInstSubscriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSValidKeyNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.storage.database.model.KSElevatorBuildingData;
import com.dallanex.kastlesdk.storage.database.model.KSElevatorFloorData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.io.Serializable;
import java.util.List;

/**
 * JobIntentService, helps in executing all the READER DB related queries in a non-blocking (Not in Main/UI Thread) manner.
 * On Complete,
 * 1. Created KSBLEServiceDataModel, which is used once to configure incoming / outgoing interface related operations.
 * 2. Broadcast whether data is been setup
 */
public class KSReadersDatabaseService extends JobIntentService {

    /**
     * Set at the start of each job and used by every helper method below. It is only usable
     * between that point and the close at the end of onHandleWork.
     */
    private KSAppDatabase appDatabase;
    private final static String TAG = KSReadersDatabaseService.class.getName();

    /**
     * JobIntentService expects one job id per service class, so callers go through this method to
     * keep the id 1001 consistent.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, KSReadersDatabaseService.class, 1001, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Intents without an action are ignored, and the database is neither obtained nor closed
        // for them.
        if (intent.getAction() != null) {
            appDatabase = KSDatabaseUtil.getDatabaseInstance(getApplicationContext());
            String action = intent.getAction();
            switch (action) {
                case "SETUP_BLE_MODEL":
                    KSLogger.i(null, TAG, "BLE Data Setup In Progress.");
                    if (setupBLEServiceDataModel()) {
                        // setClass aims the broadcast at the setup-completed receiver. When setup
                        // fails nothing is sent, so listeners only ever hear of success.
                        Intent setupCompleted = new Intent("SETUP_BLE_MODEL");
                        setupCompleted.setClass(getApplicationContext(), KSBLESetupCompletedReceiver.class);
                        LocalBroadcastManager.getInstance(KSReadersDatabaseService.this).sendBroadcast(setupCompleted);
                    } else {
                        KSLogger.i(null, TAG, "BLE Setup Data Model Failed.");
                    }
                    break;
                case "INITIALIZE_FOR_ENTRYEXIT_FROM_DATABASE":
                    KSLogger.i(null, TAG, "BLE Data Setup Initialized from Entry-Exit.");
                    if (setupBLEServiceDataModel()) {
                        // Entry processing runs only when setup succeeded and the extra really is
                        // a KSGeofenceEntryExitModel. A missing BUILDING_ID extra falls back to 0.
                        Serializable dataObj = intent.getSerializableExtra("EXIT_ENTRY_API_DATA");
                        if (dataObj instanceof KSGeofenceEntryExitModel) {
                            KSGeofenceEntryExitModel model = (KSGeofenceEntryExitModel) dataObj;
                            int buildingId = intent.getIntExtra("BUILDING_ID", 0);
                            KSGeofenceUtil.processAndInvokeBuildingEntry(buildingId, model);
                        }
                    }
                    break;
                case "INSERT_DATABASE":
                    KSLogger.i(null, TAG, "Insert Readers Data.");
                    // Every table is emptied here, not only the readers table, so the writes below
                    // are a full replacement. If either list from the model is null, the tables
                    // stay empty.
                    appDatabase.clearAllTables();
                    List<KSReaderNetworkData> readerApiDataList;
                    List<KSBuildingLocationNetworkData> buildingLocationList;
                    final KSBLEServiceDataModel instance = KSBLEServiceDataModel.getInstance();
                    readerApiDataList = instance.getBLEReaderList();
                    buildingLocationList = instance.getBuildingLocationList();
                    if (readerApiDataList != null && buildingLocationList != null) {
                        // This runs before insertAll because the stored column is the integer
                        // remoteUnlockSupport, which is derived from the boolean flag.
                        setRemoteUnlockingPropertyOnInsert(readerApiDataList);
                        appDatabase.daoAccess().insertAll(readerApiDataList);
                        appDatabase.daoAccess().insertBuildingsData(buildingLocationList);
                        // Keys are written after the readers, each stamped with its reader's id.
                        // Trimming comes last, so the database still receives every reader while
                        // the list in hand is reduced.
                        processAndInsertValidKeysData(readerApiDataList);
                        removeNonBLEReaders(readerApiDataList);
                    }
                    break;
                case "CLEAR_USER_DATA":
                    // Empties every table of the database, not only the readers table.
                    appDatabase.clearAllTables();
                    KSLogger.i(null, TAG, "Cleared Readers Tables Data Successfully");
                    break;
            }
            // The database is closed after every action, including actions that match no case.
            KSDatabaseUtil.closeDatabase(appDatabase);
        }
    }

    /**
     * Iterating through Database and Setting ELEMENTS in BLE Service Data Model, which helps in BLE Communication for interface related ACTIONS (Like Door Unlocking / Table validation)
     *
     * @return Oncomplete method returns TRUE / FALSE, like if List is NULL, will return FALSE.
     */
    private boolean setupBLEServiceDataModel() {
        List<KSReaderNetworkData> bleReaderList = appDatabase.daoAccess().getReadersData();
        List<KSReaderInstSubscriptionNetworkData> readerInstSubscriptionList = appDatabase.daoAccess().getReaderInstSubscriptions();
        List<KSElevatorBuildingData> ksElevatorBuildingDataList = appDatabase.daoAccess().getElevatorBuildingDetails();
        List<KSElevatorFloorData> ksElevatorFloorDataList = appDatabase.daoAccess().getElevatorFloorDetails();
        // Elevator buildings are assembled from the subscriptions plus the stored building and
        // floor rows, because both the reader steps and the model need the result.
        List<KSElevatorBuilding> elevatorBuildingList = KSBLEServiceHelper.getElevatorBuildings(readerInstSubscriptionList, ksElevatorBuildingDataList, ksElevatorFloorDataList);

        List<KSEncryptionCredentialsGUID> credentialsGUIDList = appDatabase.daoAccess().getEncryptionCredentialsGUID();

        // The order matters here. The stored integer becomes the boolean again, keys are attached
        // and BLE readers processed, and then unusable readers are dropped, so the elevator flags
        // and data are set only on the readers that remain.
        if (bleReaderList != null && bleReaderList.size() > 0) {
            setRemoteUnlockingPropertyOnSelect(bleReaderList);
            processReaders(bleReaderList);
            removeNonBLEReaders(bleReaderList);
            KSBLEServiceHelper.setTouchLessElevatorSupportedInReadersBuilding(readerInstSubscriptionList, bleReaderList);
            KSBLEServiceHelper.setElevatorBuildingDataForReader(bleReaderList, elevatorBuildingList);
        }
        List<KSBuildingLocationNetworkData> buildingLocationList = appDatabase.daoAccess().getGeoFenceData();
        List<KSBeaconNetworkData> beaconNetworkDataList = appDatabase.daoAccess().getBeaconDataList();
        List<KSBuildingDetailsNetworkData> buildingDetailList = appDatabase.daoAccess().getBuildingDetails();
        List<KSCardDetailsNetworkData> cardDetailList = appDatabase.daoAccess().getCardDetailsList();
        // Card details are built from preferences rather than from the card_details table. The
        // table rows reach the model separately as cardDetailList.
        KSCardDetailsNetworkData cardDetailsNetworkData = new KSCardDetailsNetworkData();
        String cardId = KSAppPreference.getVirtualCard();
        String wiegandValue = KSAppPreference.getExternalNumber();
        cardDetailsNetworkData.setCardID(KSAppPreference.getCardId());
        cardDetailsNetworkData.setVirtualCard(cardId);
        cardDetailsNetworkData.setExternalNumber(wiegandValue);

        String serviceUuidString = KSAppPreference.getServiceUUID();
        String[] ksServiceUUIDs = null;
        if (!TextUtils.isEmpty(serviceUuidString)) {
            // A comma-separated preference such as "a,b" yields two entries. An empty preference
            // leaves the array null, which makes setup fail below.
            ksServiceUUIDs = serviceUuidString.split(",");
        }

        // Calibration stays 0 when the preference is empty or is not a whole number. For example,
        // "3.5" throws NumberFormatException, which is logged and leaves the value at 0.
        int deviceCalibration = 0;
        try {
            String strDeviceCalibration = KSAppPreference.getDeviceCallibration();
            if (!TextUtils.isEmpty(strDeviceCalibration)) {
                deviceCalibration = Integer.parseInt(strDeviceCalibration);
            }
        } catch (NumberFormatException e) {
            KSLogger.exception(null, TAG, e);
        }

        // Setup needs service UUIDs, a non-null reader list and a virtual card. An empty reader
        // list still passes this check. The singleton is filled field by field and marked
        // completed last.
        if (ksServiceUUIDs != null && bleReaderList != null && cardDetailsNetworkData.getVirtualCard() != null) {
            KSBLEServiceDataModel mInstance = KSBLEServiceDataModel.getInstance();
            mInstance.setBLEReaderList(bleReaderList);
            mInstance.setServiceUUID(ksServiceUUIDs);
            mInstance.setCardDetails(cardDetailsNetworkData);
            mInstance.setBuildingLocationList(buildingLocationList);
            mInstance.setDeviceCalibration(deviceCalibration);
            mInstance.setHandsFreeEnableInstIdList(KSUserPreferenceUtil.getHandsFreeEnableInstIdList());
            mInstance.setElevatorBuildingList(elevatorBuildingList);
            mInstance.setCredentialsGuids(credentialsGUIDList);
            mInstance.setBeacons(beaconNetworkDataList);
            mInstance.setSubscribedBuildingDetailList(buildingDetailList);
            mInstance.setCardDetailsNetworkDataList(cardDetailList);
            mInstance.setSetupCompleted(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Processing Valid Keys Matching Reader, as for each Reader, there can be multiple Operations allowed on ID
     *
     * @param bleReaderList Reader List
     */

    private void processReaders(List<KSReaderNetworkData> bleReaderList) {
        // Readers without an id are skipped. Every other reader gets its keys from the keys table
        // first, so process() on a BLE reader runs with those keys already attached.
        for (KSReaderNetworkData readerData : bleReaderList) {
            if (readerData != null && readerData.getReaderId() != null) {
                List<KSValidKeyNetworkData> validKeys = appDatabase.daoAccess().getKeysByReaderId(readerData.getReaderId());
                readerData.setValidKeys(validKeys);
                if (!readerData.isNonBLEReader()) {
                    readerData.process();
                }
            }
        }
    }

    /**
     * Readers whose key list is null are skipped. Otherwise their keys are inserted one reader at
     * a time, each key carrying that reader's id.
     */
    private void processAndInsertValidKeysData(List<KSReaderNetworkData> readerApiDataList) {
        for (KSReaderNetworkData readerData : readerApiDataList) {
            List<KSValidKeyNetworkData> validKeys = readerData.getValidKeys();
            if (validKeys != null) {
                Integer readerId = readerData.getReaderId();
                for (KSValidKeyNetworkData key : validKeys) {
                    key.setReaderId(readerId);
                }
                appDatabase.daoAccess().insertKeysData(validKeys);
            }
        }
    }

    /**
     * Stores the boolean as 1 or 0. The reverse mapping below treats any stored value other than 1
     * as false.
     */
    private void setRemoteUnlockingPropertyOnInsert(List<KSReaderNetworkData> bleReaderList) {
        for (KSReaderNetworkData readerData : bleReaderList) {
            if (readerData.getRemoteUnlock()) {
                readerData.setRemoteUnlockSupport(1);
            } else {
                readerData.setRemoteUnlockSupport(0);
            }
        }
    }

    private void setRemoteUnlockingPropertyOnSelect(List<KSReaderNetworkData> bleReaderList) {
        for (KSReaderNetworkData readerData : bleReaderList) {
            if (readerData.getRemoteUnlockSupport().intValue() == 1) {
                readerData.setRemoteUnlock(Boolean.TRUE);
            } else {
                readerData.setRemoteUnlock(Boolean.FALSE);
            }
        }
    }

    /**
     * Removing non BLE Readers and readers that are neither assigned nor overlay readers
     *
     * @param bleReaderList List of readers
     */
    private void removeNonBLEReaders(List<KSReaderNetworkData> bleReaderList) {
        KSLogger.i(null, TAG, "Total Readers Count : " + bleReaderList.size());
        // The loop walks backwards so that removing index i never shifts an element that has not
        // been checked yet. Because && binds tighter than ||, a reader is dropped when it is
        // non-BLE, or when it is neither assigned nor an overlay reader. For example, an
        // unassigned BLE overlay reader is kept.
        for (int i = bleReaderList.size() - 1; i >= 0; i--) {
            KSReaderNetworkData data = bleReaderList.get(i);
            if (data.isNonBLEReader() || !data.getIsAssigned() && !data.getIsOverlayReader()) {
                bleReaderList.remove(i);
            }
        }
        KSLogger.i(null, TAG, "After Removing Non BLE & IsAssigned Readers, Total Readers Count : " + bleReaderList.size());
    }

    private void getAndProcessValidKeysData(List<KSReaderNetworkData> bleReaderList) {
        for (KSReaderNetworkData readerData : bleReaderList) {
            List<KSValidKeyNetworkData> validKeys = appDatabase.daoAccess().getKeysByReaderId(readerData.getReaderId());
            readerData.setValidKeys(validKeys);
        }
    }
}
