/*
 * Keeps local SQLite tables of readers, building geofences, valid keys, elevator buildings and
 * floors, reader subscriptions, card details, beacons, building details and the telmetia_*
 * credential, lock tour, security token and cipher tables. Each write method opens a transaction
 * on the shared RoomDatabase, runs one insertion adapter, the update adapter or a shared
 * statement, marks success and ends the transaction in finally, so an exception partway through a
 * list rolls back every row of that call. Each read method borrows a pooled RoomSQLiteQuery, binds
 * any argument, maps cursor columns by name onto new model objects field by field, then closes the
 * cursor before releasing the query. The adapters and shared statements are built once in the
 * constructor and reused by every call, and their SQL is compiled only when first acquired. Lock
 * tour schedules pass through KSCredentialScheduleConverter, which turns the list into one text
 * column on write and back into a list on read.
 */
package com.dallanex.kastlesdk.storage.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSEncryptionCredentialsGUID;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderInstSubscriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSValidKeyNetworkData;
import com.dallanex.kastlesdk.storage.database.converters.KSCredentialScheduleConverter;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCipherData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaLockTourData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaSecurityTokenData;
import com.dallanex.kastlesdk.storage.database.model.KSElevatorBuildingData;
import com.dallanex.kastlesdk.storage.database.model.KSElevatorFloorData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every KSReadersDao method against one RoomDatabase. All calls block and run on the
 * calling thread. Each call keeps its cursor, statement and transaction inside itself, so nothing
 * stays open between calls. Fields are all final and built in the constructor. Several threads can
 * therefore share one instance: when the shared compiled statement is already lent out,
 * SharedSQLiteStatement compiles a separate one for the second caller.
 */
public final class KSReadersDao_Impl implements KSReadersDao {
  /**
   * Database that every adapter and shared statement below is bound to. Each transaction in this
   * class begins and ends on it. If the caller already holds a transaction on the same database,
   * these calls nest inside it, and their writes are committed only when that outer transaction
   * is.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows into readers. insertAll, insert and updateReaderInstance all use it, so all
   * three replace a stored reader rather than merging fields into it.
   */
  private final EntityInsertionAdapter<KSReaderNetworkData> __insertionAdapterOfKSReaderNetworkData;

  private final EntityInsertionAdapter<KSBuildingLocationNetworkData> __insertionAdapterOfKSBuildingLocationNetworkData;

  private final EntityInsertionAdapter<KSValidKeyNetworkData> __insertionAdapterOfKSValidKeyNetworkData;

  private final EntityInsertionAdapter<KSElevatorBuildingData> __insertionAdapterOfKSElevatorBuildingData;

  private final EntityInsertionAdapter<KSElevatorFloorData> __insertionAdapterOfKSElevatorFloorData;

  /**
   * The only insertion adapter here that aborts on a key clash instead of replacing; see its
   * createQuery for what that does to a list.
   */
  private final EntityInsertionAdapter<KSReaderInstSubscriptionNetworkData> __insertionAdapterOfKSReaderInstSubscriptionNetworkData;

  private final EntityInsertionAdapter<KSEncryptionCredentialsGUID> __insertionAdapterOfKSEncryptionCredentialsGUID;

  private final EntityInsertionAdapter<KSCardDetailsNetworkData> __insertionAdapterOfKSCardDetailsNetworkData;

  /**
   * One converter instance serves both the lock tour insert and the two lock tour reads. The text
   * written by fromCredentialScheduleList is therefore exactly the text later handed to
   * toTelmetiaLockTourList.
   */
  private final KSCredentialScheduleConverter __kSCredentialScheduleConverter = new KSCredentialScheduleConverter();

  private final EntityInsertionAdapter<KSTelmetiaCredentialData> __insertionAdapterOfKSTelmetiaCredentialData;

  private final EntityInsertionAdapter<KSTelmetiaLockTourData> __insertionAdapterOfKSTelmetiaLockTourData;

  private final EntityInsertionAdapter<KSTelmetiaSecurityTokenData> __insertionAdapterOfKSTelmetiaSecurityTokenData;

  private final EntityInsertionAdapter<KSTelmetiaCipherData> __insertionAdapterOfKSTelmetiaCipherData;

  private final EntityInsertionAdapter<KSBeaconNetworkData> __insertionAdapterOfKSBeaconNetworkData;

  private final EntityInsertionAdapter<KSBuildingDetailsNetworkData> __insertionAdapterOfKSBuildingDetailsNetworkData;

  /**
   * The only update adapter, used only by updateDefaultFloor. It rewrites an existing
   * elevator_floor row matched by floorId and never adds a row.
   */
  private final EntityDeletionOrUpdateAdapter<KSElevatorFloorData> __updateAdapterOfKSElevatorFloorData;

  /**
   * The shared statements from here on hold fixed SQL. Each one is compiled on its first acquire
   * and then lent to one call at a time, so repeated deletes do not recompile.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGeoFencedata;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllKeys;

  /**
   * The only shared statement with two parameters. The configuration flag fills the first
   * placeholder and the reader id fills the second.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTelmetiaTouringCredentialData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTelmetiaCredentialDataByReaderId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTelmetiaLockTourDataByReaderId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTelmetiaCredentialData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTelmetiaLockTourData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTelmetiaSecurityTokenData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCardDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBeaconsData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBuildingDetails;

  /**
   * Builds every adapter and shared statement against the given database. No SQL runs here: each
   * adapter's createQuery text is compiled the first time that adapter or statement is acquired.
   */
  public KSReadersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds one KSReaderNetworkData into the 30 placeholders of the readers insert. Bind position
    // n must hold the nth column named in createQuery. Adding a column therefore means adding it
    // to both the bind code and the column list, at the same position.
    this.__insertionAdapterOfKSReaderNetworkData = new EntityInsertionAdapter<KSReaderNetworkData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSReaderNetworkData value) {
        // Boxed Integer getters are tested for null first: bindLong takes a primitive long, and
        // unboxing a null would throw NullPointerException. A null is stored as SQL NULL instead.
        // For example, a reader with no readerId gets NULL in the first column.
        if (value.getReaderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getReaderId());
        }
        if (value.getReaderType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getReaderType());
        }
        if (value.getCompanyID() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getCompanyID());
        }
        // A nullable Boolean is stored as a nullable integer: true gives 1, false gives 0 and null
        // stays NULL. This lets getReadersData restore all three states instead of collapsing null
        // into false.
        final Integer _tmp = value.getIsAssigned() == null ? null : value.getIsAssigned() ? 1 : 0;
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (value.getPresenceRssi() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getPresenceRssi());
        }
        if (value.getFastScanRssi() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getFastScanRssi());
        }
        if (value.getActionRssi() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getActionRssi());
        }
        // Strings are bound as text. A null string becomes NULL, not an empty string, and reads
        // back as null.
        if (value.getBLEOfflineGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getBLEOfflineGuid());
        }
        // The second Boolean column uses the same three-state mapping, held in its own temporary
        // so it cannot mix with the first.
        final Integer _tmp_1 = value.getNCBLEIntentRequired() == null ? null : value.getNCBLEIntentRequired() ? 1 : 0;
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        if (value.getSensitivity() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getSensitivity());
        }
        if (value.getVObjectID() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getVObjectID());
        }
        if (value.getBuildingId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getBuildingId());
        }
        if (value.getDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getDescription());
        }
        if (value.getReaderDesignator() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getReaderDesignator());
        }
        if (value.getFloorDescription() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getFloorDescription());
        }
        // lockType, serialNumber and readerNumber are stored as text even when they hold digits,
        // so leading zeros such as 007 survive the round trip.
        if (value.getLockType() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getLockType());
        }
        if (value.getSerialNumber() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getSerialNumber());
        }
        if (value.getReaderNumber() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getReaderNumber());
        }
        if (value.getRemoteUnlockMode() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, value.getRemoteUnlockMode());
        }
        if (value.getFloorId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, value.getFloorId());
        }
        if (value.getOwnerInstID() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, value.getOwnerInstID());
        }
        if (value.getTamperCredential() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getTamperCredential());
        }
        if (value.getDoorCredential() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getDoorCredential());
        }
        if (value.getWiegandCredentialBits() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, value.getWiegandCredentialBits());
        }
        if (value.getReaderPublicKey() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getReaderPublicKey());
        }
        if (value.getReaderConfigType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, value.getReaderConfigType());
        }
        if (value.getManufacturerNumber() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getManufacturerNumber());
        }
        // doorOpenTime and nonBLEReaderFlag come from primitive getters, so they are always bound
        // and never NULL. An unset value is written as its Java value, for example 0, rather than
        // as missing.
        statement.bindLong(28, value.getDoorOpenTime());
        statement.bindLong(29, value.getNonBLEReaderFlag());
        if (value.getRemoteUnlockSupport() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, value.getRemoteUnlockSupport());
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that clashes on a primary or unique key, then inserts this
        // one in its place. Every column is overwritten: a field left null in the new object
        // clears the stored value instead of keeping the old one.
        return "INSERT OR REPLACE INTO `readers` (`readerId`,`readerType`,`companyID`,`isAssigned`,`presenceRssi`,`fastScanRssi`,`actionRssi`,`bLEOfflineGuid`,`nCBLEIntentRequired`,`sensitivity`,`vObjectID`,`buildingId`,`description`,`readerDesignator`,`floorDescription`,`lockType`,`serialNumber`,`readerNumber`,`remoteUnlockMode`,`floorId`,`ownerInstID`,`tamperCredential`,`doorCredential`,`wiegandCredentialBits`,`readerPublicKey`,`readerConfigType`,`manufacturerNumber`,`doorOpenTime`,`nonBLEReaderFlag`,`remoteUnlockSupport`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds building geofence rows. Latitude and longitude are nullable Doubles bound with
    // bindDouble, the two radii are bound as integers, and the text fields may be NULL.
    this.__insertionAdapterOfKSBuildingLocationNetworkData = new EntityInsertionAdapter<KSBuildingLocationNetworkData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSBuildingLocationNetworkData value) {
        if (value.getBuildingId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getBuildingId());
        }
        if (value.getLatitude() == null) {
          statement.bindNull(2);
        } else {
          // bindDouble keeps the coordinate's full double precision, so a value such as 51.5074
          // reads back unchanged through getDouble.
          statement.bindDouble(2, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, value.getLongitude());
        }
        if (value.getBuildingAddress() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBuildingAddress());
        }
        if (value.getBuildingNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getBuildingNumber());
        }
        if (value.getIosRadius() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getIosRadius());
        }
        if (value.getAndroidRadius() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getAndroidRadius());
        }
        if (value.getEmergencyNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getEmergencyNumber());
        }
      }

      @Override
      public String createQuery() {
        // Replaces a clashing geofence row, with the same rule as readers: all eight columns are
        // taken from the new object.
        return "INSERT OR REPLACE INTO `geofence` (`buildingId`,`latitude`,`longitude`,`buildingAddress`,`buildingNumber`,`iosRadius`,`androidRadius`,`emergencyNumber`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    // Binds valid key rows. The id comes from a primitive getter and is always bound; the SQL
    // decides whether that value is used.
    this.__insertionAdapterOfKSValidKeyNetworkData = new EntityInsertionAdapter<KSValidKeyNetworkData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSValidKeyNetworkData value) {
        statement.bindLong(1, value.getId());
        if (value.getBleKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBleKey());
        }
        if (value.getValidDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getValidDate());
        }
        if (value.getReaderId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getReaderId());
        }
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. When id is the table's integer primary key, a
        // new key row with id 0 gets an id chosen by SQLite instead of a literal 0. A non-zero id
        // such as 7 is kept as given and replaces any row already holding 7.
        return "INSERT OR REPLACE INTO `keys` (`id`,`bleKey`,`validDate`,`readerId`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    // Binds elevator building rows. The building id and number may be NULL, while the default flag
    // is a primitive boolean and is always written as 1 or 0.
    this.__insertionAdapterOfKSElevatorBuildingData = new EntityInsertionAdapter<KSElevatorBuildingData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSElevatorBuildingData value) {
        if (value.getBuildingId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getBuildingId());
        }
        if (value.getBuildingNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBuildingNumber());
        }
        final int _tmp = value.isDefaultBuilding() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }

      @Override
      public String createQuery() {
        // Replacing on key lets a building list that is sent again overwrite stored rows in place,
        // including their isDefaultBuilding flag.
        return "INSERT OR REPLACE INTO `elevator_building` (`buildingId`,`buildingNumber`,`isDefaultBuilding`) VALUES (?,?,?)";
      }
    };
    // Binds elevator floor rows in the same column order as the update adapter's SET list. Keep
    // the two in step, or an update will write values into the wrong columns.
    this.__insertionAdapterOfKSElevatorFloorData = new EntityInsertionAdapter<KSElevatorFloorData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSElevatorFloorData value) {
        if (value.getFloorId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getFloorId());
        }
        if (value.getBuildingId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getBuildingId());
        }
        if (value.getFloorCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFloorCode());
        }
        if (value.getButtonLabel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getButtonLabel());
        }
        if (value.getFloorNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getFloorNumber());
        }
        if (value.getElevatorType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getElevatorType());
        }
        // Both default flags are primitive booleans and are written as 1 or 0. For example,
        // isDefaultFloor true with isDefaultDownFloor false stores 1 and 0.
        final int _tmp = value.isDefaultFloor() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = value.isDefaultDownFloor() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `elevator_floor` (`floorId`,`buildingId`,`floorCode`,`buttonLabel`,`floorNumber`,`elevatorType`,`isDefaultFloor`,`isDefaultDownFloor`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    // Binds reader subscription rows. Every getter is boxed, so any column, id included, can be
    // stored as NULL.
    this.__insertionAdapterOfKSReaderInstSubscriptionNetworkData = new EntityInsertionAdapter<KSReaderInstSubscriptionNetworkData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement,
          KSReaderInstSubscriptionNetworkData value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getBuildingId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getBuildingId());
        }
        if (value.getInstId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getInstId());
        }
        if (value.getModuleId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getModuleId());
        }
        if (value.getModuleName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getModuleName());
        }
        if (value.getModuleFlag() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getModuleFlag());
        }
        if (value.getDisplayText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDisplayText());
        }
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a row that clashes on a key throw instead of replacing the stored row.
        // insertReaderInstSubscription then ends its transaction without marking it successful. So
        // if the third element of a five-element list clashes, the first two rows are rolled back
        // as well.
        return "INSERT OR ABORT INTO `reader_inst_subscription` (`id`,`buildingId`,`instId`,`moduleId`,`moduleName`,`moduleFlag`,`displayText`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // Binds encryption_guid rows. The primitive id goes through nullif in the SQL, the two GUID
    // strings may be NULL, and enterpriseId may be NULL.
    this.__insertionAdapterOfKSEncryptionCredentialsGUID = new EntityInsertionAdapter<KSEncryptionCredentialsGUID>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSEncryptionCredentialsGUID value) {
        statement.bindLong(1, value.getId());
        if (value.getSourceGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSourceGuid());
        }
        if (value.getObfuscatedGuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getObfuscatedGuid());
        }
        if (value.getEnterpriseId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getEnterpriseId());
        }
      }

      @Override
      public String createQuery() {
        // Same zero-to-NULL rule for the id as the keys insert. If id is the integer primary key,
        // two rows with id 0 in one list become two rows, while two rows with id 3 leave only the
        // later one.
        return "INSERT OR REPLACE INTO `encryption_guid` (`id`,`sourceGuid`,`obfuscatedGuid`,`enterpriseId`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    // Binds card detail rows. All nine getters are nullable. The text fields stay text, so a card
    // value held as digits in a String is not turned into a number.
    this.__insertionAdapterOfKSCardDetailsNetworkData = new EntityInsertionAdapter<KSCardDetailsNetworkData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSCardDetailsNetworkData value) {
        if (value.getExternalNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getExternalNumber());
        }
        if (value.getCardID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCardID());
        }
        if (value.getVirtualCard() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVirtualCard());
        }
        if (value.getCardFormatId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getCardFormatId());
        }
        if (value.getCityCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getCityCode());
        }
        if (value.getOfflineCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getOfflineCode());
        }
        if (value.getCardNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getCardNumber());
        }
        if (value.getBitCount() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getBitCount());
        }
        if (value.getSourceGuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSourceGuid());
        }
      }

      @Override
      public String createQuery() {
        // The getter getCardID feeds the column cardId. The read methods look the column up by
        // that same spelling, so renaming it means changing both the insert and the reads.
        return "INSERT OR REPLACE INTO `card_details` (`externalNumber`,`cardId`,`virtualCard`,`cardFormatId`,`cityCode`,`offlineCode`,`cardNumber`,`bitCount`,`sourceGuid`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds per-reader credential rows. readerId comes from a primitive getter and is always
    // bound, the four text fields may be NULL, and the configuration flag is written as 1 or 0.
    this.__insertionAdapterOfKSTelmetiaCredentialData = new EntityInsertionAdapter<KSTelmetiaCredentialData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSTelmetiaCredentialData value) {
        statement.bindLong(1, value.getReaderId());
        if (value.getLockSerialNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLockSerialNumber());
        }
        if (value.getTempKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTempKey());
        }
        if (value.getTelmetiaSecurityToken() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTelmetiaSecurityToken());
        }
        if (value.getTempKeyExpire() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTempKeyExpire());
        }
        final int _tmp = value.isConfigurationRequired() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }

      @Override
      public String createQuery() {
        // Replacing on key clash means that inserting a reader's entry again overwrites its lock
        // serial, temporary key, token, expiry and flag together.
        return "INSERT OR REPLACE INTO `telmetia_credential_details` (`readerId`,`lockSerialNumber`,`tempKey`,`telmetiaSecurityToken`,`tempKeyExpire`,`isConfigurationRequired`) VALUES (?,?,?,?,?,?)";
      }
    };
    // Binds lock tour rows. usrID, adaEn and readerId come from primitives and are always written
    // as integers; the string fields and the schedule may be NULL.
    this.__insertionAdapterOfKSTelmetiaLockTourData = new EntityInsertionAdapter<KSTelmetiaLockTourData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSTelmetiaLockTourData value) {
        statement.bindLong(1, value.getUsrID());
        statement.bindLong(2, value.getAdaEn());
        if (value.getActDtTm() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getActDtTm());
        }
        if (value.getExpDtTm() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getExpDtTm());
        }
        if (value.getFnctn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFnctn());
        }
        // SQLite has no column type for the crSch list, so the converter first turns the list into
        // one string. If the converter returns null, the column is stored as NULL.
        final String _tmp = __kSCredentialScheduleConverter.fromCredentialScheduleList(value.getCrSch());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        if (value.getPrimeCr() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getPrimeCr());
        }
        if (value.getPrCrTyp() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getPrCrTyp());
        }
        if (value.getScndCr() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getScndCr());
        }
        if (value.getScndCrTyp() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getScndCrTyp());
        }
        if (value.getActiveDtTM() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getActiveDtTM());
        }
        if (value.getExpiryDtTM() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getExpiryDtTM());
        }
        // readerId is the thirteenth and last column in the insert list, bound after all the tour
        // fields.
        statement.bindLong(13, value.getReaderId());
      }

      @Override
      public String createQuery() {
        // Rows that clash on the entity's key are replaced. Which columns form that key is set on
        // the entity, not in this SQL.
        return "INSERT OR REPLACE INTO `telmetia_lock_tour` (`usrID`,`adaEn`,`actDtTm`,`expDtTm`,`fnctn`,`crSch`,`primeCr`,`prCrTyp`,`scndCr`,`scndCrTyp`,`activeDtTM`,`expiryDtTM`,`readerId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds security token rows. accessTime is bound as text, while accessTimeInMilliseconds is a
    // separate long, so each is stored exactly as the object holds it.
    this.__insertionAdapterOfKSTelmetiaSecurityTokenData = new EntityInsertionAdapter<KSTelmetiaSecurityTokenData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSTelmetiaSecurityTokenData value) {
        statement.bindLong(1, value.getId());
        if (value.getAccessTime() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAccessTime());
        }
        if (value.getTelmetiaSecurityToken() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTelmetiaSecurityToken());
        }
        // The millisecond time and the reader id come from primitive getters, so both are always
        // bound as integers and never NULL.
        statement.bindLong(4, value.getAccessTimeInMilliseconds());
        statement.bindLong(5, value.getReaderId());
      }

      @Override
      public String createQuery() {
        // Same zero-id rule: an id of 0 becomes NULL before the insert, and any other id is used
        // as given.
        return "INSERT OR REPLACE INTO `telmetia_security_token` (`id`,`accessTime`,`telmetiaSecurityToken`,`accessTimeInMilliseconds`,`readerId`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    // Binds cipher rows: one id that passes through nullif, and one nullable text value.
    this.__insertionAdapterOfKSTelmetiaCipherData = new EntityInsertionAdapter<KSTelmetiaCipherData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSTelmetiaCipherData value) {
        statement.bindLong(1, value.getId());
        if (value.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getValue());
        }
      }

      @Override
      public String createQuery() {
        // When id is the integer primary key, each insert with id 0 adds a new row, while a fixed
        // non-zero id replaces the row holding it.
        return "INSERT OR REPLACE INTO `telmetia_cipher` (`id`,`value`) VALUES (nullif(?, 0),?)";
      }
    };
    // Binds beacon rows. Eleven of the sixteen fields come from primitive getters and are always
    // written. Only description, floorLabel, buildingNumber, floorDescription and hotSpotId may be
    // NULL.
    this.__insertionAdapterOfKSBeaconNetworkData = new EntityInsertionAdapter<KSBeaconNetworkData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSBeaconNetworkData value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getVObjectID());
        statement.bindLong(3, value.getIsBeacon());
        statement.bindLong(4, value.getFloorNumber());
        if (value.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDescription());
        }
        statement.bindLong(6, value.getInstID());
        if (value.getFloorLabel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getFloorLabel());
        }
        if (value.getBuildingNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getBuildingNumber());
        }
        statement.bindLong(9, value.getBeaconType());
        if (value.getFloorDescription() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getFloorDescription());
        }
        statement.bindLong(11, value.getFloorId());
        statement.bindLong(12, value.getBuildingId());
        if (value.getHotSpotId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getHotSpotId());
        }
        statement.bindLong(14, value.getReaderId());
        statement.bindLong(15, value.getReaderFlag());
        statement.bindLong(16, value.getReaderConfig());
      }

      @Override
      public String createQuery() {
        // The columns ReaderFlag and ReaderConfig begin with a capital letter, and
        // getBeaconDataList looks them up with the same spelling. The id passes through nullif
        // like the other ids that may be zero.
        return "INSERT OR REPLACE INTO `beacon_data` (`id`,`vObjectID`,`isBeacon`,`floorNumber`,`description`,`instID`,`floorLabel`,`buildingNumber`,`beaconType`,`floorDescription`,`floorId`,`buildingId`,`hotSpotId`,`readerId`,`ReaderFlag`,`ReaderConfig`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds building detail rows. institutionId and buildingId come from primitives and are always
    // written; the four text fields may be NULL.
    this.__insertionAdapterOfKSBuildingDetailsNetworkData = new EntityInsertionAdapter<KSBuildingDetailsNetworkData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSBuildingDetailsNetworkData value) {
        if (value.getCredentialSourceGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCredentialSourceGuid());
        }
        statement.bindLong(2, value.getInstitutionId());
        if (value.getInstitutionName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getInstitutionName());
        }
        if (value.getEnterpriseName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEnterpriseName());
        }
        statement.bindLong(5, value.getBuildingId());
        if (value.getBuildingAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getBuildingAddress());
        }
        if (value.getBuildingNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getBuildingNumber());
        }
      }

      @Override
      public String createQuery() {
        // Replaces on key clash, like the geofence and elevator building tables.
        return "INSERT OR REPLACE INTO `building_details` (`credentialSourceGuid`,`institutionId`,`institutionName`,`enterpriseName`,`buildingId`,`buildingAddress`,`buildingNumber`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // Binds an elevator floor for the UPDATE. Positions 1 to 8 fill the SET list in insert order,
    // and position 9 fills the WHERE clause.
    this.__updateAdapterOfKSElevatorFloorData = new EntityDeletionOrUpdateAdapter<KSElevatorFloorData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, KSElevatorFloorData value) {
        if (value.getFloorId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getFloorId());
        }
        if (value.getBuildingId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getBuildingId());
        }
        if (value.getFloorCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFloorCode());
        }
        if (value.getButtonLabel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getButtonLabel());
        }
        if (value.getFloorNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getFloorNumber());
        }
        if (value.getElevatorType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getElevatorType());
        }
        final int _tmp = value.isDefaultFloor() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = value.isDefaultDownFloor() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        // floorId is bound a second time for the WHERE clause, so the row changed is the one whose
        // floorId equals the object's. With a null floorId, floorId = NULL is never true and no
        // row changes.
        if (value.getFloorId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getFloorId());
        }
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw instead of silently skipping or replacing
        // another row. Since the WHERE clause matches on floorId, one call changes at most the
        // rows holding that id.
        return "UPDATE OR ABORT `elevator_floor` SET `floorId` = ?,`buildingId` = ?,`floorCode` = ?,`buttonLabel` = ?,`floorNumber` = ?,`elevatorType` = ?,`isDefaultFloor` = ?,`isDefaultDownFloor` = ? WHERE `floorId` = ?";
      }
    };
    // Clears the whole readers table. deleteAll uses it and reports how many rows were removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM readers";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGeoFencedata = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM geofence";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM keys";
        return _query;
      }
    };
    // Sets isConfigurationRequired on every credential row of one reader. The reader id fills the
    // second placeholder even though it comes first in the method signature.
    this.__preparedStmtOfUpdateTelmetiaTouringCredentialData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE telmetia_credential_details SET isConfigurationRequired=? where readerId=?";
        return _query;
      }
    };
    // Removes the credential rows of one reader and leaves other readers' rows untouched.
    this.__preparedStmtOfDeleteTelmetiaCredentialDataByReaderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM telmetia_credential_details WHERE readerId = ?";
        return _query;
      }
    };
    // Removes every lock tour row of one reader and leaves other readers' rows untouched.
    this.__preparedStmtOfDeleteTelmetiaLockTourDataByReaderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM telmetia_lock_tour WHERE readerId = ?";
        return _query;
      }
    };
    // From here on, each statement empties one whole table. With one shared statement per table,
    // each delete method compiles its SQL only once.
    this.__preparedStmtOfDeleteTelmetiaCredentialData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM telmetia_credential_details";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTelmetiaLockTourData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM telmetia_lock_tour";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTelmetiaSecurityTokenData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM telmetia_security_token";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCardDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM card_details";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBeaconsData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM beacon_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBuildingDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM building_details";
        return _query;
      }
    };
  }

  /**
   * Stores a list of readers as one transaction. Either every element is written, or an exception
   * leaves the table as it was before the call.
   */
  @Override
  public void insertAll(final List<KSReaderNetworkData> readers) {
    // Room's guard for blocking calls. It throws IllegalStateException when this thread carries
    // the context of a suspending transaction without being inside that transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction lets each row reuse one compiled statement within one commit. It also ties
    // the rows together, so a failure on element n undoes elements 1 to n-1.
    __db.beginTransaction();
    try {
      // The adapter binds and executes once per element using the same compiled statement. An
      // empty list runs no statement, and the transaction commits with no change.
      __insertionAdapterOfKSReaderNetworkData.insert(readers);
      // Marks the transaction for commit. This line is reached only if every insert returned
      // normally; without it, endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exceptions alike, so the database is never left inside an open
      // transaction after this method returns or throws.
      __db.endTransaction();
    }
  }

  /**
   * Single-object form of insertAll: same adapter, same replace rule, one row in its own
   * transaction.
   */
  @Override
  public void insert(final KSReaderNetworkData readerData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSReaderNetworkData.insert(readerData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes a list of geofence rows as one transaction. An exception on any element rolls back
   * every row written earlier in the same call.
   */
  @Override
  public void insertBuildingsData(final List<KSBuildingLocationNetworkData> buildingsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSBuildingLocationNetworkData.insert(buildingsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes valid keys. If id is the integer primary key, rows with id 0 each get a new id, so
   * storing the same id-0 list twice stores each key twice unless deleteAllKeys runs in between.
   */
  @Override
  public void insertKeysData(final List<KSValidKeyNetworkData> validKeys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSValidKeyNetworkData.insert(validKeys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes elevator buildings. A building written again with the same key replaces its old row,
   * including its default flag.
   */
  @Override
  public void insertElevatorBuildingDetails(final List<KSElevatorBuildingData> buildings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSElevatorBuildingData.insert(buildings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces elevator floors. updateDefaultFloor, by contrast, changes an existing
   * floor in place without adding a new one.
   */
  @Override
  public void insertElevatorFloorDetails(final List<KSElevatorFloorData> floorDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSElevatorFloorData.insert(floorDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the other list inserts, a duplicate key here throws and the transaction is rolled back.
   * So either the whole subscription list is stored or none of it is.
   */
  @Override
  public void insertReaderInstSubscription(
      final List<KSReaderInstSubscriptionNetworkData> subscriptionList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's INSERT OR ABORT is what turns a key clash into an exception that skips the
      // success mark below.
      __insertionAdapterOfKSReaderInstSubscriptionNetworkData.insert(subscriptionList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores encryption_guid rows in one transaction. Rows with id 0 take the nullif path described
   * in the adapter.
   */
  @Override
  public void insertEncryptionCredentialsGUID(
      final List<KSEncryptionCredentialsGUID> guIDEncryptedCredentialData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSEncryptionCredentialsGUID.insert(guIDEncryptedCredentialData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the card detail insert. Rows that clash on key replace the stored ones.
   */
  @Override
  public void insertCardDetails(final List<KSCardDetailsNetworkData> cardDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSCardDetailsNetworkData.insert(cardDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-card form. It shares the adapter with insertCardDetails, so both reuse one compiled
   * statement when they are not running at the same time.
   */
  @Override
  public void insertCardDetail(final KSCardDetailsNetworkData cardDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSCardDetailsNetworkData.insert(cardDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the readers INSERT OR REPLACE, not an UPDATE. A reader whose key already exists is
   * deleted and written again in full. A reader that does not exist yet is added rather than
   * skipped.
   */
  @Override
  public void updateReaderInstance(final KSReaderNetworkData ksReaderInstance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSReaderNetworkData.insert(ksReaderInstance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the credential insert. The whole list is written in one transaction.
   */
  @Override
  public void insertTelmetiaTouringCredentialData(
      final List<KSTelmetiaCredentialData> telmetiaCredentialDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSTelmetiaCredentialData.insert(telmetiaCredentialDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overload that takes a single credential row. It uses the same adapter and the same replace
   * rule.
   */
  @Override
  public void insertTelmetiaTouringCredentialData(
      final KSTelmetiaCredentialData telmetiaCredentialDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSTelmetiaCredentialData.insert(telmetiaCredentialDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores lock tour rows. Each crSch list is serialised by the converter inside the same
   * transaction, so an exception thrown by the converter also rolls back the whole list.
   */
  @Override
  public void insertTelmetiaLockTourData(final List<KSTelmetiaLockTourData> lockTourData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSTelmetiaLockTourData.insert(lockTourData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores security tokens. For any row whose id is 0, the id is replaced by NULL before the
   * insert.
   */
  @Override
  public void insertTelmetiaSecurityTokenData(
      final List<KSTelmetiaSecurityTokenData> telmetiaSecurityTokenDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSTelmetiaSecurityTokenData.insert(telmetiaSecurityTokenDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a single cipher row in its own transaction.
   */
  @Override
  public void insertTelmetiaCipherData(final KSTelmetiaCipherData telmetiaCipherData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSTelmetiaCipherData.insert(telmetiaCipherData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a list of beacons in one transaction. Rows with id 0 take the nullif path.
   */
  @Override
  public void insertBeaconsData(final List<KSBeaconNetworkData> beaconData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSBeaconNetworkData.insert(beaconData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores building detail rows in one transaction. Rows that clash on key replace the stored
   * ones.
   */
  @Override
  public void insertBuildingDetails(
      final List<KSBuildingDetailsNetworkData> buildingDetailsNetworkData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKSBuildingDetailsNetworkData.insert(buildingDetailsNetworkData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes all fields of the given floor over the stored row with the same floorId and returns how
   * many rows changed. For example, it returns 1 when that floorId is stored and 0 when it is not.
   */
  @Override
  public int updateDefaultFloor(final KSElevatorFloorData previousDefaultFloor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object, runs the UPDATE and returns the number of rows it changed.
      final int _total = __updateAdapterOfKSElevatorFloorData.handle(previousDefaultFloor);
      __db.setTransactionSuccessful();
      // The count is taken before finally runs. endTransaction then commits, because success was
      // already marked.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties readers and returns how many rows went. For example, it returns 12 if twelve readers
   * were stored and 0 for an empty table.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction starts and handed back in finally after it
    // ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, which becomes the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // release hands the compiled statement back, so the next call reuses it instead of compiling
      // the SQL again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Empties geofence and returns the number of rows removed.
   */
  @Override
  public int deleteAllGeoFencedata() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGeoFencedata.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGeoFencedata.release(_stmt);
    }
  }

  /**
   * Empties keys and returns the number of rows removed, so a following insertKeysData starts from
   * an empty table.
   */
  @Override
  public int deleteAllKeys() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllKeys.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllKeys.release(_stmt);
    }
  }

  /**
   * Sets or clears the configuration flag on one reader's credential rows. A reader with no row is
   * left alone, and no error is raised.
   */
  @Override
  public void updateTelmetiaTouringCredentialData(final int readerId,
      final boolean isConfigurationRequired) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTelmetiaTouringCredentialData.acquire();
    int _argIndex = 1;
    // true is stored as 1 and false as 0, the same encoding the credential insert uses, so later
    // reads map the value back correctly.
    final int _tmp = isConfigurationRequired ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Argument indexes follow the order of the placeholders in the SQL: flag first, reader id
    // second.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, readerId);
    __db.beginTransaction();
    try {
      // The changed-row count is not used. Callers cannot tell from this method whether any row
      // matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTelmetiaTouringCredentialData.release(_stmt);
    }
  }

  /**
   * Deletes only the credential rows whose readerId equals the argument. For example, 42 removes
   * reader 42's entry and nothing else.
   */
  @Override
  public void deleteTelmetiaCredentialDataByReaderId(final int readerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTelmetiaCredentialDataByReaderId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, readerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTelmetiaCredentialDataByReaderId.release(_stmt);
    }
  }

  /**
   * Deletes the lock tour rows of one reader and keeps the rows of every other reader.
   */
  @Override
  public void deleteTelmetiaLockTourDataByReaderId(final int readerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTelmetiaLockTourDataByReaderId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, readerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTelmetiaLockTourDataByReaderId.release(_stmt);
    }
  }

  /**
   * Empties the credential table. No row count is returned.
   */
  @Override
  public void deleteTelmetiaCredentialData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTelmetiaCredentialData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTelmetiaCredentialData.release(_stmt);
    }
  }

  /**
   * Empties the lock tour table. No row count is returned.
   */
  @Override
  public void deleteTelmetiaLockTourData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTelmetiaLockTourData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTelmetiaLockTourData.release(_stmt);
    }
  }

  /**
   * Empties the security token table. No row count is returned.
   */
  @Override
  public void deleteTelmetiaSecurityTokenData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTelmetiaSecurityTokenData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTelmetiaSecurityTokenData.release(_stmt);
    }
  }

  /**
   * Empties card_details. No row count is returned.
   */
  @Override
  public void deleteCardDetails() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCardDetails.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCardDetails.release(_stmt);
    }
  }

  /**
   * Empties beacon_data. No row count is returned.
   */
  @Override
  public void deleteBeaconsData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBeaconsData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBeaconsData.release(_stmt);
    }
  }

  /**
   * Empties building_details. No row count is returned.
   */
  @Override
  public void deleteBuildingDetails() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBuildingDetails.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBuildingDetails.release(_stmt);
    }
  }

  /**
   * Reads every reader row into a new list. It returns an empty list, not null, when the table is
   * empty.
   */
  @Override
  public List<KSReaderNetworkData> getReadersData() {
    // There is no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
    final String _sql = "SELECT * FROM readers";
    // Borrows a pooled query object sized for zero arguments. It goes back to the pool in finally,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the rows are
    // read straight from this open cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. The order of columns in
      // SELECT * therefore does not matter, and a missing column throws IllegalArgumentException.
      final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
      final int _cursorIndexOfReaderType = CursorUtil.getColumnIndexOrThrow(_cursor, "readerType");
      final int _cursorIndexOfCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "companyID");
      final int _cursorIndexOfIsAssigned = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssigned");
      final int _cursorIndexOfPresenceRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceRssi");
      final int _cursorIndexOfFastScanRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "fastScanRssi");
      final int _cursorIndexOfActionRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "actionRssi");
      final int _cursorIndexOfBLEOfflineGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bLEOfflineGuid");
      final int _cursorIndexOfNCBLEIntentRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "nCBLEIntentRequired");
      final int _cursorIndexOfSensitivity = CursorUtil.getColumnIndexOrThrow(_cursor, "sensitivity");
      final int _cursorIndexOfVObjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "vObjectID");
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfReaderDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "readerDesignator");
      final int _cursorIndexOfFloorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "floorDescription");
      final int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfReaderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "readerNumber");
      final int _cursorIndexOfRemoteUnlockMode = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUnlockMode");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfOwnerInstID = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerInstID");
      final int _cursorIndexOfTamperCredential = CursorUtil.getColumnIndexOrThrow(_cursor, "tamperCredential");
      final int _cursorIndexOfDoorCredential = CursorUtil.getColumnIndexOrThrow(_cursor, "doorCredential");
      final int _cursorIndexOfWiegandCredentialBits = CursorUtil.getColumnIndexOrThrow(_cursor, "wiegandCredentialBits");
      final int _cursorIndexOfReaderPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "readerPublicKey");
      final int _cursorIndexOfReaderConfigType = CursorUtil.getColumnIndexOrThrow(_cursor, "readerConfigType");
      final int _cursorIndexOfManufacturerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerNumber");
      final int _cursorIndexOfDoorOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doorOpenTime");
      final int _cursorIndexOfNonBLEReaderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "nonBLEReaderFlag");
      final int _cursorIndexOfRemoteUnlockSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUnlockSupport");
      // The list's capacity is set to the row count, so 30 rows fit without the list growing.
      final List<KSReaderNetworkData> _result = new ArrayList<KSReaderNetworkData>(_cursor.getCount());
      // The cursor starts before the first row. The first moveToNext lands on row one, and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final KSReaderNetworkData _item;
        _item = new KSReaderNetworkData();
        final Integer _tmpReaderId;
        // isNull is checked first because Android's SQLite cursor returns 0 from getInt for NULL.
        // Without the check, a missing readerId would read back as reader 0.
        if (_cursor.isNull(_cursorIndexOfReaderId)) {
          _tmpReaderId = null;
        } else {
          _tmpReaderId = _cursor.getInt(_cursorIndexOfReaderId);
        }
        _item.setReaderId(_tmpReaderId);
        final Integer _tmpReaderType;
        if (_cursor.isNull(_cursorIndexOfReaderType)) {
          _tmpReaderType = null;
        } else {
          _tmpReaderType = _cursor.getInt(_cursorIndexOfReaderType);
        }
        _item.setReaderType(_tmpReaderType);
        final Integer _tmpCompanyID;
        if (_cursor.isNull(_cursorIndexOfCompanyID)) {
          _tmpCompanyID = null;
        } else {
          _tmpCompanyID = _cursor.getInt(_cursorIndexOfCompanyID);
        }
        _item.setCompanyID(_tmpCompanyID);
        final Boolean _tmpIsAssigned;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsAssigned)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsAssigned);
        }
        // Restores the three-state Boolean: NULL gives null, 0 gives false, and any other number,
        // such as 1 or 2, gives true.
        _tmpIsAssigned = _tmp == null ? null : _tmp != 0;
        _item.setIsAssigned(_tmpIsAssigned);
        final Integer _tmpPresenceRssi;
        if (_cursor.isNull(_cursorIndexOfPresenceRssi)) {
          _tmpPresenceRssi = null;
        } else {
          _tmpPresenceRssi = _cursor.getInt(_cursorIndexOfPresenceRssi);
        }
        _item.setPresenceRssi(_tmpPresenceRssi);
        final Integer _tmpFastScanRssi;
        if (_cursor.isNull(_cursorIndexOfFastScanRssi)) {
          _tmpFastScanRssi = null;
        } else {
          _tmpFastScanRssi = _cursor.getInt(_cursorIndexOfFastScanRssi);
        }
        _item.setFastScanRssi(_tmpFastScanRssi);
        final Integer _tmpActionRssi;
        if (_cursor.isNull(_cursorIndexOfActionRssi)) {
          _tmpActionRssi = null;
        } else {
          _tmpActionRssi = _cursor.getInt(_cursorIndexOfActionRssi);
        }
        _item.setActionRssi(_tmpActionRssi);
        final String _tmpBLEOfflineGuid;
        // Text columns need no null check, because getString already returns null for NULL.
        _tmpBLEOfflineGuid = _cursor.getString(_cursorIndexOfBLEOfflineGuid);
        _item.setBLEOfflineGuid(_tmpBLEOfflineGuid);
        final Boolean _tmpNCBLEIntentRequired;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNCBLEIntentRequired)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfNCBLEIntentRequired);
        }
        _tmpNCBLEIntentRequired = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setNCBLEIntentRequired(_tmpNCBLEIntentRequired);
        final Integer _tmpSensitivity;
        if (_cursor.isNull(_cursorIndexOfSensitivity)) {
          _tmpSensitivity = null;
        } else {
          _tmpSensitivity = _cursor.getInt(_cursorIndexOfSensitivity);
        }
        _item.setSensitivity(_tmpSensitivity);
        final Integer _tmpVObjectID;
        if (_cursor.isNull(_cursorIndexOfVObjectID)) {
          _tmpVObjectID = null;
        } else {
          _tmpVObjectID = _cursor.getInt(_cursorIndexOfVObjectID);
        }
        _item.setVObjectID(_tmpVObjectID);
        final Integer _tmpBuildingId;
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        }
        _item.setBuildingId(_tmpBuildingId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpReaderDesignator;
        _tmpReaderDesignator = _cursor.getString(_cursorIndexOfReaderDesignator);
        _item.setReaderDesignator(_tmpReaderDesignator);
        final String _tmpFloorDescription;
        _tmpFloorDescription = _cursor.getString(_cursorIndexOfFloorDescription);
        _item.setFloorDescription(_tmpFloorDescription);
        final String _tmpLockType;
        _tmpLockType = _cursor.getString(_cursorIndexOfLockType);
        _item.setLockType(_tmpLockType);
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        _item.setSerialNumber(_tmpSerialNumber);
        final String _tmpReaderNumber;
        _tmpReaderNumber = _cursor.getString(_cursorIndexOfReaderNumber);
        _item.setReaderNumber(_tmpReaderNumber);
        final Integer _tmpRemoteUnlockMode;
        if (_cursor.isNull(_cursorIndexOfRemoteUnlockMode)) {
          _tmpRemoteUnlockMode = null;
        } else {
          _tmpRemoteUnlockMode = _cursor.getInt(_cursorIndexOfRemoteUnlockMode);
        }
        _item.setRemoteUnlockMode(_tmpRemoteUnlockMode);
        final Integer _tmpFloorId;
        if (_cursor.isNull(_cursorIndexOfFloorId)) {
          _tmpFloorId = null;
        } else {
          _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        }
        _item.setFloorId(_tmpFloorId);
        final Integer _tmpOwnerInstID;
        if (_cursor.isNull(_cursorIndexOfOwnerInstID)) {
          _tmpOwnerInstID = null;
        } else {
          _tmpOwnerInstID = _cursor.getInt(_cursorIndexOfOwnerInstID);
        }
        _item.setOwnerInstID(_tmpOwnerInstID);
        final String _tmpTamperCredential;
        _tmpTamperCredential = _cursor.getString(_cursorIndexOfTamperCredential);
        _item.setTamperCredential(_tmpTamperCredential);
        final String _tmpDoorCredential;
        _tmpDoorCredential = _cursor.getString(_cursorIndexOfDoorCredential);
        _item.setDoorCredential(_tmpDoorCredential);
        final Integer _tmpWiegandCredentialBits;
        if (_cursor.isNull(_cursorIndexOfWiegandCredentialBits)) {
          _tmpWiegandCredentialBits = null;
        } else {
          _tmpWiegandCredentialBits = _cursor.getInt(_cursorIndexOfWiegandCredentialBits);
        }
        _item.setWiegandCredentialBits(_tmpWiegandCredentialBits);
        final String _tmpReaderPublicKey;
        _tmpReaderPublicKey = _cursor.getString(_cursorIndexOfReaderPublicKey);
        _item.setReaderPublicKey(_tmpReaderPublicKey);
        final Integer _tmpReaderConfigType;
        if (_cursor.isNull(_cursorIndexOfReaderConfigType)) {
          _tmpReaderConfigType = null;
        } else {
          _tmpReaderConfigType = _cursor.getInt(_cursorIndexOfReaderConfigType);
        }
        _item.setReaderConfigType(_tmpReaderConfigType);
        final String _tmpManufacturerNumber;
        _tmpManufacturerNumber = _cursor.getString(_cursorIndexOfManufacturerNumber);
        _item.setManufacturerNumber(_tmpManufacturerNumber);
        // doorOpenTime is read as a plain long without an isNull check, which matches the insert
        // side: that column is always bound from a primitive.
        final long _tmpDoorOpenTime;
        _tmpDoorOpenTime = _cursor.getLong(_cursorIndexOfDoorOpenTime);
        _item.setDoorOpenTime(_tmpDoorOpenTime);
        final int _tmpNonBLEReaderFlag;
        // nonBLEReaderFlag is likewise read straight into a primitive int, mirroring its
        // always-bound insert.
        _tmpNonBLEReaderFlag = _cursor.getInt(_cursorIndexOfNonBLEReaderFlag);
        _item.setNonBLEReaderFlag(_tmpNonBLEReaderFlag);
        final Integer _tmpRemoteUnlockSupport;
        if (_cursor.isNull(_cursorIndexOfRemoteUnlockSupport)) {
          _tmpRemoteUnlockSupport = null;
        } else {
          _tmpRemoteUnlockSupport = _cursor.getInt(_cursorIndexOfRemoteUnlockSupport);
        }
        _item.setRemoteUnlockSupport(_tmpRemoteUnlockSupport);
        _result.add(_item);
      }
      // Every row has been mapped, so the list is complete before the cursor closes.
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both steps run even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every key stored for one reader, or an empty list when none is stored.
   */
  @Override
  public List<KSValidKeyNetworkData> getKeysByReaderId(final int readerId) {
    // LIKE against a bound integer compares the text forms. With no % or _ in the value, it
    // matches only the same number: 12 matches readerId 12 but not 120.
    final String _sql = "SELECT * FROM keys where readerId Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, readerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "bleKey");
      final int _cursorIndexOfValidDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validDate");
      final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
      final List<KSValidKeyNetworkData> _result = new ArrayList<KSValidKeyNetworkData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSValidKeyNetworkData _item;
        _item = new KSValidKeyNetworkData();
        final int _tmpId;
        // id is read into a primitive without a null check, as the insert always binds it.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBleKey;
        _tmpBleKey = _cursor.getString(_cursorIndexOfBleKey);
        _item.setBleKey(_tmpBleKey);
        final String _tmpValidDate;
        _tmpValidDate = _cursor.getString(_cursorIndexOfValidDate);
        _item.setValidDate(_tmpValidDate);
        final Integer _tmpReaderId;
        if (_cursor.isNull(_cursorIndexOfReaderId)) {
          _tmpReaderId = null;
        } else {
          _tmpReaderId = _cursor.getInt(_cursorIndexOfReaderId);
        }
        _item.setReaderId(_tmpReaderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads all geofence rows. An empty table gives an empty list.
   */
  @Override
  public List<KSBuildingLocationNetworkData> getGeoFenceData() {
    final String _sql = "SELECT * FROM geofence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfBuildingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingAddress");
      final int _cursorIndexOfBuildingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingNumber");
      final int _cursorIndexOfIosRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "iosRadius");
      final int _cursorIndexOfAndroidRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "androidRadius");
      final int _cursorIndexOfEmergencyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumber");
      final List<KSBuildingLocationNetworkData> _result = new ArrayList<KSBuildingLocationNetworkData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSBuildingLocationNetworkData _item;
        _item = new KSBuildingLocationNetworkData();
        final Integer _tmpBuildingId;
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        }
        _item.setBuildingId(_tmpBuildingId);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          // Coordinates are read only when not NULL, so a missing latitude stays null instead of
          // becoming 0.0.
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final String _tmpBuildingAddress;
        _tmpBuildingAddress = _cursor.getString(_cursorIndexOfBuildingAddress);
        _item.setBuildingAddress(_tmpBuildingAddress);
        final String _tmpBuildingNumber;
        _tmpBuildingNumber = _cursor.getString(_cursorIndexOfBuildingNumber);
        _item.setBuildingNumber(_tmpBuildingNumber);
        final Integer _tmpIosRadius;
        if (_cursor.isNull(_cursorIndexOfIosRadius)) {
          _tmpIosRadius = null;
        } else {
          _tmpIosRadius = _cursor.getInt(_cursorIndexOfIosRadius);
        }
        _item.setIosRadius(_tmpIosRadius);
        final Integer _tmpAndroidRadius;
        if (_cursor.isNull(_cursorIndexOfAndroidRadius)) {
          _tmpAndroidRadius = null;
        } else {
          _tmpAndroidRadius = _cursor.getInt(_cursorIndexOfAndroidRadius);
        }
        _item.setAndroidRadius(_tmpAndroidRadius);
        final String _tmpEmergencyNumber;
        _tmpEmergencyNumber = _cursor.getString(_cursorIndexOfEmergencyNumber);
        _item.setEmergencyNumber(_tmpEmergencyNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getKeysByReaderId, but over the whole keys table with no filter.
   */
  @Override
  public List<KSValidKeyNetworkData> getKeysData() {
    final String _sql = "SELECT * FROM keys";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "bleKey");
      final int _cursorIndexOfValidDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validDate");
      final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
      final List<KSValidKeyNetworkData> _result = new ArrayList<KSValidKeyNetworkData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSValidKeyNetworkData _item;
        _item = new KSValidKeyNetworkData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBleKey;
        _tmpBleKey = _cursor.getString(_cursorIndexOfBleKey);
        _item.setBleKey(_tmpBleKey);
        final String _tmpValidDate;
        _tmpValidDate = _cursor.getString(_cursorIndexOfValidDate);
        _item.setValidDate(_tmpValidDate);
        final Integer _tmpReaderId;
        if (_cursor.isNull(_cursorIndexOfReaderId)) {
          _tmpReaderId = null;
        } else {
          _tmpReaderId = _cursor.getInt(_cursorIndexOfReaderId);
        }
        _item.setReaderId(_tmpReaderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every elevator building. An empty table gives an empty list.
   */
  @Override
  public List<KSElevatorBuildingData> getElevatorBuildingDetails() {
    final String _sql = "SELECT * FROM elevator_building";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfBuildingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingNumber");
      final int _cursorIndexOfIsDefaultBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultBuilding");
      final List<KSElevatorBuildingData> _result = new ArrayList<KSElevatorBuildingData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSElevatorBuildingData _item;
        _item = new KSElevatorBuildingData();
        final Integer _tmpBuildingId;
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        }
        _item.setBuildingId(_tmpBuildingId);
        final String _tmpBuildingNumber;
        _tmpBuildingNumber = _cursor.getString(_cursorIndexOfBuildingNumber);
        _item.setBuildingNumber(_tmpBuildingNumber);
        final boolean _tmpIsDefaultBuilding;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultBuilding);
        // A non-zero value means default. A 0, or a NULL that getInt reads as 0, means not
        // default.
        _tmpIsDefaultBuilding = _tmp != 0;
        _item.setDefaultBuilding(_tmpIsDefaultBuilding);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every elevator floor of every building into one list.
   */
  @Override
  public List<KSElevatorFloorData> getElevatorFloorDetails() {
    final String _sql = "SELECT * FROM elevator_floor";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfFloorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "floorCode");
      final int _cursorIndexOfButtonLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonLabel");
      final int _cursorIndexOfFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNumber");
      final int _cursorIndexOfElevatorType = CursorUtil.getColumnIndexOrThrow(_cursor, "elevatorType");
      final int _cursorIndexOfIsDefaultFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultFloor");
      final int _cursorIndexOfIsDefaultDownFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultDownFloor");
      final List<KSElevatorFloorData> _result = new ArrayList<KSElevatorFloorData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSElevatorFloorData _item;
        _item = new KSElevatorFloorData();
        final Integer _tmpFloorId;
        if (_cursor.isNull(_cursorIndexOfFloorId)) {
          _tmpFloorId = null;
        } else {
          _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        }
        _item.setFloorId(_tmpFloorId);
        final Integer _tmpBuildingId;
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        }
        _item.setBuildingId(_tmpBuildingId);
        final String _tmpFloorCode;
        _tmpFloorCode = _cursor.getString(_cursorIndexOfFloorCode);
        _item.setFloorCode(_tmpFloorCode);
        final String _tmpButtonLabel;
        _tmpButtonLabel = _cursor.getString(_cursorIndexOfButtonLabel);
        _item.setButtonLabel(_tmpButtonLabel);
        final Integer _tmpFloorNumber;
        if (_cursor.isNull(_cursorIndexOfFloorNumber)) {
          _tmpFloorNumber = null;
        } else {
          _tmpFloorNumber = _cursor.getInt(_cursorIndexOfFloorNumber);
        }
        _item.setFloorNumber(_tmpFloorNumber);
        final Integer _tmpElevatorType;
        if (_cursor.isNull(_cursorIndexOfElevatorType)) {
          _tmpElevatorType = null;
        } else {
          _tmpElevatorType = _cursor.getInt(_cursorIndexOfElevatorType);
        }
        _item.setElevatorType(_tmpElevatorType);
        final boolean _tmpIsDefaultFloor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultFloor);
        _tmpIsDefaultFloor = _tmp != 0;
        _item.setDefaultFloor(_tmpIsDefaultFloor);
        final boolean _tmpIsDefaultDownFloor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefaultDownFloor);
        _tmpIsDefaultDownFloor = _tmp_1 != 0;
        // Both flags are restored with the same non-zero test used for isDefaultFloor above.
        _item.setDefaultDownFloor(_tmpIsDefaultDownFloor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every subscription row. All integer fields keep NULL as null, matching the fully boxed
   * insert.
   */
  @Override
  public List<KSReaderInstSubscriptionNetworkData> getReaderInstSubscriptions() {
    final String _sql = "SELECT * FROM reader_inst_subscription";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfInstId = CursorUtil.getColumnIndexOrThrow(_cursor, "instId");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleId");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
      final int _cursorIndexOfModuleFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleFlag");
      final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "displayText");
      final List<KSReaderInstSubscriptionNetworkData> _result = new ArrayList<KSReaderInstSubscriptionNetworkData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSReaderInstSubscriptionNetworkData _item;
        _item = new KSReaderInstSubscriptionNetworkData();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpBuildingId;
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        }
        _item.setBuildingId(_tmpBuildingId);
        final Integer _tmpInstId;
        if (_cursor.isNull(_cursorIndexOfInstId)) {
          _tmpInstId = null;
        } else {
          _tmpInstId = _cursor.getInt(_cursorIndexOfInstId);
        }
        _item.setInstId(_tmpInstId);
        final Integer _tmpModuleId;
        if (_cursor.isNull(_cursorIndexOfModuleId)) {
          _tmpModuleId = null;
        } else {
          _tmpModuleId = _cursor.getInt(_cursorIndexOfModuleId);
        }
        _item.setModuleId(_tmpModuleId);
        final String _tmpModuleName;
        _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        _item.setModuleName(_tmpModuleName);
        final Integer _tmpModuleFlag;
        if (_cursor.isNull(_cursorIndexOfModuleFlag)) {
          _tmpModuleFlag = null;
        } else {
          _tmpModuleFlag = _cursor.getInt(_cursorIndexOfModuleFlag);
        }
        _item.setModuleFlag(_tmpModuleFlag);
        final String _tmpDisplayText;
        _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
        _item.setDisplayText(_tmpDisplayText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the geofence of one building, or null when no row matches.
   */
  @Override
  public KSBuildingLocationNetworkData getGeoFenceDataForBuildingId(final int buildingId) {
    final String _sql = "SELECT * FROM geofence WHERE buildingId Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, buildingId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfBuildingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingAddress");
      final int _cursorIndexOfBuildingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingNumber");
      final int _cursorIndexOfIosRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "iosRadius");
      final int _cursorIndexOfAndroidRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "androidRadius");
      final int _cursorIndexOfEmergencyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumber");
      final KSBuildingLocationNetworkData _result;
      // Only the first matching row is mapped, and any further matches are ignored. Without ORDER
      // BY, which row comes first is left to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new KSBuildingLocationNetworkData();
        final Integer _tmpBuildingId;
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        }
        _result.setBuildingId(_tmpBuildingId);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final String _tmpBuildingAddress;
        _tmpBuildingAddress = _cursor.getString(_cursorIndexOfBuildingAddress);
        _result.setBuildingAddress(_tmpBuildingAddress);
        final String _tmpBuildingNumber;
        _tmpBuildingNumber = _cursor.getString(_cursorIndexOfBuildingNumber);
        _result.setBuildingNumber(_tmpBuildingNumber);
        final Integer _tmpIosRadius;
        if (_cursor.isNull(_cursorIndexOfIosRadius)) {
          _tmpIosRadius = null;
        } else {
          _tmpIosRadius = _cursor.getInt(_cursorIndexOfIosRadius);
        }
        _result.setIosRadius(_tmpIosRadius);
        final Integer _tmpAndroidRadius;
        if (_cursor.isNull(_cursorIndexOfAndroidRadius)) {
          _tmpAndroidRadius = null;
        } else {
          _tmpAndroidRadius = _cursor.getInt(_cursorIndexOfAndroidRadius);
        }
        _result.setAndroidRadius(_tmpAndroidRadius);
        final String _tmpEmergencyNumber;
        _tmpEmergencyNumber = _cursor.getString(_cursorIndexOfEmergencyNumber);
        _result.setEmergencyNumber(_tmpEmergencyNumber);
      } else {
        // When no row matches, null is returned, so callers must check for null before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one reader by id, or null. It uses the same column mapping as getReadersData and the
   * same LIKE text match on the id.
   */
  @Override
  public KSReaderNetworkData getReaderDataByReaderId(final int readerId) {
    final String _sql = "SELECT * FROM readers WHERE readerId Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, readerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
      final int _cursorIndexOfReaderType = CursorUtil.getColumnIndexOrThrow(_cursor, "readerType");
      final int _cursorIndexOfCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "companyID");
      final int _cursorIndexOfIsAssigned = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssigned");
      final int _cursorIndexOfPresenceRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceRssi");
      final int _cursorIndexOfFastScanRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "fastScanRssi");
      final int _cursorIndexOfActionRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "actionRssi");
      final int _cursorIndexOfBLEOfflineGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bLEOfflineGuid");
      final int _cursorIndexOfNCBLEIntentRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "nCBLEIntentRequired");
      final int _cursorIndexOfSensitivity = CursorUtil.getColumnIndexOrThrow(_cursor, "sensitivity");
      final int _cursorIndexOfVObjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "vObjectID");
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfReaderDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "readerDesignator");
      final int _cursorIndexOfFloorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "floorDescription");
      final int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfReaderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "readerNumber");
      final int _cursorIndexOfRemoteUnlockMode = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUnlockMode");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfOwnerInstID = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerInstID");
      final int _cursorIndexOfTamperCredential = CursorUtil.getColumnIndexOrThrow(_cursor, "tamperCredential");
      final int _cursorIndexOfDoorCredential = CursorUtil.getColumnIndexOrThrow(_cursor, "doorCredential");
      final int _cursorIndexOfWiegandCredentialBits = CursorUtil.getColumnIndexOrThrow(_cursor, "wiegandCredentialBits");
      final int _cursorIndexOfReaderPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "readerPublicKey");
      final int _cursorIndexOfReaderConfigType = CursorUtil.getColumnIndexOrThrow(_cursor, "readerConfigType");
      final int _cursorIndexOfManufacturerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerNumber");
      final int _cursorIndexOfDoorOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doorOpenTime");
      final int _cursorIndexOfNonBLEReaderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "nonBLEReaderFlag");
      final int _cursorIndexOfRemoteUnlockSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUnlockSupport");
      final KSReaderNetworkData _result;
      // Only the first matching reader is mapped into the result.
      if(_cursor.moveToFirst()) {
        _result = new KSReaderNetworkData();
        final Integer _tmpReaderId;
        if (_cursor.isNull(_cursorIndexOfReaderId)) {
          _tmpReaderId = null;
        } else {
          _tmpReaderId = _cursor.getInt(_cursorIndexOfReaderId);
        }
        _result.setReaderId(_tmpReaderId);
        final Integer _tmpReaderType;
        if (_cursor.isNull(_cursorIndexOfReaderType)) {
          _tmpReaderType = null;
        } else {
          _tmpReaderType = _cursor.getInt(_cursorIndexOfReaderType);
        }
        _result.setReaderType(_tmpReaderType);
        final Integer _tmpCompanyID;
        if (_cursor.isNull(_cursorIndexOfCompanyID)) {
          _tmpCompanyID = null;
        } else {
          _tmpCompanyID = _cursor.getInt(_cursorIndexOfCompanyID);
        }
        _result.setCompanyID(_tmpCompanyID);
        final Boolean _tmpIsAssigned;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsAssigned)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsAssigned);
        }
        _tmpIsAssigned = _tmp == null ? null : _tmp != 0;
        _result.setIsAssigned(_tmpIsAssigned);
        final Integer _tmpPresenceRssi;
        if (_cursor.isNull(_cursorIndexOfPresenceRssi)) {
          _tmpPresenceRssi = null;
        } else {
          _tmpPresenceRssi = _cursor.getInt(_cursorIndexOfPresenceRssi);
        }
        _result.setPresenceRssi(_tmpPresenceRssi);
        final Integer _tmpFastScanRssi;
        if (_cursor.isNull(_cursorIndexOfFastScanRssi)) {
          _tmpFastScanRssi = null;
        } else {
          _tmpFastScanRssi = _cursor.getInt(_cursorIndexOfFastScanRssi);
        }
        _result.setFastScanRssi(_tmpFastScanRssi);
        final Integer _tmpActionRssi;
        if (_cursor.isNull(_cursorIndexOfActionRssi)) {
          _tmpActionRssi = null;
        } else {
          _tmpActionRssi = _cursor.getInt(_cursorIndexOfActionRssi);
        }
        _result.setActionRssi(_tmpActionRssi);
        final String _tmpBLEOfflineGuid;
        _tmpBLEOfflineGuid = _cursor.getString(_cursorIndexOfBLEOfflineGuid);
        _result.setBLEOfflineGuid(_tmpBLEOfflineGuid);
        final Boolean _tmpNCBLEIntentRequired;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNCBLEIntentRequired)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfNCBLEIntentRequired);
        }
        _tmpNCBLEIntentRequired = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setNCBLEIntentRequired(_tmpNCBLEIntentRequired);
        final Integer _tmpSensitivity;
        if (_cursor.isNull(_cursorIndexOfSensitivity)) {
          _tmpSensitivity = null;
        } else {
          _tmpSensitivity = _cursor.getInt(_cursorIndexOfSensitivity);
        }
        _result.setSensitivity(_tmpSensitivity);
        final Integer _tmpVObjectID;
        if (_cursor.isNull(_cursorIndexOfVObjectID)) {
          _tmpVObjectID = null;
        } else {
          _tmpVObjectID = _cursor.getInt(_cursorIndexOfVObjectID);
        }
        _result.setVObjectID(_tmpVObjectID);
        final Integer _tmpBuildingId;
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        }
        _result.setBuildingId(_tmpBuildingId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpReaderDesignator;
        _tmpReaderDesignator = _cursor.getString(_cursorIndexOfReaderDesignator);
        _result.setReaderDesignator(_tmpReaderDesignator);
        final String _tmpFloorDescription;
        _tmpFloorDescription = _cursor.getString(_cursorIndexOfFloorDescription);
        _result.setFloorDescription(_tmpFloorDescription);
        final String _tmpLockType;
        _tmpLockType = _cursor.getString(_cursorIndexOfLockType);
        _result.setLockType(_tmpLockType);
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        _result.setSerialNumber(_tmpSerialNumber);
        final String _tmpReaderNumber;
        _tmpReaderNumber = _cursor.getString(_cursorIndexOfReaderNumber);
        _result.setReaderNumber(_tmpReaderNumber);
        final Integer _tmpRemoteUnlockMode;
        if (_cursor.isNull(_cursorIndexOfRemoteUnlockMode)) {
          _tmpRemoteUnlockMode = null;
        } else {
          _tmpRemoteUnlockMode = _cursor.getInt(_cursorIndexOfRemoteUnlockMode);
        }
        _result.setRemoteUnlockMode(_tmpRemoteUnlockMode);
        final Integer _tmpFloorId;
        if (_cursor.isNull(_cursorIndexOfFloorId)) {
          _tmpFloorId = null;
        } else {
          _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        }
        _result.setFloorId(_tmpFloorId);
        final Integer _tmpOwnerInstID;
        if (_cursor.isNull(_cursorIndexOfOwnerInstID)) {
          _tmpOwnerInstID = null;
        } else {
          _tmpOwnerInstID = _cursor.getInt(_cursorIndexOfOwnerInstID);
        }
        _result.setOwnerInstID(_tmpOwnerInstID);
        final String _tmpTamperCredential;
        _tmpTamperCredential = _cursor.getString(_cursorIndexOfTamperCredential);
        _result.setTamperCredential(_tmpTamperCredential);
        final String _tmpDoorCredential;
        _tmpDoorCredential = _cursor.getString(_cursorIndexOfDoorCredential);
        _result.setDoorCredential(_tmpDoorCredential);
        final Integer _tmpWiegandCredentialBits;
        if (_cursor.isNull(_cursorIndexOfWiegandCredentialBits)) {
          _tmpWiegandCredentialBits = null;
        } else {
          _tmpWiegandCredentialBits = _cursor.getInt(_cursorIndexOfWiegandCredentialBits);
        }
        _result.setWiegandCredentialBits(_tmpWiegandCredentialBits);
        final String _tmpReaderPublicKey;
        _tmpReaderPublicKey = _cursor.getString(_cursorIndexOfReaderPublicKey);
        _result.setReaderPublicKey(_tmpReaderPublicKey);
        final Integer _tmpReaderConfigType;
        if (_cursor.isNull(_cursorIndexOfReaderConfigType)) {
          _tmpReaderConfigType = null;
        } else {
          _tmpReaderConfigType = _cursor.getInt(_cursorIndexOfReaderConfigType);
        }
        _result.setReaderConfigType(_tmpReaderConfigType);
        final String _tmpManufacturerNumber;
        _tmpManufacturerNumber = _cursor.getString(_cursorIndexOfManufacturerNumber);
        _result.setManufacturerNumber(_tmpManufacturerNumber);
        final long _tmpDoorOpenTime;
        _tmpDoorOpenTime = _cursor.getLong(_cursorIndexOfDoorOpenTime);
        _result.setDoorOpenTime(_tmpDoorOpenTime);
        final int _tmpNonBLEReaderFlag;
        _tmpNonBLEReaderFlag = _cursor.getInt(_cursorIndexOfNonBLEReaderFlag);
        _result.setNonBLEReaderFlag(_tmpNonBLEReaderFlag);
        final Integer _tmpRemoteUnlockSupport;
        if (_cursor.isNull(_cursorIndexOfRemoteUnlockSupport)) {
          _tmpRemoteUnlockSupport = null;
        } else {
          _tmpRemoteUnlockSupport = _cursor.getInt(_cursorIndexOfRemoteUnlockSupport);
        }
        _result.setRemoteUnlockSupport(_tmpRemoteUnlockSupport);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  /**
   * Finds one floor in the given building whose default flag is set. It returns null if the
   * building has no such floor.
   */
  @Override
  public KSElevatorFloorData getPreviousDefaultFloorForBuildingID(final int buildingId) {
    // isDefaultFloor = 1 matches the 1 that the insert and update adapters write for true. The
    // building filter uses the same LIKE text match as the other id lookups.
    final String _sql = "SELECT * FROM elevator_floor WHERE isDefaultFloor = 1 and buildingId Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, buildingId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfFloorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "floorCode");
      final int _cursorIndexOfButtonLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonLabel");
      final int _cursorIndexOfFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNumber");
      final int _cursorIndexOfElevatorType = CursorUtil.getColumnIndexOrThrow(_cursor, "elevatorType");
      final int _cursorIndexOfIsDefaultFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultFloor");
      final int _cursorIndexOfIsDefaultDownFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultDownFloor");
      final KSElevatorFloorData _result;
      // If more than one floor of the building is flagged, only the first row returned is used.
      if(_cursor.moveToFirst()) {
        _result = new KSElevatorFloorData();
        final Integer _tmpFloorId;
        if (_cursor.isNull(_cursorIndexOfFloorId)) {
          _tmpFloorId = null;
        } else {
          _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        }
        _result.setFloorId(_tmpFloorId);
        final Integer _tmpBuildingId;
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        }
        _result.setBuildingId(_tmpBuildingId);
        final String _tmpFloorCode;
        _tmpFloorCode = _cursor.getString(_cursorIndexOfFloorCode);
        _result.setFloorCode(_tmpFloorCode);
        final String _tmpButtonLabel;
        _tmpButtonLabel = _cursor.getString(_cursorIndexOfButtonLabel);
        _result.setButtonLabel(_tmpButtonLabel);
        final Integer _tmpFloorNumber;
        if (_cursor.isNull(_cursorIndexOfFloorNumber)) {
          _tmpFloorNumber = null;
        } else {
          _tmpFloorNumber = _cursor.getInt(_cursorIndexOfFloorNumber);
        }
        _result.setFloorNumber(_tmpFloorNumber);
        final Integer _tmpElevatorType;
        if (_cursor.isNull(_cursorIndexOfElevatorType)) {
          _tmpElevatorType = null;
        } else {
          _tmpElevatorType = _cursor.getInt(_cursorIndexOfElevatorType);
        }
        _result.setElevatorType(_tmpElevatorType);
        final boolean _tmpIsDefaultFloor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultFloor);
        _tmpIsDefaultFloor = _tmp != 0;
        _result.setDefaultFloor(_tmpIsDefaultFloor);
        final boolean _tmpIsDefaultDownFloor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefaultDownFloor);
        _tmpIsDefaultDownFloor = _tmp_1 != 0;
        _result.setDefaultDownFloor(_tmpIsDefaultDownFloor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the floor whose floorId matches, or null. The key is matched with LIKE on its text
   * form.
   */
  @Override
  public KSElevatorFloorData getElevatorFloorByFloorID(final int floorId) {
    final String _sql = "SELECT * FROM elevator_floor WHERE floorId Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, floorId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfFloorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "floorCode");
      final int _cursorIndexOfButtonLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonLabel");
      final int _cursorIndexOfFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNumber");
      final int _cursorIndexOfElevatorType = CursorUtil.getColumnIndexOrThrow(_cursor, "elevatorType");
      final int _cursorIndexOfIsDefaultFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultFloor");
      final int _cursorIndexOfIsDefaultDownFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultDownFloor");
      final KSElevatorFloorData _result;
      if(_cursor.moveToFirst()) {
        _result = new KSElevatorFloorData();
        final Integer _tmpFloorId;
        if (_cursor.isNull(_cursorIndexOfFloorId)) {
          _tmpFloorId = null;
        } else {
          _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        }
        _result.setFloorId(_tmpFloorId);
        final Integer _tmpBuildingId;
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        }
        _result.setBuildingId(_tmpBuildingId);
        final String _tmpFloorCode;
        _tmpFloorCode = _cursor.getString(_cursorIndexOfFloorCode);
        _result.setFloorCode(_tmpFloorCode);
        final String _tmpButtonLabel;
        _tmpButtonLabel = _cursor.getString(_cursorIndexOfButtonLabel);
        _result.setButtonLabel(_tmpButtonLabel);
        final Integer _tmpFloorNumber;
        if (_cursor.isNull(_cursorIndexOfFloorNumber)) {
          _tmpFloorNumber = null;
        } else {
          _tmpFloorNumber = _cursor.getInt(_cursorIndexOfFloorNumber);
        }
        _result.setFloorNumber(_tmpFloorNumber);
        final Integer _tmpElevatorType;
        if (_cursor.isNull(_cursorIndexOfElevatorType)) {
          _tmpElevatorType = null;
        } else {
          _tmpElevatorType = _cursor.getInt(_cursorIndexOfElevatorType);
        }
        _result.setElevatorType(_tmpElevatorType);
        final boolean _tmpIsDefaultFloor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultFloor);
        _tmpIsDefaultFloor = _tmp != 0;
        _result.setDefaultFloor(_tmpIsDefaultFloor);
        final boolean _tmpIsDefaultDownFloor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefaultDownFloor);
        _tmpIsDefaultDownFloor = _tmp_1 != 0;
        _result.setDefaultDownFloor(_tmpIsDefaultDownFloor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Takes a boxed id. Passing null binds NULL, and LIKE NULL is never true, so the method then
   * returns null.
   */
  @Override
  public KSElevatorBuildingData getElevatorBuildingDetailByBuildingId(
      final Integer buildingId) {
    final String _sql = "SELECT * FROM elevator_building WHERE buildingId Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindLong cannot take a null Integer, so null goes through bindNull instead.
    if (buildingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, buildingId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfBuildingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingNumber");
      final int _cursorIndexOfIsDefaultBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultBuilding");
      final KSElevatorBuildingData _result;
      if(_cursor.moveToFirst()) {
        _result = new KSElevatorBuildingData();
        final Integer _tmpBuildingId;
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        }
        _result.setBuildingId(_tmpBuildingId);
        final String _tmpBuildingNumber;
        _tmpBuildingNumber = _cursor.getString(_cursorIndexOfBuildingNumber);
        _result.setBuildingNumber(_tmpBuildingNumber);
        final boolean _tmpIsDefaultBuilding;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultBuilding);
        _tmpIsDefaultBuilding = _tmp != 0;
        _result.setDefaultBuilding(_tmpIsDefaultBuilding);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every floor of one building. A null id gives an empty list, because LIKE NULL matches
   * nothing.
   */
  @Override
  public List<KSElevatorFloorData> getElevatorFloorDetailsByBuildingId(final Integer buildingId) {
    final String _sql = "SELECT * FROM elevator_floor WHERE buildingId Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (buildingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, buildingId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfFloorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "floorCode");
      final int _cursorIndexOfButtonLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonLabel");
      final int _cursorIndexOfFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNumber");
      final int _cursorIndexOfElevatorType = CursorUtil.getColumnIndexOrThrow(_cursor, "elevatorType");
      final int _cursorIndexOfIsDefaultFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultFloor");
      final int _cursorIndexOfIsDefaultDownFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultDownFloor");
      final List<KSElevatorFloorData> _result = new ArrayList<KSElevatorFloorData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSElevatorFloorData _item;
        _item = new KSElevatorFloorData();
        final Integer _tmpFloorId;
        if (_cursor.isNull(_cursorIndexOfFloorId)) {
          _tmpFloorId = null;
        } else {
          _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        }
        _item.setFloorId(_tmpFloorId);
        final Integer _tmpBuildingId;
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        }
        _item.setBuildingId(_tmpBuildingId);
        final String _tmpFloorCode;
        _tmpFloorCode = _cursor.getString(_cursorIndexOfFloorCode);
        _item.setFloorCode(_tmpFloorCode);
        final String _tmpButtonLabel;
        _tmpButtonLabel = _cursor.getString(_cursorIndexOfButtonLabel);
        _item.setButtonLabel(_tmpButtonLabel);
        final Integer _tmpFloorNumber;
        if (_cursor.isNull(_cursorIndexOfFloorNumber)) {
          _tmpFloorNumber = null;
        } else {
          _tmpFloorNumber = _cursor.getInt(_cursorIndexOfFloorNumber);
        }
        _item.setFloorNumber(_tmpFloorNumber);
        final Integer _tmpElevatorType;
        if (_cursor.isNull(_cursorIndexOfElevatorType)) {
          _tmpElevatorType = null;
        } else {
          _tmpElevatorType = _cursor.getInt(_cursorIndexOfElevatorType);
        }
        _item.setElevatorType(_tmpElevatorType);
        final boolean _tmpIsDefaultFloor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultFloor);
        _tmpIsDefaultFloor = _tmp != 0;
        _item.setDefaultFloor(_tmpIsDefaultFloor);
        final boolean _tmpIsDefaultDownFloor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefaultDownFloor);
        _tmpIsDefaultDownFloor = _tmp_1 != 0;
        _item.setDefaultDownFloor(_tmpIsDefaultDownFloor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the credential row of one reader, or null. A null argument also gives null, because no
   * row matches NULL.
   */
  @Override
  public KSTelmetiaCredentialData getTelmetiaCredentialDataByReaderId(final Integer readerId) {
    final String _sql = "SELECT * FROM telmetia_credential_details WHERE readerId Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (readerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, readerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
      final int _cursorIndexOfLockSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lockSerialNumber");
      final int _cursorIndexOfTempKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tempKey");
      final int _cursorIndexOfTelmetiaSecurityToken = CursorUtil.getColumnIndexOrThrow(_cursor, "telmetiaSecurityToken");
      final int _cursorIndexOfTempKeyExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "tempKeyExpire");
      final int _cursorIndexOfIsConfigurationRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isConfigurationRequired");
      final KSTelmetiaCredentialData _result;
      if(_cursor.moveToFirst()) {
        _result = new KSTelmetiaCredentialData();
        final int _tmpReaderId;
        // readerId is read into a primitive int, matching the primitive getter the insert binds
        // from.
        _tmpReaderId = _cursor.getInt(_cursorIndexOfReaderId);
        _result.setReaderId(_tmpReaderId);
        final String _tmpLockSerialNumber;
        _tmpLockSerialNumber = _cursor.getString(_cursorIndexOfLockSerialNumber);
        _result.setLockSerialNumber(_tmpLockSerialNumber);
        final String _tmpTempKey;
        _tmpTempKey = _cursor.getString(_cursorIndexOfTempKey);
        _result.setTempKey(_tmpTempKey);
        final String _tmpTelmetiaSecurityToken;
        _tmpTelmetiaSecurityToken = _cursor.getString(_cursorIndexOfTelmetiaSecurityToken);
        _result.setTelmetiaSecurityToken(_tmpTelmetiaSecurityToken);
        final String _tmpTempKeyExpire;
        _tmpTempKeyExpire = _cursor.getString(_cursorIndexOfTempKeyExpire);
        _result.setTempKeyExpire(_tmpTempKeyExpire);
        final boolean _tmpIsConfigurationRequired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsConfigurationRequired);
        _tmpIsConfigurationRequired = _tmp != 0;
        _result.setConfigurationRequired(_tmpIsConfigurationRequired);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every lock tour row of one reader, each with its crSch list rebuilt from text.
   */
  @Override
  public List<KSTelmetiaLockTourData> getTelmetiaTourDataByReaderId(final Integer readerId) {
    final String _sql = "SELECT * FROM telmetia_lock_tour WHERE readerId Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (readerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, readerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUsrID = CursorUtil.getColumnIndexOrThrow(_cursor, "usrID");
      final int _cursorIndexOfAdaEn = CursorUtil.getColumnIndexOrThrow(_cursor, "adaEn");
      final int _cursorIndexOfActDtTm = CursorUtil.getColumnIndexOrThrow(_cursor, "actDtTm");
      final int _cursorIndexOfExpDtTm = CursorUtil.getColumnIndexOrThrow(_cursor, "expDtTm");
      final int _cursorIndexOfFnctn = CursorUtil.getColumnIndexOrThrow(_cursor, "fnctn");
      final int _cursorIndexOfCrSch = CursorUtil.getColumnIndexOrThrow(_cursor, "crSch");
      final int _cursorIndexOfPrimeCr = CursorUtil.getColumnIndexOrThrow(_cursor, "primeCr");
      final int _cursorIndexOfPrCrTyp = CursorUtil.getColumnIndexOrThrow(_cursor, "prCrTyp");
      final int _cursorIndexOfScndCr = CursorUtil.getColumnIndexOrThrow(_cursor, "scndCr");
      final int _cursorIndexOfScndCrTyp = CursorUtil.getColumnIndexOrThrow(_cursor, "scndCrTyp");
      final int _cursorIndexOfActiveDtTM = CursorUtil.getColumnIndexOrThrow(_cursor, "activeDtTM");
      final int _cursorIndexOfExpiryDtTM = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDtTM");
      final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
      final List<KSTelmetiaLockTourData> _result = new ArrayList<KSTelmetiaLockTourData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSTelmetiaLockTourData _item;
        _item = new KSTelmetiaLockTourData();
        final int _tmpUsrID;
        _tmpUsrID = _cursor.getInt(_cursorIndexOfUsrID);
        _item.setUsrID(_tmpUsrID);
        final int _tmpAdaEn;
        _tmpAdaEn = _cursor.getInt(_cursorIndexOfAdaEn);
        _item.setAdaEn(_tmpAdaEn);
        final String _tmpActDtTm;
        _tmpActDtTm = _cursor.getString(_cursorIndexOfActDtTm);
        _item.setActDtTm(_tmpActDtTm);
        final String _tmpExpDtTm;
        _tmpExpDtTm = _cursor.getString(_cursorIndexOfExpDtTm);
        _item.setExpDtTm(_tmpExpDtTm);
        final String _tmpFnctn;
        _tmpFnctn = _cursor.getString(_cursorIndexOfFnctn);
        _item.setFnctn(_tmpFnctn);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCrSch);
        // The stored text goes back through the same converter that wrote it, which rebuilds the
        // schedule list for each row.
        _item.setCrSch(__kSCredentialScheduleConverter.toTelmetiaLockTourList(_tmp));
        final String _tmpPrimeCr;
        _tmpPrimeCr = _cursor.getString(_cursorIndexOfPrimeCr);
        _item.setPrimeCr(_tmpPrimeCr);
        final String _tmpPrCrTyp;
        _tmpPrCrTyp = _cursor.getString(_cursorIndexOfPrCrTyp);
        _item.setPrCrTyp(_tmpPrCrTyp);
        final String _tmpScndCr;
        _tmpScndCr = _cursor.getString(_cursorIndexOfScndCr);
        _item.setScndCr(_tmpScndCr);
        final String _tmpScndCrTyp;
        _tmpScndCrTyp = _cursor.getString(_cursorIndexOfScndCrTyp);
        _item.setScndCrTyp(_tmpScndCrTyp);
        final String _tmpActiveDtTM;
        _tmpActiveDtTM = _cursor.getString(_cursorIndexOfActiveDtTM);
        _item.setActiveDtTM(_tmpActiveDtTM);
        final String _tmpExpiryDtTM;
        _tmpExpiryDtTM = _cursor.getString(_cursorIndexOfExpiryDtTM);
        _item.setExpiryDtTM(_tmpExpiryDtTM);
        final int _tmpReaderId;
        _tmpReaderId = _cursor.getInt(_cursorIndexOfReaderId);
        _item.setReaderId(_tmpReaderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every security token of one reader. There is no ORDER BY, so the list is not sorted by
   * access time.
   */
  @Override
  public List<KSTelmetiaSecurityTokenData> getTelmetiaSecurityTokensByReaderId(
      final Integer readerId) {
    final String _sql = "SELECT * FROM telmetia_security_token WHERE readerId Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (readerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, readerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "accessTime");
      final int _cursorIndexOfTelmetiaSecurityToken = CursorUtil.getColumnIndexOrThrow(_cursor, "telmetiaSecurityToken");
      final int _cursorIndexOfAccessTimeInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "accessTimeInMilliseconds");
      final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
      final List<KSTelmetiaSecurityTokenData> _result = new ArrayList<KSTelmetiaSecurityTokenData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSTelmetiaSecurityTokenData _item;
        _item = new KSTelmetiaSecurityTokenData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAccessTime;
        _tmpAccessTime = _cursor.getString(_cursorIndexOfAccessTime);
        _item.setAccessTime(_tmpAccessTime);
        final String _tmpTelmetiaSecurityToken;
        _tmpTelmetiaSecurityToken = _cursor.getString(_cursorIndexOfTelmetiaSecurityToken);
        _item.setTelmetiaSecurityToken(_tmpTelmetiaSecurityToken);
        final long _tmpAccessTimeInMilliseconds;
        // accessTimeInMilliseconds is read as a long, so values beyond the int range keep their
        // full size.
        _tmpAccessTimeInMilliseconds = _cursor.getLong(_cursorIndexOfAccessTimeInMilliseconds);
        _item.setAccessTimeInMilliseconds(_tmpAccessTimeInMilliseconds);
        final int _tmpReaderId;
        _tmpReaderId = _cursor.getInt(_cursorIndexOfReaderId);
        _item.setReaderId(_tmpReaderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every lock tour row across all readers, converting each schedule the same way as the
   * per-reader query.
   */
  @Override
  public List<KSTelmetiaLockTourData> getTelmetiaTourData() {
    final String _sql = "SELECT * FROM telmetia_lock_tour";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUsrID = CursorUtil.getColumnIndexOrThrow(_cursor, "usrID");
      final int _cursorIndexOfAdaEn = CursorUtil.getColumnIndexOrThrow(_cursor, "adaEn");
      final int _cursorIndexOfActDtTm = CursorUtil.getColumnIndexOrThrow(_cursor, "actDtTm");
      final int _cursorIndexOfExpDtTm = CursorUtil.getColumnIndexOrThrow(_cursor, "expDtTm");
      final int _cursorIndexOfFnctn = CursorUtil.getColumnIndexOrThrow(_cursor, "fnctn");
      final int _cursorIndexOfCrSch = CursorUtil.getColumnIndexOrThrow(_cursor, "crSch");
      final int _cursorIndexOfPrimeCr = CursorUtil.getColumnIndexOrThrow(_cursor, "primeCr");
      final int _cursorIndexOfPrCrTyp = CursorUtil.getColumnIndexOrThrow(_cursor, "prCrTyp");
      final int _cursorIndexOfScndCr = CursorUtil.getColumnIndexOrThrow(_cursor, "scndCr");
      final int _cursorIndexOfScndCrTyp = CursorUtil.getColumnIndexOrThrow(_cursor, "scndCrTyp");
      final int _cursorIndexOfActiveDtTM = CursorUtil.getColumnIndexOrThrow(_cursor, "activeDtTM");
      final int _cursorIndexOfExpiryDtTM = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDtTM");
      final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
      final List<KSTelmetiaLockTourData> _result = new ArrayList<KSTelmetiaLockTourData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSTelmetiaLockTourData _item;
        _item = new KSTelmetiaLockTourData();
        final int _tmpUsrID;
        _tmpUsrID = _cursor.getInt(_cursorIndexOfUsrID);
        _item.setUsrID(_tmpUsrID);
        final int _tmpAdaEn;
        _tmpAdaEn = _cursor.getInt(_cursorIndexOfAdaEn);
        _item.setAdaEn(_tmpAdaEn);
        final String _tmpActDtTm;
        _tmpActDtTm = _cursor.getString(_cursorIndexOfActDtTm);
        _item.setActDtTm(_tmpActDtTm);
        final String _tmpExpDtTm;
        _tmpExpDtTm = _cursor.getString(_cursorIndexOfExpDtTm);
        _item.setExpDtTm(_tmpExpDtTm);
        final String _tmpFnctn;
        _tmpFnctn = _cursor.getString(_cursorIndexOfFnctn);
        _item.setFnctn(_tmpFnctn);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCrSch);
        _item.setCrSch(__kSCredentialScheduleConverter.toTelmetiaLockTourList(_tmp));
        final String _tmpPrimeCr;
        _tmpPrimeCr = _cursor.getString(_cursorIndexOfPrimeCr);
        _item.setPrimeCr(_tmpPrimeCr);
        final String _tmpPrCrTyp;
        _tmpPrCrTyp = _cursor.getString(_cursorIndexOfPrCrTyp);
        _item.setPrCrTyp(_tmpPrCrTyp);
        final String _tmpScndCr;
        _tmpScndCr = _cursor.getString(_cursorIndexOfScndCr);
        _item.setScndCr(_tmpScndCr);
        final String _tmpScndCrTyp;
        _tmpScndCrTyp = _cursor.getString(_cursorIndexOfScndCrTyp);
        _item.setScndCrTyp(_tmpScndCrTyp);
        final String _tmpActiveDtTM;
        _tmpActiveDtTM = _cursor.getString(_cursorIndexOfActiveDtTM);
        _item.setActiveDtTM(_tmpActiveDtTM);
        final String _tmpExpiryDtTM;
        _tmpExpiryDtTM = _cursor.getString(_cursorIndexOfExpiryDtTM);
        _item.setExpiryDtTM(_tmpExpiryDtTM);
        final int _tmpReaderId;
        _tmpReaderId = _cursor.getInt(_cursorIndexOfReaderId);
        _item.setReaderId(_tmpReaderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every credential row across all readers.
   */
  @Override
  public List<KSTelmetiaCredentialData> getTelmetiaCredentialData() {
    final String _sql = "SELECT * FROM telmetia_credential_details";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
      final int _cursorIndexOfLockSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lockSerialNumber");
      final int _cursorIndexOfTempKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tempKey");
      final int _cursorIndexOfTelmetiaSecurityToken = CursorUtil.getColumnIndexOrThrow(_cursor, "telmetiaSecurityToken");
      final int _cursorIndexOfTempKeyExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "tempKeyExpire");
      final int _cursorIndexOfIsConfigurationRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isConfigurationRequired");
      final List<KSTelmetiaCredentialData> _result = new ArrayList<KSTelmetiaCredentialData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSTelmetiaCredentialData _item;
        _item = new KSTelmetiaCredentialData();
        final int _tmpReaderId;
        _tmpReaderId = _cursor.getInt(_cursorIndexOfReaderId);
        _item.setReaderId(_tmpReaderId);
        final String _tmpLockSerialNumber;
        _tmpLockSerialNumber = _cursor.getString(_cursorIndexOfLockSerialNumber);
        _item.setLockSerialNumber(_tmpLockSerialNumber);
        final String _tmpTempKey;
        _tmpTempKey = _cursor.getString(_cursorIndexOfTempKey);
        _item.setTempKey(_tmpTempKey);
        final String _tmpTelmetiaSecurityToken;
        _tmpTelmetiaSecurityToken = _cursor.getString(_cursorIndexOfTelmetiaSecurityToken);
        _item.setTelmetiaSecurityToken(_tmpTelmetiaSecurityToken);
        final String _tmpTempKeyExpire;
        _tmpTempKeyExpire = _cursor.getString(_cursorIndexOfTempKeyExpire);
        _item.setTempKeyExpire(_tmpTempKeyExpire);
        final boolean _tmpIsConfigurationRequired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsConfigurationRequired);
        _tmpIsConfigurationRequired = _tmp != 0;
        _item.setConfigurationRequired(_tmpIsConfigurationRequired);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every card detail row. Integer fields stay null when NULL.
   */
  @Override
  public List<KSCardDetailsNetworkData> getCardDetailsList() {
    final String _sql = "SELECT * FROM card_details";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfExternalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "externalNumber");
      final int _cursorIndexOfCardID = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfVirtualCard = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualCard");
      final int _cursorIndexOfCardFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardFormatId");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfOfflineCode = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCode");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfBitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bitCount");
      final int _cursorIndexOfSourceGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceGuid");
      final List<KSCardDetailsNetworkData> _result = new ArrayList<KSCardDetailsNetworkData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSCardDetailsNetworkData _item;
        _item = new KSCardDetailsNetworkData();
        final String _tmpExternalNumber;
        _tmpExternalNumber = _cursor.getString(_cursorIndexOfExternalNumber);
        _item.setExternalNumber(_tmpExternalNumber);
        final String _tmpCardID;
        _tmpCardID = _cursor.getString(_cursorIndexOfCardID);
        _item.setCardID(_tmpCardID);
        final String _tmpVirtualCard;
        _tmpVirtualCard = _cursor.getString(_cursorIndexOfVirtualCard);
        _item.setVirtualCard(_tmpVirtualCard);
        final Integer _tmpCardFormatId;
        if (_cursor.isNull(_cursorIndexOfCardFormatId)) {
          _tmpCardFormatId = null;
        } else {
          _tmpCardFormatId = _cursor.getInt(_cursorIndexOfCardFormatId);
        }
        _item.setCardFormatId(_tmpCardFormatId);
        final Integer _tmpCityCode;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCityCode = null;
        } else {
          _tmpCityCode = _cursor.getInt(_cursorIndexOfCityCode);
        }
        _item.setCityCode(_tmpCityCode);
        final Integer _tmpOfflineCode;
        if (_cursor.isNull(_cursorIndexOfOfflineCode)) {
          _tmpOfflineCode = null;
        } else {
          _tmpOfflineCode = _cursor.getInt(_cursorIndexOfOfflineCode);
        }
        _item.setOfflineCode(_tmpOfflineCode);
        final Integer _tmpCardNumber;
        if (_cursor.isNull(_cursorIndexOfCardNumber)) {
          _tmpCardNumber = null;
        } else {
          _tmpCardNumber = _cursor.getInt(_cursorIndexOfCardNumber);
        }
        _item.setCardNumber(_tmpCardNumber);
        final Integer _tmpBitCount;
        if (_cursor.isNull(_cursorIndexOfBitCount)) {
          _tmpBitCount = null;
        } else {
          _tmpBitCount = _cursor.getInt(_cursorIndexOfBitCount);
        }
        _item.setBitCount(_tmpBitCount);
        final String _tmpSourceGuid;
        _tmpSourceGuid = _cursor.getString(_cursorIndexOfSourceGuid);
        _item.setSourceGuid(_tmpSourceGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first card whose cardFormatId equals the argument, or null.
   */
  @Override
  public KSCardDetailsNetworkData getCardDetailsByCardFormatId(final int cardFormatId) {
    // Uses = rather than LIKE, so this is integer equality. Rows with a NULL cardFormatId never
    // match.
    final String _sql = "SELECT * FROM card_details WHERE cardFormatId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cardFormatId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfExternalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "externalNumber");
      final int _cursorIndexOfCardID = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfVirtualCard = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualCard");
      final int _cursorIndexOfCardFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardFormatId");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfOfflineCode = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCode");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfBitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bitCount");
      final int _cursorIndexOfSourceGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceGuid");
      final KSCardDetailsNetworkData _result;
      if(_cursor.moveToFirst()) {
        _result = new KSCardDetailsNetworkData();
        final String _tmpExternalNumber;
        _tmpExternalNumber = _cursor.getString(_cursorIndexOfExternalNumber);
        _result.setExternalNumber(_tmpExternalNumber);
        final String _tmpCardID;
        _tmpCardID = _cursor.getString(_cursorIndexOfCardID);
        _result.setCardID(_tmpCardID);
        final String _tmpVirtualCard;
        _tmpVirtualCard = _cursor.getString(_cursorIndexOfVirtualCard);
        _result.setVirtualCard(_tmpVirtualCard);
        final Integer _tmpCardFormatId;
        if (_cursor.isNull(_cursorIndexOfCardFormatId)) {
          _tmpCardFormatId = null;
        } else {
          _tmpCardFormatId = _cursor.getInt(_cursorIndexOfCardFormatId);
        }
        _result.setCardFormatId(_tmpCardFormatId);
        final Integer _tmpCityCode;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCityCode = null;
        } else {
          _tmpCityCode = _cursor.getInt(_cursorIndexOfCityCode);
        }
        _result.setCityCode(_tmpCityCode);
        final Integer _tmpOfflineCode;
        if (_cursor.isNull(_cursorIndexOfOfflineCode)) {
          _tmpOfflineCode = null;
        } else {
          _tmpOfflineCode = _cursor.getInt(_cursorIndexOfOfflineCode);
        }
        _result.setOfflineCode(_tmpOfflineCode);
        final Integer _tmpCardNumber;
        if (_cursor.isNull(_cursorIndexOfCardNumber)) {
          _tmpCardNumber = null;
        } else {
          _tmpCardNumber = _cursor.getInt(_cursorIndexOfCardNumber);
        }
        _result.setCardNumber(_tmpCardNumber);
        final Integer _tmpBitCount;
        if (_cursor.isNull(_cursorIndexOfBitCount)) {
          _tmpBitCount = null;
        } else {
          _tmpBitCount = _cursor.getInt(_cursorIndexOfBitCount);
        }
        _result.setBitCount(_tmpBitCount);
        final String _tmpSourceGuid;
        _tmpSourceGuid = _cursor.getString(_cursorIndexOfSourceGuid);
        _result.setSourceGuid(_tmpSourceGuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads all encryption_guid rows. id is read as a primitive, and enterpriseId stays null when
   * the column is NULL.
   */
  @Override
  public List<KSEncryptionCredentialsGUID> getEncryptionCredentialsGUID() {
    final String _sql = "SELECT * FROM encryption_guid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSourceGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceGuid");
      final int _cursorIndexOfObfuscatedGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "obfuscatedGuid");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final List<KSEncryptionCredentialsGUID> _result = new ArrayList<KSEncryptionCredentialsGUID>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSEncryptionCredentialsGUID _item;
        _item = new KSEncryptionCredentialsGUID();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSourceGuid;
        _tmpSourceGuid = _cursor.getString(_cursorIndexOfSourceGuid);
        _item.setSourceGuid(_tmpSourceGuid);
        final String _tmpObfuscatedGuid;
        _tmpObfuscatedGuid = _cursor.getString(_cursorIndexOfObfuscatedGuid);
        _item.setObfuscatedGuid(_tmpObfuscatedGuid);
        final Integer _tmpEnterpriseId;
        if (_cursor.isNull(_cursorIndexOfEnterpriseId)) {
          _tmpEnterpriseId = null;
        } else {
          _tmpEnterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        }
        _item.setEnterpriseId(_tmpEnterpriseId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every cipher row into id and value.
   */
  @Override
  public List<KSTelmetiaCipherData> getTelmetiaCipherData() {
    final String _sql = "SELECT * FROM telmetia_cipher";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<KSTelmetiaCipherData> _result = new ArrayList<KSTelmetiaCipherData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSTelmetiaCipherData _item;
        _item = new KSTelmetiaCipherData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads all beacons. Eleven fields are primitives read without null checks, matching their
   * always-bound insert.
   */
  @Override
  public List<KSBeaconNetworkData> getBeaconDataList() {
    final String _sql = "SELECT * FROM beacon_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVObjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "vObjectID");
      final int _cursorIndexOfIsBeacon = CursorUtil.getColumnIndexOrThrow(_cursor, "isBeacon");
      final int _cursorIndexOfFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfInstID = CursorUtil.getColumnIndexOrThrow(_cursor, "instID");
      final int _cursorIndexOfFloorLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "floorLabel");
      final int _cursorIndexOfBuildingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingNumber");
      final int _cursorIndexOfBeaconType = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconType");
      final int _cursorIndexOfFloorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "floorDescription");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfHotSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "hotSpotId");
      final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
      // These capitalised names must match the column names written by the beacon insert.
      final int _cursorIndexOfReaderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "ReaderFlag");
      final int _cursorIndexOfReaderConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "ReaderConfig");
      final List<KSBeaconNetworkData> _result = new ArrayList<KSBeaconNetworkData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSBeaconNetworkData _item;
        _item = new KSBeaconNetworkData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpVObjectID;
        _tmpVObjectID = _cursor.getInt(_cursorIndexOfVObjectID);
        _item.setVObjectID(_tmpVObjectID);
        final int _tmpIsBeacon;
        _tmpIsBeacon = _cursor.getInt(_cursorIndexOfIsBeacon);
        _item.setIsBeacon(_tmpIsBeacon);
        final int _tmpFloorNumber;
        _tmpFloorNumber = _cursor.getInt(_cursorIndexOfFloorNumber);
        _item.setFloorNumber(_tmpFloorNumber);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpInstID;
        _tmpInstID = _cursor.getInt(_cursorIndexOfInstID);
        _item.setInstID(_tmpInstID);
        final String _tmpFloorLabel;
        _tmpFloorLabel = _cursor.getString(_cursorIndexOfFloorLabel);
        _item.setFloorLabel(_tmpFloorLabel);
        final String _tmpBuildingNumber;
        _tmpBuildingNumber = _cursor.getString(_cursorIndexOfBuildingNumber);
        _item.setBuildingNumber(_tmpBuildingNumber);
        final int _tmpBeaconType;
        _tmpBeaconType = _cursor.getInt(_cursorIndexOfBeaconType);
        _item.setBeaconType(_tmpBeaconType);
        final String _tmpFloorDescription;
        _tmpFloorDescription = _cursor.getString(_cursorIndexOfFloorDescription);
        _item.setFloorDescription(_tmpFloorDescription);
        final int _tmpFloorId;
        _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        _item.setFloorId(_tmpFloorId);
        final int _tmpBuildingId;
        _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        _item.setBuildingId(_tmpBuildingId);
        final String _tmpHotSpotId;
        _tmpHotSpotId = _cursor.getString(_cursorIndexOfHotSpotId);
        _item.setHotSpotId(_tmpHotSpotId);
        final int _tmpReaderId;
        _tmpReaderId = _cursor.getInt(_cursorIndexOfReaderId);
        _item.setReaderId(_tmpReaderId);
        final int _tmpReaderFlag;
        _tmpReaderFlag = _cursor.getInt(_cursorIndexOfReaderFlag);
        _item.setReaderFlag(_tmpReaderFlag);
        final int _tmpReaderConfig;
        _tmpReaderConfig = _cursor.getInt(_cursorIndexOfReaderConfig);
        _item.setReaderConfig(_tmpReaderConfig);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads all building detail rows. institutionId and buildingId go into primitives, and the text
   * fields may come back null.
   */
  @Override
  public List<KSBuildingDetailsNetworkData> getBuildingDetails() {
    final String _sql = "SELECT * FROM building_details";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCredentialSourceGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "credentialSourceGuid");
      final int _cursorIndexOfInstitutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "institutionId");
      final int _cursorIndexOfInstitutionName = CursorUtil.getColumnIndexOrThrow(_cursor, "institutionName");
      final int _cursorIndexOfEnterpriseName = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseName");
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfBuildingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingAddress");
      final int _cursorIndexOfBuildingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingNumber");
      final List<KSBuildingDetailsNetworkData> _result = new ArrayList<KSBuildingDetailsNetworkData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KSBuildingDetailsNetworkData _item;
        _item = new KSBuildingDetailsNetworkData();
        final String _tmpCredentialSourceGuid;
        _tmpCredentialSourceGuid = _cursor.getString(_cursorIndexOfCredentialSourceGuid);
        _item.setCredentialSourceGuid(_tmpCredentialSourceGuid);
        final int _tmpInstitutionId;
        _tmpInstitutionId = _cursor.getInt(_cursorIndexOfInstitutionId);
        _item.setInstitutionId(_tmpInstitutionId);
        final String _tmpInstitutionName;
        _tmpInstitutionName = _cursor.getString(_cursorIndexOfInstitutionName);
        _item.setInstitutionName(_tmpInstitutionName);
        final String _tmpEnterpriseName;
        _tmpEnterpriseName = _cursor.getString(_cursorIndexOfEnterpriseName);
        _item.setEnterpriseName(_tmpEnterpriseName);
        final int _tmpBuildingId;
        _tmpBuildingId = _cursor.getInt(_cursorIndexOfBuildingId);
        _item.setBuildingId(_tmpBuildingId);
        final String _tmpBuildingAddress;
        _tmpBuildingAddress = _cursor.getString(_cursorIndexOfBuildingAddress);
        _item.setBuildingAddress(_tmpBuildingAddress);
        final String _tmpBuildingNumber;
        _tmpBuildingNumber = _cursor.getString(_cursorIndexOfBuildingNumber);
        _item.setBuildingNumber(_tmpBuildingNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
