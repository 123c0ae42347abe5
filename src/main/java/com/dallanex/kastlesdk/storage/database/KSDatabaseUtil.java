package com.dallanex.kastlesdk.storage.database;

import android.content.Context;

import androidx.room.Room;

import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAuthorizedReadersNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSDeviceAttribute;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSElevatorDetailNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSEncryptionCredentialsGUID;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderInstSubscriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSValidKeyNetworkData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCipherData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaLockTourData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaSecurityTokenData;
import com.dallanex.kastlesdk.storage.database.model.KSElevatorBuildingData;
import com.dallanex.kastlesdk.storage.database.model.KSElevatorFloorData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * It is a class containing helper methods for Database based operations
 */
@SuppressWarnings("unused")
public class KSDatabaseUtil {

    private static final String TAG = KSDatabaseUtil.class.getName();

    /**
     * It gets the {@link KSAppDatabase} instance
     * @param context context
     * @return {@link KSAppDatabase} instance
     */
    public static KSAppDatabase getDatabaseInstance(Context context) {
        KSAppDatabase dallanexDatabase = null;
        if (context != null) {
            // Each call builds a new Room instance, which the caller owns and should release with
            // closeDatabase; a null context gives null. The migrations must cover every single
            // step from version 1 up to 12. Without a destructive fallback, Room refuses to open
            // an older file when a step is missing.
            dallanexDatabase = Room.databaseBuilder(context, KSAppDatabase.class, "dallanexSdk-db")
                    .addMigrations(KSAppDatabase.MIGRATION_1_2)
                    .addMigrations(KSAppDatabase.MIGRATION_2_3)
                    .addMigrations(KSAppDatabase.MIGRATION_3_4)
                    .addMigrations(KSAppDatabase.MIGRATION_4_5)
                    .addMigrations(KSAppDatabase.MIGRATION_5_6)
                    .addMigrations(KSAppDatabase.MIGRATION_6_7)
                    .addMigrations(KSAppDatabase.MIGRATION_7_8)
                    .addMigrations(KSAppDatabase.MIGRATION_8_9)
                    .addMigrations(KSAppDatabase.MIGRATION_9_10)
                    .addMigrations(KSAppDatabase.MIGRATION_10_11)
                    .addMigrations(KSAppDatabase.MIGRATION_11_12)
                    .build();
        }
        return dallanexDatabase;
    }

    /** It closes the database */
    public static void closeDatabase(KSAppDatabase dallanexDatabase) {
        // Closing a null database is a no-op, so this is safe to call on the result of
        // getDatabaseInstance with a null context.
        if (dallanexDatabase != null) {
            dallanexDatabase.close();
        }
    }

    /**
     * It gets the Readers list stored in the {@link KSAppDatabase}
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @return the Readers list stored in the {@link KSAppDatabase}
     */
    public static List<KSReaderNetworkData> getReadersData(KSAppDatabase dallanexDatabase) {
        // Like the other getters here, this returns null only when the database is null; otherwise
        // it returns whatever the DAO gives back.
        List<KSReaderNetworkData> readers = null;
        if (dallanexDatabase != null) {
            readers = dallanexDatabase.daoAccess().getReadersData();
        }
        return readers;
    }

    /**
     * It gets the Building location data stored in the {@link KSAppDatabase}
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @return the Building location data stored in the {@link KSAppDatabase}
     */
    public static List<KSBuildingLocationNetworkData> getBuildingLocationsData(KSAppDatabase dallanexDatabase) {
        List<KSBuildingLocationNetworkData> buildingLocations = null;
        if (dallanexDatabase != null) {
            buildingLocations = dallanexDatabase.daoAccess().getGeoFenceData();
        }
        return buildingLocations;
    }

    /**
     * It gets the Building location data based upon the buildingId
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param buildingId buildingId
     * @return Building location data based upon the buildingId
     */
    public static KSBuildingLocationNetworkData getBuildingLocationByBuildingId(KSAppDatabase dallanexDatabase, int buildingId) {
        KSBuildingLocationNetworkData buildingLocation = null;
        if (dallanexDatabase != null) {
            buildingLocation = dallanexDatabase.daoAccess().getGeoFenceDataForBuildingId(buildingId);
        }
        return buildingLocation;
    }

    /**
     * It gets the Reader data based upon the readerId
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param readerId readerId
     * @return Reader data based upon the readerId
     */
    public static KSReaderNetworkData getReaderDataByReaderId(KSAppDatabase dallanexDatabase, int readerId) {
        KSReaderNetworkData readerData = null;
        if (dallanexDatabase != null) {
            readerData = dallanexDatabase.daoAccess().getReaderDataByReaderId(readerId);
        }
        return readerData;
    }

    /**
     * It gets the Elevator Building details, stored in the {@link KSAppDatabase}
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @return the Elevator Building details, stored in the {@link KSAppDatabase}
     */
    public static List<KSElevatorBuildingData> getElevatorBuildingData(KSAppDatabase dallanexDatabase) {
        List<KSElevatorBuildingData> buildingLocations = null;
        if (dallanexDatabase != null) {
            buildingLocations = dallanexDatabase.daoAccess().getElevatorBuildingDetails();
        }
        return buildingLocations;
    }

    /**
     * It gets the Floor related to the Elevator, stored in the {@link KSAppDatabase}
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @return the Floor related to the Elevator, stored in the {@link KSAppDatabase}
     */
    public static List<KSElevatorFloorData> getElevatorFloorData(KSAppDatabase dallanexDatabase) {
        List<KSElevatorFloorData> buildingLocations = null;
        if (dallanexDatabase != null) {
            buildingLocations = dallanexDatabase.daoAccess().getElevatorFloorDetails();
        }
        return buildingLocations;
    }

    /**
     * It gets the Elevator Building details based upon the buildingId, stored in the {@link KSAppDatabase}
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param buildingId buildingId
     * @return Elevator Building details based upon the buildingId, stored in the {@link KSAppDatabase}
     */
    public static KSElevatorBuildingData getElevatorBuildingDataByBuildingId(KSAppDatabase dallanexDatabase, Integer buildingId) {
        KSElevatorBuildingData buildingLocations = null;
        if (dallanexDatabase != null) {
            buildingLocations = dallanexDatabase.daoAccess().getElevatorBuildingDetailByBuildingId(buildingId);
        }
        return buildingLocations;
    }

    /**
     * It gets the Elevator Floor details based upon the buildingId, stored in the {@link KSAppDatabase}
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param buildingId buildingId
     * @return Elevator Floor details based upon the buildingId, stored in the {@link KSAppDatabase}
     */
    public static List<KSElevatorFloorData> getElevatorFloorsByBuildingID(KSAppDatabase dallanexDatabase, Integer buildingId) {
        List<KSElevatorFloorData> buildingLocations = null;
        if (dallanexDatabase != null) {
            buildingLocations = dallanexDatabase.daoAccess().getElevatorFloorDetailsByBuildingId(buildingId);
        }
        return buildingLocations;
    }

    /**
     * It gets the Reader's Institution Subscriptions details, stored in the {@link KSAppDatabase}
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @return the Reader's Institution Subscriptions details, stored in the {@link KSAppDatabase}
     */
    public static List<KSReaderInstSubscriptionNetworkData> getReaderInstSubscriptions(KSAppDatabase dallanexDatabase) {
        List<KSReaderInstSubscriptionNetworkData> subscriptions = null;
        if (dallanexDatabase != null) {
            subscriptions = dallanexDatabase.daoAccess().getReaderInstSubscriptions();
        }
        return subscriptions;
    }

    /**
     * It helps in inserting the network datas into the {@link KSAppDatabase}
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param readersListObject {@link KSAuthorizedReadersNetworkResponse} instance containing data to be added into the db
     */
    public static synchronized void insertDataIntoDatabase(KSAppDatabase dallanexDatabase,
                                                           KSAuthorizedReadersNetworkResponse readersListObject) {
        // Static synchronized on the class, so only one full refresh or touring insert runs at a
        // time, whichever database instance is passed.
        KSLogger.i(null, TAG, "Insert Data...");
        // First Get Existing Toured Reader records from db into the list
        if (dallanexDatabase != null) {
            KSLogger.i(null, TAG, "Get Existing Toured Reader List from the database");
            // Touring records are read before clearAllTables wipes every table, then held in
            // memory and written back below, so a refresh of reader data keeps the stored tour
            // state. Reader ids that are not numeric are skipped, and readers with no stored row
            // add a null entry.
            List<KSTelmetiaCredentialData> touringCredentials = getExistedTouringRecords(dallanexDatabase);
            // Clear all the tables in the database before inserting the new data
            KSLogger.i(null, TAG, "Clear data of database");
            dallanexDatabase.clearAllTables();
            List<KSReaderNetworkData> allReadersList =
                    readersListObject.getData().getAuthorizedReadersList();
            List<KSBuildingLocationNetworkData> allBuildingGeofence =
                    readersListObject.getData().getBuildingLocations();
            // before inserting new data into the db, first insert Toured Reader records into the db
            if (touringCredentials.size() > 0) {
                // This calls another synchronized static method, which uses the same class
                // lock; Java monitors are reentrant, so it does not block. It also deletes the
                // three touring tables first, which are already empty at this point.
                insertTouringCredentials(dallanexDatabase, touringCredentials);
            }
            // Nothing else is written unless both the reader list and the geofence list are
            // present; otherwise every other table stays empty after the clear above.
            if (allReadersList != null && allBuildingGeofence != null) {
                dallanexDatabase.daoAccess().insertAll(allReadersList);
                dallanexDatabase.daoAccess().insertBuildingsData(allBuildingGeofence);
                // Insert the Telmetia Cipher data
                insertTelmetiaCipherDetails(dallanexDatabase, getTelmetiaCipherData(readersListObject.getData().getDeviceAttribute()));
                List<KSValidKeyNetworkData> allKeysList;
                for (KSReaderNetworkData readerData : allReadersList) {
                    allKeysList = readerData.getValidKeys();
                    if (allKeysList != null) {
                        int readerId = readerData.getReaderId();
                        for (KSValidKeyNetworkData key : allKeysList) {
                            // Each key is stamped with its parent reader's id before the insert,
                            // so stored key rows can be matched to their reader. The objects in
                            // the response are changed in place.
                            key.setReaderId(readerId);
                        }
                        // One insert per reader that has keys. A reader whose key list is null
                        // adds nothing.
                        dallanexDatabase.daoAccess().insertKeysData(allKeysList);
                    }
                }
                // Elevator details are stored as building data and floor data
                List<KSElevatorDetailNetworkData> elevatorDetailsList = readersListObject.getData().getElevatorDetails();
                // Building rows are inserted before floor rows. Floor rows are built from the same
                // elevator list together with the response's default floors.
                if (elevatorDetailsList != null && elevatorDetailsList.size() > 0) {
                    // first build the Building related data
                    List<KSElevatorBuildingData> elevatorBuildingDataList = KSBLEServiceHelper.convertInElevatorBuildingData(elevatorDetailsList);
                    // Insert the Building details into the database
                    dallanexDatabase.daoAccess().insertElevatorBuildingDetails(elevatorBuildingDataList);
                    // build the floor data together with the default floors
                    List<KSElevatorFloorData> elevatorFloorDataList = KSBLEServiceHelper.convertInElevatorFloorData(elevatorDetailsList,
                            readersListObject.getData().getDefaultFloors());
                    // An empty conversion result is skipped rather than inserted.
                    if (elevatorFloorDataList.size() > 0) {
                        // Insert the Elevator Floor details into the database
                        dallanexDatabase.daoAccess().insertElevatorFloorDetails(elevatorFloorDataList);
                    }
                }

                //inserting Reader Inst Subscriptions
                List<KSReaderInstSubscriptionNetworkData> readerInstSubscriptions = readersListObject.getData().getReaderInstSubscriptions();
                if (readerInstSubscriptions != null && readerInstSubscriptions.size() > 0) {
                    dallanexDatabase.daoAccess().insertReaderInstSubscription(readerInstSubscriptions);
                }
                //inserting Card details
                List<KSCardDetailsNetworkData> cardDetailsList = readersListObject.getData().getCardDetailsList();
                if (cardDetailsList != null && cardDetailsList.size() > 0) {
                    dallanexDatabase.daoAccess().insertCardDetails(cardDetailsList);
                }

                List<KSBuildingDetailsNetworkData> buildingDetailsList = readersListObject.getData().getBuildingDetailsList();
                // A failure to delete is logged and does not stop the building insert below.
                try {
                    dallanexDatabase.daoAccess().deleteBuildingDetails();
                } catch (Exception buildingException) {
                    KSLogger.exception(KSDatabaseUtil.class, "insertDataIntoDatabase", buildingException);
                }
                if (buildingDetailsList != null && buildingDetailsList.size() > 0) {
                    dallanexDatabase.daoAccess().insertBuildingDetails(buildingDetailsList);
                }
                //inserting encryption GUIDs details
                List<KSEncryptionCredentialsGUID> encryptionCredentialsGUIDList = readersListObject.getData().getEncryptionCredentialsGUIDList();
                if (encryptionCredentialsGUIDList != null && encryptionCredentialsGUIDList.size() > 0) {
                    dallanexDatabase.daoAccess().insertEncryptionCredentialsGUID(encryptionCredentialsGUIDList);
                }
            }
        }
    }

    /**
     * Get Existed Toured records from the database
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @return the toured records from the database
     */
    private static List<KSTelmetiaCredentialData> getExistedTouringRecords(KSAppDatabase dallanexDatabase) {
        Set<String> touredReaderIds = KSTelmetiaTouringUtil.getTouringReadersIds();
        List<KSTelmetiaCredentialData> touringCredentials = new ArrayList<>();
        // An empty id set gives an empty list, and then insertDataIntoDatabase writes no touring
        // data back.
        if (touredReaderIds.size() > 0) {
            for (String rId : touredReaderIds) {
                KSLogger.i(null, TAG, "getExistedTouringRecords : Existed Toured Data for Reader Id - " + rId);
                int readerId;
                try {
                    // A non-numeric id throws here; it is logged below and only that id is
                    // skipped.
                    readerId = Integer.parseInt(rId);
                    KSTelmetiaCredentialData touredData = getTelmetiaTouringDataByReaderId(dallanexDatabase, readerId);
                    KSLogger.i(null, TAG, "getExistedTouringRecords : adding tour data into credential data list. Is data null : " + (touredData == null));
                    // A null is added when the reader has no stored credential.
                    // insertTouringCredentials skips null entries.
                    touringCredentials.add(touredData);
                } catch (NumberFormatException nme) {
                    KSLogger.exception(null, TAG, nme);
                }
            }
        }

        return touringCredentials;
    }

    /**
     * It updates the Default Floor Details based upon the Building and Floor Id
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param buildingId buildingId
     * @param defaultFloorId defaultFloorId
     */
    public static void updateDatabaseForDefaultFloor(KSAppDatabase dallanexDatabase,
                                                     Integer buildingId,
                                                     Integer defaultFloorId) {
        if (dallanexDatabase != null) {
            // The previous default is cleared before the new floor is read, so this method leaves
            // at most one default per building. If defaultFloorId is the same floor, the second
            // read sees the cleared row and sets it back to true.
            KSElevatorFloorData previousDefaultFloor = dallanexDatabase.daoAccess().
                    getPreviousDefaultFloorForBuildingID(buildingId); // get previous default floor
            if (previousDefaultFloor != null) { // if is not null, reset default to false
                previousDefaultFloor.setDefaultFloor(false);
                dallanexDatabase.daoAccess().
                        updateDefaultFloor(previousDefaultFloor);
            }
            // Now get new to be default floor and set its defaultFloor variable to true and update DB.
            KSElevatorFloorData newDefaultFloorObject = dallanexDatabase.daoAccess().
                    getElevatorFloorByFloorID(defaultFloorId);
            // An unknown defaultFloorId leaves the building with no default floor, because the
            // previous one was already cleared.
            if (newDefaultFloorObject != null) {
                newDefaultFloorObject.setDefaultFloor(true);
                dallanexDatabase.daoAccess().
                        updateDefaultFloor(newDefaultFloorObject);
            }
        }
    }

    /**
     * It helps inserting the Touring Credentials into the {@link KSAppDatabase}
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param touringCredentials touringCredentials
     */
    public static synchronized void insertTouringCredentials(KSAppDatabase dallanexDatabase,
                                                             List<KSTelmetiaCredentialData> touringCredentials) {
        if (dallanexDatabase != null) {
            KSLogger.i(null, TAG, "insertTouringCredentials : Insert Touring Credentials");
            List<KSTelmetiaLockTourData> touredList = new ArrayList<>();
            List<KSTelmetiaSecurityTokenData> securityTokenList = new ArrayList<>();
            List<KSTelmetiaCredentialData> touredReaderList = new ArrayList<>();
            for (KSTelmetiaCredentialData credentialData: touringCredentials) {
                if (credentialData != null) {
                    KSLogger.i(null, TAG, "insertTouringCredentials : Telmetia Credential Reader ID : " + credentialData.getReaderId());
                    touredReaderList.add(credentialData);
                    // Tour commands and security tokens are copied only when both lists are
                    // non-empty. The credential row itself is stored either way.
                    if (credentialData.getTouringCommand() != null
                            && credentialData.getTouringCommand().size() > 0
                            && credentialData.getSecurityTokenDataList() != null
                            && credentialData.getSecurityTokenDataList().size() > 0) {
                        touredList.addAll(credentialData.getTouringCommand());
                        securityTokenList.addAll(credentialData.getSecurityTokenDataList());
                    }
                } else {
                    KSLogger.i(null, TAG, "insertTouringCredentials : Telmetia Credential is null");
                }
            }
            // Delete existed touringCredentials records
            dallanexDatabase.daoAccess().deleteTelmetiaCredentialData();
            dallanexDatabase.daoAccess().deleteTelmetiaLockTourData();
            dallanexDatabase.daoAccess().deleteTelmetiaSecurityTokenData();
            if (!touredReaderList.isEmpty()) {
                // Insert into the database
                dallanexDatabase.daoAccess().insertTelmetiaTouringCredentialData(touredReaderList);
            } else {
                KSLogger.i(null, TAG, "insertTouringCredentials : Telmetia Credential List is empty");
            }
            if (!touredList.isEmpty()) {
                dallanexDatabase.daoAccess().insertTelmetiaLockTourData(touredList);
            } else {
                KSLogger.i(null, TAG, "insertTouringCredentials : Telmetia Lock tour data List is empty");
            }
            if (!securityTokenList.isEmpty()) {
                dallanexDatabase.daoAccess().insertTelmetiaSecurityTokenData(securityTokenList);
            } else {
                KSLogger.i(null, TAG, "insertTouringCredentials : lock Tour Security Token List is empty");
            }
        }
    }

    /**
     * Delete Telmetia touring data based upon the readerId
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param readerId readerId
     */
    public static void deleteTelmetiaTouringDataByReaderId(KSAppDatabase dallanexDatabase, int readerId) {
        if (dallanexDatabase != null) {
            // first delete from the Telmetia Credential Table
            dallanexDatabase.daoAccess().deleteTelmetiaCredentialDataByReaderId(readerId);
            // Now delete from the Telmetia Lock Tour data table
            dallanexDatabase.daoAccess().deleteTelmetiaLockTourDataByReaderId(readerId);
        }
    }

    /**
     * It gets the Telmetia Credential data list
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @return the Telmetia Credential data list
     */
    public static List<KSTelmetiaCredentialData> getTelmetiaTouringCredentialsDataList(KSAppDatabase dallanexDatabase) {
        List<KSTelmetiaCredentialData> touringCredentialList = null;
        if (dallanexDatabase != null) {
            touringCredentialList = dallanexDatabase.daoAccess().getTelmetiaCredentialData();
        }
        return touringCredentialList;
    }

    /**
     * It gets the Telmetia Touring List
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @return Telmetia Touring List
     */
    public static List<KSTelmetiaLockTourData> getTelmetiaTouringDataList(KSAppDatabase dallanexDatabase) {
        List<KSTelmetiaLockTourData> touringList = null;
        if (dallanexDatabase != null) {
            touringList = dallanexDatabase.daoAccess().getTelmetiaTourData();
        }
        return touringList;
    }

    /**
     * It gets the Telmetia Touring Data based upon the readerId
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param readerId readerId
     * @return Telmetia Touring Data based upon the readerId
     */
    public static KSTelmetiaCredentialData getTelmetiaTouringDataByReaderId(KSAppDatabase dallanexDatabase, int readerId) {
        KSTelmetiaCredentialData telmetiaCredentialData = null;
        if (dallanexDatabase != null) {
            // Credential, tour commands and security tokens are stored in three tables keyed by
            // readerId; this puts them back together into one object. The result is null if no
            // credential row exists, even when tour or token rows do.
            telmetiaCredentialData = dallanexDatabase.daoAccess().getTelmetiaCredentialDataByReaderId(readerId);
            if (telmetiaCredentialData != null) {
                List<KSTelmetiaLockTourData> tourDataList = dallanexDatabase.daoAccess().getTelmetiaTourDataByReaderId(readerId);
                List<KSTelmetiaSecurityTokenData> securityTokenDataList = dallanexDatabase.daoAccess().getTelmetiaSecurityTokensByReaderId(readerId);
                telmetiaCredentialData.setTouringCommand(tourDataList);
                telmetiaCredentialData.setSecurityTokenDataList(securityTokenDataList);
            }
        }
        return telmetiaCredentialData;
    }

    /**
     * It helps inserting single item of {@link KSCardDetailsNetworkData} into the table
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param cardDetailsNetworkData new item to be inserted
     */
    public static void insertCardDetail(KSAppDatabase dallanexDatabase,
                                        KSCardDetailsNetworkData cardDetailsNetworkData){
        if(dallanexDatabase!=null){
            // A null card is ignored, so no insert is made.
            if(cardDetailsNetworkData!=null){
                dallanexDatabase.daoAccess().insertCardDetail(cardDetailsNetworkData);
            }
        }
    }

    /**
     * It updates the touring data based upon the isTouringFlag value and the readerId
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param readerId readerId
     * @param isTouringFlag The updated value
     */
    public static void updateTelmetiaTouringCredentialData(KSAppDatabase dallanexDatabase, int readerId, boolean isTouringFlag) {
        if (dallanexDatabase != null) {
            dallanexDatabase.daoAccess().updateTelmetiaTouringCredentialData(readerId, isTouringFlag);
        }
    }

    /**
     * It helps in insertion of {@link List} of {@link KSCardDetailsNetworkData} into the database
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param cardDetailsList list of items
     */
    public static void insertCardDetails(KSAppDatabase dallanexDatabase, List<KSCardDetailsNetworkData> cardDetailsList) {
        if (dallanexDatabase != null) {
            // The delete runs before the list check, so a null or empty list still clears all
            // stored card details.
            dallanexDatabase.daoAccess().deleteCardDetails();
            if (cardDetailsList != null
                    && cardDetailsList.size() > 0) {
                dallanexDatabase.daoAccess().insertCardDetails(cardDetailsList);
            }
        }
    }

    /**
     * It helps in obtaining the list of items from the {@link KSCardDetailsNetworkData}
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @return list of items from the {@link KSCardDetailsNetworkData}
     */
    public static List<KSCardDetailsNetworkData> getCardDetailsList(KSAppDatabase dallanexDatabase){
        List<KSCardDetailsNetworkData>cardDetailsList=null;
        if(dallanexDatabase!=null){
            cardDetailsList=dallanexDatabase.daoAccess().getCardDetailsList();
        }
        return cardDetailsList;
    }

    /**
     * It helps in obtaining the {@link KSCardDetailsNetworkData} based upon the cardFormatId
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param cardFormatId cardFormatId
     * @return {@link KSCardDetailsNetworkData} based upon the cardFormatId
     */
    public static KSCardDetailsNetworkData getCardDetailsByCardFormatId(KSAppDatabase dallanexDatabase,int cardFormatId){
        KSCardDetailsNetworkData cardDetailsObject=null;
        if(dallanexDatabase!=null){
            cardDetailsObject=dallanexDatabase.daoAccess().getCardDetailsByCardFormatId(cardFormatId);
        }
        return cardDetailsObject;
    }

    /**
     * It gets the Telmetia Cipher data from the database
     */
    public static KSTelmetiaCipherData getTelmetiaCipherData(KSAppDatabase dallanexDatabase) {
        KSTelmetiaCipherData cipherData = null;
        if (dallanexDatabase != null) {
            // Only the first stored row is used; any further cipher rows are ignored.
            List<KSTelmetiaCipherData> cipherDataList = dallanexDatabase.daoAccess().getTelmetiaCipherData();
            if (cipherDataList != null && cipherDataList.size() > 0) {
                cipherData = cipherDataList.get(0);
            }
        }
        return cipherData;
    }

    /**
     * It inserts the Telmetia Cipher data into the database
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param cipherData Telmetia Cipher data to be inserted
     */
    public static void insertTelmetiaCipherDetails(KSAppDatabase dallanexDatabase, KSTelmetiaCipherData cipherData) {
        if (dallanexDatabase != null) {
            // A null cipher is ignored, so no insert is made.
            if (cipherData != null) {
                dallanexDatabase.daoAccess().insertTelmetiaCipherData(cipherData);
            }
        }
    }

    /**
     * It gets the Telmetia Cipher data from the given {@link List} of {@link KSDeviceAttribute}
     * @param deviceAttributes device attributes
     * @return the Telmetia Cipher data from the given {@link List} of {@link KSDeviceAttribute}
     */
    private static KSTelmetiaCipherData getTelmetiaCipherData(List<KSDeviceAttribute> deviceAttributes) {
        // The first attribute whose id matches wins. The result is null when none matches.
        KSTelmetiaCipherData telmetiaCipherData = null;
        for (KSDeviceAttribute deviceAttribute : deviceAttributes) {
            // the attribute with id -999 holds the Telmetia cipher value
            if (deviceAttribute.getAttributeID() == -999) {
                telmetiaCipherData = new KSTelmetiaCipherData();
                telmetiaCipherData.setValue(deviceAttribute.getAttributeValue());
                break;
            }
        }
        return telmetiaCipherData;
    }

    /**
     * It inserts the List of Beacon data into the database
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param beacons list of beacons to be added
     */
    public static void insertBeaconItems(KSAppDatabase dallanexDatabase, List<KSBeaconNetworkData> beacons) {
        // Beacons are only added here and nothing is deleted first. To replace the stored set,
        // call deleteBeaconsData before this.
        if (dallanexDatabase != null && beacons != null && beacons.size() > 0) {
            dallanexDatabase.daoAccess().insertBeaconsData(beacons);
        }
    }

    /**
     * It deletes all the beacon data stored into the database
     * @param dallanexDatabase {@link KSAppDatabase} instance
     */
    public static void deleteBeaconsData(KSAppDatabase dallanexDatabase) {
        if (dallanexDatabase != null) {
            dallanexDatabase.daoAccess().deleteBeaconsData();
        }
    }

    /**
     * It inserts the {@link List} of {@link KSBuildingDetailsNetworkData} into the database
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @param buildingDetailsList buildingDetailsList to be added
     */
    public static void insertBuildingDetails(KSAppDatabase dallanexDatabase, List<KSBuildingDetailsNetworkData> buildingDetailsList) {
        // Rows are added without deleting the existing ones. To replace them, call
        // deleteBuildingDetails first, as insertDataIntoDatabase does.
        if (dallanexDatabase != null && buildingDetailsList != null && buildingDetailsList.size() > 0) {
            dallanexDatabase.daoAccess().insertBuildingDetails(buildingDetailsList);
        }
    }

    /**
     * It deletes all the building data stored into the database
     * @param dallanexDatabase {@link KSAppDatabase} instance
     */
    public static void deleteBuildingDetails(KSAppDatabase dallanexDatabase) {
        if (dallanexDatabase != null) {
            dallanexDatabase.daoAccess().deleteBuildingDetails();
        }
    }

    /**
     * It gets the {@link List} of {@link KSBuildingDetailsNetworkData} stored into the database
     * @param dallanexDatabase {@link KSAppDatabase} instance
     * @return the {@link List} of {@link KSBuildingDetailsNetworkData} stored into the database
     */
    public static List<KSBuildingDetailsNetworkData> getSubscribedBuildingDetailsList(KSAppDatabase dallanexDatabase) {
        List<KSBuildingDetailsNetworkData> buildingDetailsList = null;
        if (dallanexDatabase != null) {
            buildingDetailsList = dallanexDatabase.daoAccess().getBuildingDetails();
        }
        return buildingDetailsList;
    }
}
