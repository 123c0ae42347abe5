/*
 * Declares the Room queries that cache reader, key, geofence, card, beacon, building, elevator,
 * encryption GUID and Telmetia touring data in local tables, and that read, update or empty them.
 * Most inserts use REPLACE, so a row whose primary key is already stored is deleted and written
 * again instead of being rejected, which lets a fresh download overwrite older rows. Single-row
 * queries return null when nothing matches, and list queries return an empty list. The database
 * service in this document empties every table, bulk-inserts readers, geofences and keys, and
 * later reads them back to build the in-memory BLE model.
 */
package com.dallanex.kastlesdk.storage.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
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

import java.util.List;

/**
 * Room generates the implementation at build time, and each method runs its SQL on the calling
 * thread.
 */
@Dao
public interface KSReadersDao {

    /**
     * With REPLACE, a reader whose primary key is already stored is replaced as a whole row, so
     * the stored values are overwritten rather than merged with the new object.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<KSReaderNetworkData> readerNetworkDataList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(KSReaderNetworkData readerNetworkData);

    @Query("SELECT * FROM readers")
    List<KSReaderNetworkData> getReadersData();

    /**
     * LIKE with an integer argument contains no wildcard characters, so it matches rows whose
     * readerId reads the same as the number: 42 matches 42 but not 142. Returns null when no
     * reader matches.
     */
    @Query("SELECT * FROM readers WHERE readerId Like :readerId")
    KSReaderNetworkData getReaderDataByReaderId(final int readerId);

    /**
     * The callers in this document stamp readerId on each key before this insert, so that
     * getKeysByReaderId can find the keys later.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKeysData(List<KSValidKeyNetworkData> validKeysNetworkData);

    @Query("SELECT * FROM keys")
    List<KSValidKeyNetworkData> getKeysData();

    /**
     * Returns every key stamped with this reader's id, or an empty list when the reader has none.
     */
    @Query("SELECT * FROM keys where readerId Like :reader_Id")
    List<KSValidKeyNetworkData> getKeysByReaderId(int reader_Id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBuildingsData(List<KSBuildingLocationNetworkData> buildingLocationNetworkDataList);

    @Query("SELECT * FROM geofence")
    List<KSBuildingLocationNetworkData> getGeoFenceData();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCardDetail(KSCardDetailsNetworkData cardDetailsNetworkData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCardDetails(List<KSCardDetailsNetworkData> cardDetailsNetworkDataList);

    /**
     * This is an exact match on cardFormatId, and it returns null when no stored card detail has
     * that format.
     */
    @Query("SELECT * FROM card_details WHERE cardFormatId = :cardFormatId")
    KSCardDetailsNetworkData getCardDetailsByCardFormatId(int cardFormatId);

    @Query("SELECT * FROM card_details")
    List<KSCardDetailsNetworkData> getCardDetailsList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBeaconsData(List<KSBeaconNetworkData> beaconNetworkDataList);

    @Query("SELECT * FROM beacon_data")
    List<KSBeaconNetworkData> getBeaconDataList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBuildingDetails(List<KSBuildingDetailsNetworkData> buildingDetailList);

    @Query("SELECT * FROM building_details")
    List<KSBuildingDetailsNetworkData> getBuildingDetails();

    /**
     * Returns null for a building that has no geofence row.
     */
    @Query("SELECT * FROM geofence WHERE buildingId Like :buildingId")
    KSBuildingLocationNetworkData getGeoFenceDataForBuildingId(final int buildingId);

    // Delete Methods

    @Query("DELETE FROM readers")
    int deleteAll();

    /**
     * Each DELETE query here empties one whole table. The int variants return the number of rows
     * removed, so 0 means the table was already empty.
     */
    @Query("DELETE FROM keys")
    int deleteAllKeys();

    @Query("DELETE FROM geofence")
    int deleteAllGeoFencedata();

    @Query("DELETE FROM beacon_data")
    void deleteBeaconsData();

    @Query("DELETE FROM building_details")
    void deleteBuildingDetails();

    @Query("DELETE FROM card_details")
    void deleteCardDetails();

    //update
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateReaderInstance(KSReaderNetworkData readerData);

    /**
     * Fetching reader inst subscriptions
     */
    @Query("SELECT * FROM reader_inst_subscription")
    List<KSReaderInstSubscriptionNetworkData> getReaderInstSubscriptions();

    /**
     * Unlike the other inserts, this one uses Room's default ABORT strategy. A subscription whose
     * primary key is already stored makes the insert throw instead of overwriting the row.
     */
    @Insert
    void insertReaderInstSubscription(List<KSReaderInstSubscriptionNetworkData> readerInstSubscriptions);

    /**
     * Elevator data
     */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertElevatorBuildingDetails(List<KSElevatorBuildingData> buildingDetailList);

    @Query("SELECT * FROM elevator_building")
    List<KSElevatorBuildingData> getElevatorBuildingDetails();

    /**
     * Returns null when no elevator building row has that id.
     */
    @Query("SELECT * FROM elevator_building WHERE buildingId Like :buildingId")
    KSElevatorBuildingData getElevatorBuildingDetailByBuildingId(final Integer buildingId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertElevatorFloorDetails(List<KSElevatorFloorData> floorDetailList);

    @Query("SELECT * FROM elevator_floor")
    List<KSElevatorFloorData> getElevatorFloorDetails();

    @Query("SELECT * FROM elevator_floor WHERE buildingId Like :buildingId")
    List<KSElevatorFloorData> getElevatorFloorDetailsByBuildingId(final Integer buildingId);

    @Query("SELECT * FROM elevator_floor WHERE floorId Like :floorId")
    KSElevatorFloorData getElevatorFloorByFloorID(final int floorId);

    /**
     * Finds the floor flagged as default for a building. If several floors carry the flag, only
     * the first row SQLite returns comes back, and the result is null if none do.
     */
    @Query("SELECT * FROM elevator_floor WHERE isDefaultFloor = 1 and buildingId Like :buildingID")
    KSElevatorFloorData getPreviousDefaultFloorForBuildingID(final int buildingID);

    /**
     * Matches the row by the entity's primary key and overwrites it, returning the number of rows
     * changed. A result of 0 means no stored floor had that key, and nothing is inserted in that
     * case.
     */
    @Update
    int updateDefaultFloor(KSElevatorFloorData defaultFloorData);

    /**
     * Encryption credentials
     */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEncryptionCredentialsGUID(List<KSEncryptionCredentialsGUID> credentialsGUIDS);

    @Query("SELECT * FROM encryption_guid")
    List<KSEncryptionCredentialsGUID> getEncryptionCredentialsGUID();

    /**
     * Telmetia - Touring
     */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTelmetiaTouringCredentialData(KSTelmetiaCredentialData kSTelmetiaCredentialData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTelmetiaTouringCredentialData(List<KSTelmetiaCredentialData> kSTelmetiaCredentialDataList);

    @Query("SELECT * FROM telmetia_credential_details WHERE readerId Like :readerId")
    KSTelmetiaCredentialData getTelmetiaCredentialDataByReaderId(final Integer readerId);

    @Query("SELECT * FROM telmetia_credential_details")
    List<KSTelmetiaCredentialData> getTelmetiaCredentialData();

    /**
     * Room binds the boolean as 1 or 0. Only rows for this reader change, and a reader with no
     * credential row is left as it is without error.
     */
    @Query("UPDATE telmetia_credential_details SET isConfigurationRequired=:isConfigured where readerId=:readerID")
    void updateTelmetiaTouringCredentialData(final int readerID, final boolean isConfigured);

    @Query("DELETE FROM telmetia_credential_details")
    void deleteTelmetiaCredentialData();

    /**
     * Removes only this reader's rows and keeps the credential rows of every other reader.
     */
    @Query("DELETE FROM telmetia_credential_details WHERE readerId = :readerId")
    void deleteTelmetiaCredentialDataByReaderId(final int readerId);

    @Query("SELECT * FROM telmetia_cipher")
    List<KSTelmetiaCipherData> getTelmetiaCipherData();

    @Query("DELETE FROM telmetia_lock_tour")
    void deleteTelmetiaLockTourData();

    @Query("DELETE FROM telmetia_lock_tour WHERE readerId = :readerId")
    void deleteTelmetiaLockTourDataByReaderId(final int readerId);


    /*START - Security token*/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTelmetiaSecurityTokenData(List<KSTelmetiaSecurityTokenData> securityTokenData);

    /**
     * Returns every token stored for the reader, which may be several rows.
     */
    @Query("SELECT * FROM telmetia_security_token WHERE readerId Like :readerId")
    List<KSTelmetiaSecurityTokenData> getTelmetiaSecurityTokensByReaderId(final Integer readerId);

    @Query("DELETE FROM telmetia_security_token")
    void deleteTelmetiaSecurityTokenData();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTelmetiaCipherData(final KSTelmetiaCipherData kSTelmetiaCipherData);

    /*END - Security token*/

    /*START - Tour API Data*/

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTelmetiaLockTourData(List<KSTelmetiaLockTourData> lockTourData);

    @Query("SELECT * FROM telmetia_lock_tour")
    List<KSTelmetiaLockTourData> getTelmetiaTourData();

    @Query("SELECT * FROM telmetia_lock_tour WHERE readerId Like :readerId")
    List<KSTelmetiaLockTourData> getTelmetiaTourDataByReaderId(final Integer readerId);
}
