/*
 * Builds the concrete Room database behind KSAppDatabase: it creates, drops, validates and clears
 * fourteen SQLite tables, and it hands out one KSReadersDao per instance. createOpenHelper wraps
 * an anonymous RoomOpenHelper.Delegate in a RoomOpenHelper. The framework then calls
 * createAllTables for a fresh file, dropAllTables for a destructive migration, onValidateSchema
 * after migrations, and onOpen whenever the file is opened. The same fourteen table names appear
 * in the CREATE, DROP, validation, invalidation-tracker and DELETE lists, so adding or renaming a
 * table means changing all of those lists together. Two pieces of state are shared with the base
 * class: mDatabase, which onOpen sets, and mCallbacks, which dropAllTables, onCreate and onOpen
 * forward to.
 */
package com.dallanex.kastlesdk.storage.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Supplies the hooks that Room's base class needs: the open helper, the invalidation tracker and
 * table clearing, plus the DAO accessor. The base class calls createInvalidationTracker and
 * createOpenHelper while it is being set up, before any DAO query runs.
 */
@SuppressWarnings("unchecked")
public final class KSAppDatabase_Impl extends KSAppDatabase {
  /**
   * Cached DAO, null until daoAccess first runs. It is volatile so that a thread reading it
   * outside the lock in daoAccess sees a fully built KSReadersDao_Impl once another thread has
   * stored it.
   */
  private volatile KSReadersDao _kSReadersDao;

  /**
   * Builds the SupportSQLiteOpenHelper without opening the database. The file is opened lazily,
   * the first time a readable or writable database is requested, and only then do the delegate
   * callbacks below run. The returned helper is what getOpenHelper yields, and clearAllTables
   * relies on it.
   */
  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The 12 passed to the Delegate is the schema version, which Room compares with the file's
    // stored version to choose between create, upgrade or a plain open. The two strings at the end
    // of this call are the expected identity hash and an accepted legacy hash. On open,
    // RoomOpenHelper compares them with the value stored in room_master_table and throws on a
    // mismatch, so the first string must stay equal to the one inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      // Runs when the database file has no schema yet, and again right after dropAllTables during
      // a destructive migration. Every statement uses IF NOT EXISTS, so a table that already
      // exists is left as it is instead of making the call fail.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // readerId is INTEGER PRIMARY KEY without NOT NULL, so SQLite treats it as an alias of the
        // rowid: a row inserted with a null readerId gets a fresh key instead of failing. Only
        // doorOpenTime and nonBLEReaderFlag reject NULL. The validation map for this table must
        // mirror exactly that split.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `readers` (`readerId` INTEGER, `readerType` INTEGER, `companyID` INTEGER, `isAssigned` INTEGER, `presenceRssi` INTEGER, `fastScanRssi` INTEGER, `actionRssi` INTEGER, `bLEOfflineGuid` TEXT, `nCBLEIntentRequired` INTEGER, `sensitivity` INTEGER, `vObjectID` INTEGER, `buildingId` INTEGER, `description` TEXT, `readerDesignator` TEXT, `floorDescription` TEXT, `lockType` TEXT, `serialNumber` TEXT, `readerNumber` TEXT, `remoteUnlockMode` INTEGER, `floorId` INTEGER, `ownerInstID` INTEGER, `tamperCredential` TEXT, `doorCredential` TEXT, `wiegandCredentialBits` INTEGER, `readerPublicKey` TEXT, `readerConfigType` INTEGER, `manufacturerNumber` TEXT, `doorOpenTime` INTEGER NOT NULL, `nonBLEReaderFlag` INTEGER NOT NULL, `remoteUnlockSupport` INTEGER, PRIMARY KEY(`readerId`))");
        // buildingId is the key, so there is at most one row per building. latitude and longitude
        // are REAL, the only floating-point columns in the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `geofence` (`buildingId` INTEGER, `latitude` REAL, `longitude` REAL, `buildingAddress` TEXT, `buildingNumber` TEXT, `iosRadius` INTEGER, `androidRadius` INTEGER, `emergencyNumber` TEXT, PRIMARY KEY(`buildingId`))");
        // id is an AUTOINCREMENT key, so SQLite keeps a counter in sqlite_sequence and does not
        // reuse an id after rows are deleted. readerId is a plain nullable column with no
        // foreign-key link to readers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `keys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bleKey` TEXT, `validDate` TEXT, `readerId` INTEGER)");
        // isDefaultBuilding is NOT NULL, so the entity field mapped to it must always supply a
        // value. buildingId is the nullable rowid-alias key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `elevator_building` (`buildingId` INTEGER, `buildingNumber` TEXT, `isDefaultBuilding` INTEGER NOT NULL, PRIMARY KEY(`buildingId`))");
        // floorId is the key. buildingId is stored without a foreign key, so nothing in the schema
        // stops a floor from naming a building that elevator_building lacks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `elevator_floor` (`floorId` INTEGER, `buildingId` INTEGER, `floorCode` TEXT, `buttonLabel` TEXT, `floorNumber` INTEGER, `elevatorType` INTEGER, `isDefaultFloor` INTEGER NOT NULL, `isDefaultDownFloor` INTEGER NOT NULL, PRIMARY KEY(`floorId`))");
        // Unlike the other AUTOINCREMENT ids, this one has no NOT NULL, which is why its
        // validation entry below marks id as nullable. As an INTEGER PRIMARY KEY it still receives
        // a generated value when null is inserted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reader_inst_subscription` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `buildingId` INTEGER, `instId` INTEGER, `moduleId` INTEGER, `moduleName` TEXT, `moduleFlag` INTEGER, `displayText` TEXT)");
        // readerId is a NOT NULL integer key here, so it also aliases the rowid and a second row
        // with the same readerId violates the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `telmetia_credential_details` (`readerId` INTEGER NOT NULL, `lockSerialNumber` TEXT, `tempKey` TEXT, `telmetiaSecurityToken` TEXT, `tempKeyExpire` TEXT, `isConfigurationRequired` INTEGER NOT NULL, PRIMARY KEY(`readerId`))");
        // usrID is the key, so each usrID value holds one row. readerId is NOT NULL but not
        // unique, so several rows can point to one reader.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `telmetia_lock_tour` (`usrID` INTEGER NOT NULL, `adaEn` INTEGER NOT NULL, `actDtTm` TEXT, `expDtTm` TEXT, `fnctn` TEXT, `crSch` TEXT, `primeCr` TEXT, `prCrTyp` TEXT, `scndCr` TEXT, `scndCrTyp` TEXT, `activeDtTM` TEXT, `expiryDtTM` TEXT, `readerId` INTEGER NOT NULL, PRIMARY KEY(`usrID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `encryption_guid` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceGuid` TEXT, `obfuscatedGuid` TEXT, `enterpriseId` INTEGER)");
        // The key is cardFormatId, the fourth column, so the card format rather than the card
        // number identifies a row: two cards sharing a cardFormatId cannot both be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `card_details` (`externalNumber` TEXT, `cardId` TEXT, `virtualCard` TEXT, `cardFormatId` INTEGER, `cityCode` INTEGER, `offlineCode` INTEGER, `cardNumber` INTEGER, `bitCount` INTEGER, `sourceGuid` TEXT, PRIMARY KEY(`cardFormatId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `telmetia_security_token` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accessTime` TEXT, `telmetiaSecurityToken` TEXT, `accessTimeInMilliseconds` INTEGER NOT NULL, `readerId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `telmetia_cipher` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT)");
        // Apart from the AUTOINCREMENT id, ten more columns are NOT NULL. Only the five TEXT
        // columns (description, floorLabel, buildingNumber, floorDescription and hotSpotId) accept
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `beacon_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vObjectID` INTEGER NOT NULL, `isBeacon` INTEGER NOT NULL, `floorNumber` INTEGER NOT NULL, `description` TEXT, `instID` INTEGER NOT NULL, `floorLabel` TEXT, `buildingNumber` TEXT, `beaconType` INTEGER NOT NULL, `floorDescription` TEXT, `floorId` INTEGER NOT NULL, `buildingId` INTEGER NOT NULL, `hotSpotId` TEXT, `readerId` INTEGER NOT NULL, `ReaderFlag` INTEGER NOT NULL, `ReaderConfig` INTEGER NOT NULL)");
        // The key is a NOT NULL TEXT column, so unlike the integer keys it is not a rowid alias
        // and no value is generated for it: every insert must supply credentialSourceGuid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `building_details` (`credentialSourceGuid` TEXT NOT NULL, `institutionId` INTEGER NOT NULL, `institutionName` TEXT, `enterpriseName` TEXT, `buildingId` INTEGER NOT NULL, `buildingAddress` TEXT, `buildingNumber` TEXT, PRIMARY KEY(`credentialSourceGuid`))");
        // room_master_table is Room's own bookkeeping table. It is absent from the DROP, DELETE
        // and invalidation lists, so it survives both destructive migration and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash under a fixed id. OR REPLACE means that rerunning this after a
        // destructive migration overwrites the single row instead of adding a second one. The
        // literal must equal the first hash passed to RoomOpenHelper, or the next open fails the
        // identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0954fbf1d42d559b517e7920ee849209')");
      }

      // Called for a destructive migration, when no migration path exists and the builder allows
      // destructive fallback. Room runs createAllTables afterwards, so all stored rows are lost
      // but the schema comes back empty.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `readers`");
        _db.execSQL("DROP TABLE IF EXISTS `geofence`");
        _db.execSQL("DROP TABLE IF EXISTS `keys`");
        _db.execSQL("DROP TABLE IF EXISTS `elevator_building`");
        _db.execSQL("DROP TABLE IF EXISTS `elevator_floor`");
        _db.execSQL("DROP TABLE IF EXISTS `reader_inst_subscription`");
        _db.execSQL("DROP TABLE IF EXISTS `telmetia_credential_details`");
        _db.execSQL("DROP TABLE IF EXISTS `telmetia_lock_tour`");
        _db.execSQL("DROP TABLE IF EXISTS `encryption_guid`");
        _db.execSQL("DROP TABLE IF EXISTS `card_details`");
        _db.execSQL("DROP TABLE IF EXISTS `telmetia_security_token`");
        _db.execSQL("DROP TABLE IF EXISTS `telmetia_cipher`");
        _db.execSQL("DROP TABLE IF EXISTS `beacon_data`");
        _db.execSQL("DROP TABLE IF EXISTS `building_details`");
        // mCallbacks can be null when no callbacks were registered, so each forwarding hook checks
        // it before looping. onDestructiveMigration lets those callbacks react once the tables are
        // gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables for a newly created file, so registered callbacks see the full
      // schema and can seed rows.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step and its validation.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // Stores the open handle in the base class first, so that the callbacks invoked below and
        // later DAO calls work against this connection.
        mDatabase = _db;
        // Sets up change tracking on this connection. It comes before the callbacks so the tracker
        // is ready by the time any callback or DAO touches the tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. dropFtsSyncTriggers removes full-text-search content-sync
      // triggers; none of the fourteen tables here is an FTS table, so this schema contributes no
      // such triggers to remove.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // After a migration, builds the expected TableInfo for each table, in the same order as
      // createAllTables, and compares it with what TableInfo.read finds on disk. The first
      // mismatch returns a failed result and the remaining tables are not checked. RoomOpenHelper
      // then throws instead of opening, carrying the Expected and Found text.
      @NonNull
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase _db) {
        // The capacity argument equals the column count, 30 here. Each Column takes the name,
        // declared type, notNull, primary-key position (1 for the key, 0 otherwise), default value
        // (null, since none is declared) and its origin.
        final HashMap<String, TableInfo.Column> _columnsReaders = new HashMap<String, TableInfo.Column>(30);
        // Primary-key position 1 with notNull false matches the CREATE statement, where readerId
        // has no NOT NULL.
        _columnsReaders.put("readerId", new TableInfo.Column("readerId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("readerType", new TableInfo.Column("readerType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("companyID", new TableInfo.Column("companyID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("isAssigned", new TableInfo.Column("isAssigned", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("presenceRssi", new TableInfo.Column("presenceRssi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("fastScanRssi", new TableInfo.Column("fastScanRssi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("actionRssi", new TableInfo.Column("actionRssi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("bLEOfflineGuid", new TableInfo.Column("bLEOfflineGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("nCBLEIntentRequired", new TableInfo.Column("nCBLEIntentRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("sensitivity", new TableInfo.Column("sensitivity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("vObjectID", new TableInfo.Column("vObjectID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("buildingId", new TableInfo.Column("buildingId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("readerDesignator", new TableInfo.Column("readerDesignator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("floorDescription", new TableInfo.Column("floorDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("lockType", new TableInfo.Column("lockType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("readerNumber", new TableInfo.Column("readerNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("remoteUnlockMode", new TableInfo.Column("remoteUnlockMode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("floorId", new TableInfo.Column("floorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("ownerInstID", new TableInfo.Column("ownerInstID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("tamperCredential", new TableInfo.Column("tamperCredential", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("doorCredential", new TableInfo.Column("doorCredential", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("wiegandCredentialBits", new TableInfo.Column("wiegandCredentialBits", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("readerPublicKey", new TableInfo.Column("readerPublicKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("readerConfigType", new TableInfo.Column("readerConfigType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("manufacturerNumber", new TableInfo.Column("manufacturerNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // doorOpenTime and the next column are the only entries here with notNull true, mirroring
        // the NOT NULL in the CREATE statement. If a migration left either column nullable, equals
        // fails and this table is reported.
        _columnsReaders.put("doorOpenTime", new TableInfo.Column("doorOpenTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("nonBLEReaderFlag", new TableInfo.Column("nonBLEReaderFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaders.put("remoteUnlockSupport", new TableInfo.Column("remoteUnlockSupport", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because no table in this schema declares a foreign key or an index.
        // TableInfo compares these sets too, so an index added on disk by a migration but not
        // listed here would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysReaders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReaders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReaders = new TableInfo("readers", _columnsReaders, _foreignKeysReaders, _indicesReaders);
        final TableInfo _existingReaders = TableInfo.read(_db, "readers");
        // Worked case: if a migration created readers without NOT NULL on doorOpenTime, the read
        // column has notNull false and the column maps differ. Validation stops here, and geofence
        // and the later tables go unchecked.
        if (!_infoReaders.equals(_existingReaders)) {
          // The message names the table and its entity class, then prints both descriptions so the
          // differing column can be found by comparing them.
          return new RoomOpenHelper.ValidationResult(false, "readers(com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData).\n"
                  + " Expected:\n" + _infoReaders + "\n"
                  + " Found:\n" + _existingReaders);
        }
        // Eight columns. Only buildingId carries a key position and none is marked notNull,
        // matching the fully nullable CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsGeofence = new HashMap<String, TableInfo.Column>(8);
        _columnsGeofence.put("buildingId", new TableInfo.Column("buildingId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("buildingAddress", new TableInfo.Column("buildingAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("buildingNumber", new TableInfo.Column("buildingNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("iosRadius", new TableInfo.Column("iosRadius", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("androidRadius", new TableInfo.Column("androidRadius", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("emergencyNumber", new TableInfo.Column("emergencyNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeofence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeofence = new TableInfo("geofence", _columnsGeofence, _foreignKeysGeofence, _indicesGeofence);
        final TableInfo _existingGeofence = TableInfo.read(_db, "geofence");
        if (!_infoGeofence.equals(_existingGeofence)) {
          return new RoomOpenHelper.ValidationResult(false, "geofence(com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData).\n"
                  + " Expected:\n" + _infoGeofence + "\n"
                  + " Found:\n" + _existingGeofence);
        }
        // For AUTOINCREMENT ids declared NOT NULL, the column is notNull true with key position 1.
        // AUTOINCREMENT itself is not part of what TableInfo compares.
        final HashMap<String, TableInfo.Column> _columnsKeys = new HashMap<String, TableInfo.Column>(4);
        _columnsKeys.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeys.put("bleKey", new TableInfo.Column("bleKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeys.put("validDate", new TableInfo.Column("validDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeys.put("readerId", new TableInfo.Column("readerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeys = new TableInfo("keys", _columnsKeys, _foreignKeysKeys, _indicesKeys);
        final TableInfo _existingKeys = TableInfo.read(_db, "keys");
        if (!_infoKeys.equals(_existingKeys)) {
          return new RoomOpenHelper.ValidationResult(false, "keys(com.dallanex.kastlesdk.services.api.model.networkresponse.KSValidKeyNetworkData).\n"
                  + " Expected:\n" + _infoKeys + "\n"
                  + " Found:\n" + _existingKeys);
        }
        // isDefaultBuilding is the one notNull column among the three.
        final HashMap<String, TableInfo.Column> _columnsElevatorBuilding = new HashMap<String, TableInfo.Column>(3);
        _columnsElevatorBuilding.put("buildingId", new TableInfo.Column("buildingId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElevatorBuilding.put("buildingNumber", new TableInfo.Column("buildingNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElevatorBuilding.put("isDefaultBuilding", new TableInfo.Column("isDefaultBuilding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElevatorBuilding = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElevatorBuilding = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElevatorBuilding = new TableInfo("elevator_building", _columnsElevatorBuilding, _foreignKeysElevatorBuilding, _indicesElevatorBuilding);
        final TableInfo _existingElevatorBuilding = TableInfo.read(_db, "elevator_building");
        if (!_infoElevatorBuilding.equals(_existingElevatorBuilding)) {
          return new RoomOpenHelper.ValidationResult(false, "elevator_building(com.dallanex.kastlesdk.storage.database.model.KSElevatorBuildingData).\n"
                  + " Expected:\n" + _infoElevatorBuilding + "\n"
                  + " Found:\n" + _existingElevatorBuilding);
        }
        // Two of the eight columns are notNull: isDefaultFloor and isDefaultDownFloor.
        final HashMap<String, TableInfo.Column> _columnsElevatorFloor = new HashMap<String, TableInfo.Column>(8);
        _columnsElevatorFloor.put("floorId", new TableInfo.Column("floorId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElevatorFloor.put("buildingId", new TableInfo.Column("buildingId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElevatorFloor.put("floorCode", new TableInfo.Column("floorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElevatorFloor.put("buttonLabel", new TableInfo.Column("buttonLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElevatorFloor.put("floorNumber", new TableInfo.Column("floorNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElevatorFloor.put("elevatorType", new TableInfo.Column("elevatorType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElevatorFloor.put("isDefaultFloor", new TableInfo.Column("isDefaultFloor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElevatorFloor.put("isDefaultDownFloor", new TableInfo.Column("isDefaultDownFloor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElevatorFloor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElevatorFloor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElevatorFloor = new TableInfo("elevator_floor", _columnsElevatorFloor, _foreignKeysElevatorFloor, _indicesElevatorFloor);
        final TableInfo _existingElevatorFloor = TableInfo.read(_db, "elevator_floor");
        if (!_infoElevatorFloor.equals(_existingElevatorFloor)) {
          return new RoomOpenHelper.ValidationResult(false, "elevator_floor(com.dallanex.kastlesdk.storage.database.model.KSElevatorFloorData).\n"
                  + " Expected:\n" + _infoElevatorFloor + "\n"
                  + " Found:\n" + _existingElevatorFloor);
        }
        final HashMap<String, TableInfo.Column> _columnsReaderInstSubscription = new HashMap<String, TableInfo.Column>(7);
        // id is marked nullable here because its CREATE statement lacks NOT NULL. Adding NOT NULL
        // on only one side would make validation fail.
        _columnsReaderInstSubscription.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderInstSubscription.put("buildingId", new TableInfo.Column("buildingId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderInstSubscription.put("instId", new TableInfo.Column("instId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderInstSubscription.put("moduleId", new TableInfo.Column("moduleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderInstSubscription.put("moduleName", new TableInfo.Column("moduleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderInstSubscription.put("moduleFlag", new TableInfo.Column("moduleFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderInstSubscription.put("displayText", new TableInfo.Column("displayText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReaderInstSubscription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReaderInstSubscription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReaderInstSubscription = new TableInfo("reader_inst_subscription", _columnsReaderInstSubscription, _foreignKeysReaderInstSubscription, _indicesReaderInstSubscription);
        final TableInfo _existingReaderInstSubscription = TableInfo.read(_db, "reader_inst_subscription");
        if (!_infoReaderInstSubscription.equals(_existingReaderInstSubscription)) {
          return new RoomOpenHelper.ValidationResult(false, "reader_inst_subscription(com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderInstSubscriptionNetworkData).\n"
                  + " Expected:\n" + _infoReaderInstSubscription + "\n"
                  + " Found:\n" + _existingReaderInstSubscription);
        }
        // readerId is both notNull and the key, matching its NOT NULL PRIMARY KEY declaration.
        // isConfigurationRequired is the only other notNull column.
        final HashMap<String, TableInfo.Column> _columnsTelmetiaCredentialDetails = new HashMap<String, TableInfo.Column>(6);
        _columnsTelmetiaCredentialDetails.put("readerId", new TableInfo.Column("readerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaCredentialDetails.put("lockSerialNumber", new TableInfo.Column("lockSerialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaCredentialDetails.put("tempKey", new TableInfo.Column("tempKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaCredentialDetails.put("telmetiaSecurityToken", new TableInfo.Column("telmetiaSecurityToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaCredentialDetails.put("tempKeyExpire", new TableInfo.Column("tempKeyExpire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaCredentialDetails.put("isConfigurationRequired", new TableInfo.Column("isConfigurationRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelmetiaCredentialDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelmetiaCredentialDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelmetiaCredentialDetails = new TableInfo("telmetia_credential_details", _columnsTelmetiaCredentialDetails, _foreignKeysTelmetiaCredentialDetails, _indicesTelmetiaCredentialDetails);
        final TableInfo _existingTelmetiaCredentialDetails = TableInfo.read(_db, "telmetia_credential_details");
        if (!_infoTelmetiaCredentialDetails.equals(_existingTelmetiaCredentialDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "telmetia_credential_details(com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData).\n"
                  + " Expected:\n" + _infoTelmetiaCredentialDetails + "\n"
                  + " Found:\n" + _existingTelmetiaCredentialDetails);
        }
        // Thirteen columns: usrID is the key, adaEn and readerId are the other notNull ones, and
        // the ten TEXT columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsTelmetiaLockTour = new HashMap<String, TableInfo.Column>(13);
        _columnsTelmetiaLockTour.put("usrID", new TableInfo.Column("usrID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("adaEn", new TableInfo.Column("adaEn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("actDtTm", new TableInfo.Column("actDtTm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("expDtTm", new TableInfo.Column("expDtTm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("fnctn", new TableInfo.Column("fnctn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("crSch", new TableInfo.Column("crSch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("primeCr", new TableInfo.Column("primeCr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("prCrTyp", new TableInfo.Column("prCrTyp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("scndCr", new TableInfo.Column("scndCr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("scndCrTyp", new TableInfo.Column("scndCrTyp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("activeDtTM", new TableInfo.Column("activeDtTM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("expiryDtTM", new TableInfo.Column("expiryDtTM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaLockTour.put("readerId", new TableInfo.Column("readerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelmetiaLockTour = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelmetiaLockTour = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelmetiaLockTour = new TableInfo("telmetia_lock_tour", _columnsTelmetiaLockTour, _foreignKeysTelmetiaLockTour, _indicesTelmetiaLockTour);
        final TableInfo _existingTelmetiaLockTour = TableInfo.read(_db, "telmetia_lock_tour");
        if (!_infoTelmetiaLockTour.equals(_existingTelmetiaLockTour)) {
          return new RoomOpenHelper.ValidationResult(false, "telmetia_lock_tour(com.dallanex.kastlesdk.storage.database.model.KSTelmetiaLockTourData).\n"
                  + " Expected:\n" + _infoTelmetiaLockTour + "\n"
                  + " Found:\n" + _existingTelmetiaLockTour);
        }
        // Four columns, with only the AUTOINCREMENT id notNull.
        final HashMap<String, TableInfo.Column> _columnsEncryptionGuid = new HashMap<String, TableInfo.Column>(4);
        _columnsEncryptionGuid.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptionGuid.put("sourceGuid", new TableInfo.Column("sourceGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptionGuid.put("obfuscatedGuid", new TableInfo.Column("obfuscatedGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptionGuid.put("enterpriseId", new TableInfo.Column("enterpriseId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEncryptionGuid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEncryptionGuid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEncryptionGuid = new TableInfo("encryption_guid", _columnsEncryptionGuid, _foreignKeysEncryptionGuid, _indicesEncryptionGuid);
        final TableInfo _existingEncryptionGuid = TableInfo.read(_db, "encryption_guid");
        if (!_infoEncryptionGuid.equals(_existingEncryptionGuid)) {
          return new RoomOpenHelper.ValidationResult(false, "encryption_guid(com.dallanex.kastlesdk.services.api.model.networkresponse.KSEncryptionCredentialsGUID).\n"
                  + " Expected:\n" + _infoEncryptionGuid + "\n"
                  + " Found:\n" + _existingEncryptionGuid);
        }
        final HashMap<String, TableInfo.Column> _columnsCardDetails = new HashMap<String, TableInfo.Column>(9);
        _columnsCardDetails.put("externalNumber", new TableInfo.Column("externalNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetails.put("cardId", new TableInfo.Column("cardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetails.put("virtualCard", new TableInfo.Column("virtualCard", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key position does not depend on column order. cardFormatId is listed fourth yet
        // carries position 1 because it is the single key column, while externalNumber, listed
        // first, has 0.
        _columnsCardDetails.put("cardFormatId", new TableInfo.Column("cardFormatId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetails.put("cityCode", new TableInfo.Column("cityCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetails.put("offlineCode", new TableInfo.Column("offlineCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetails.put("cardNumber", new TableInfo.Column("cardNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetails.put("bitCount", new TableInfo.Column("bitCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetails.put("sourceGuid", new TableInfo.Column("sourceGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardDetails = new TableInfo("card_details", _columnsCardDetails, _foreignKeysCardDetails, _indicesCardDetails);
        final TableInfo _existingCardDetails = TableInfo.read(_db, "card_details");
        if (!_infoCardDetails.equals(_existingCardDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "card_details(com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData).\n"
                  + " Expected:\n" + _infoCardDetails + "\n"
                  + " Found:\n" + _existingCardDetails);
        }
        // accessTimeInMilliseconds and readerId are notNull alongside the id, matching the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsTelmetiaSecurityToken = new HashMap<String, TableInfo.Column>(5);
        _columnsTelmetiaSecurityToken.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaSecurityToken.put("accessTime", new TableInfo.Column("accessTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaSecurityToken.put("telmetiaSecurityToken", new TableInfo.Column("telmetiaSecurityToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaSecurityToken.put("accessTimeInMilliseconds", new TableInfo.Column("accessTimeInMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaSecurityToken.put("readerId", new TableInfo.Column("readerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelmetiaSecurityToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelmetiaSecurityToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelmetiaSecurityToken = new TableInfo("telmetia_security_token", _columnsTelmetiaSecurityToken, _foreignKeysTelmetiaSecurityToken, _indicesTelmetiaSecurityToken);
        final TableInfo _existingTelmetiaSecurityToken = TableInfo.read(_db, "telmetia_security_token");
        if (!_infoTelmetiaSecurityToken.equals(_existingTelmetiaSecurityToken)) {
          return new RoomOpenHelper.ValidationResult(false, "telmetia_security_token(com.dallanex.kastlesdk.storage.database.model.KSTelmetiaSecurityTokenData).\n"
                  + " Expected:\n" + _infoTelmetiaSecurityToken + "\n"
                  + " Found:\n" + _existingTelmetiaSecurityToken);
        }
        // The smallest table: an id and one nullable TEXT value.
        final HashMap<String, TableInfo.Column> _columnsTelmetiaCipher = new HashMap<String, TableInfo.Column>(2);
        _columnsTelmetiaCipher.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelmetiaCipher.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelmetiaCipher = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelmetiaCipher = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelmetiaCipher = new TableInfo("telmetia_cipher", _columnsTelmetiaCipher, _foreignKeysTelmetiaCipher, _indicesTelmetiaCipher);
        final TableInfo _existingTelmetiaCipher = TableInfo.read(_db, "telmetia_cipher");
        if (!_infoTelmetiaCipher.equals(_existingTelmetiaCipher)) {
          return new RoomOpenHelper.ValidationResult(false, "telmetia_cipher(com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCipherData).\n"
                  + " Expected:\n" + _infoTelmetiaCipher + "\n"
                  + " Found:\n" + _existingTelmetiaCipher);
        }
        // Sixteen columns, eleven of them notNull when id is counted.
        final HashMap<String, TableInfo.Column> _columnsBeaconData = new HashMap<String, TableInfo.Column>(16);
        _columnsBeaconData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("vObjectID", new TableInfo.Column("vObjectID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("isBeacon", new TableInfo.Column("isBeacon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("floorNumber", new TableInfo.Column("floorNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("instID", new TableInfo.Column("instID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("floorLabel", new TableInfo.Column("floorLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("buildingNumber", new TableInfo.Column("buildingNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("beaconType", new TableInfo.Column("beaconType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("floorDescription", new TableInfo.Column("floorDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("floorId", new TableInfo.Column("floorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("buildingId", new TableInfo.Column("buildingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("hotSpotId", new TableInfo.Column("hotSpotId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("readerId", new TableInfo.Column("readerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Column names are compared exactly as spelled, so ReaderFlag and ReaderConfig must keep
        // the capital letter used in the CREATE statement.
        _columnsBeaconData.put("ReaderFlag", new TableInfo.Column("ReaderFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconData.put("ReaderConfig", new TableInfo.Column("ReaderConfig", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeaconData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeaconData = new TableInfo("beacon_data", _columnsBeaconData, _foreignKeysBeaconData, _indicesBeaconData);
        final TableInfo _existingBeaconData = TableInfo.read(_db, "beacon_data");
        if (!_infoBeaconData.equals(_existingBeaconData)) {
          return new RoomOpenHelper.ValidationResult(false, "beacon_data(com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData).\n"
                  + " Expected:\n" + _infoBeaconData + "\n"
                  + " Found:\n" + _existingBeaconData);
        }
        final HashMap<String, TableInfo.Column> _columnsBuildingDetails = new HashMap<String, TableInfo.Column>(7);
        // A TEXT primary key with notNull true. The two INTEGER columns, institutionId and
        // buildingId, are the other notNull entries.
        _columnsBuildingDetails.put("credentialSourceGuid", new TableInfo.Column("credentialSourceGuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingDetails.put("institutionId", new TableInfo.Column("institutionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingDetails.put("institutionName", new TableInfo.Column("institutionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingDetails.put("enterpriseName", new TableInfo.Column("enterpriseName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingDetails.put("buildingId", new TableInfo.Column("buildingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingDetails.put("buildingAddress", new TableInfo.Column("buildingAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingDetails.put("buildingNumber", new TableInfo.Column("buildingNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuildingDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuildingDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuildingDetails = new TableInfo("building_details", _columnsBuildingDetails, _foreignKeysBuildingDetails, _indicesBuildingDetails);
        final TableInfo _existingBuildingDetails = TableInfo.read(_db, "building_details");
        if (!_infoBuildingDetails.equals(_existingBuildingDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "building_details(com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingDetailsNetworkData).\n"
                  + " Expected:\n" + _infoBuildingDetails + "\n"
                  + " Found:\n" + _existingBuildingDetails);
        }
        // Reached only when all fourteen tables matched. The message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Takes no action, so an upgrade finishes once validation has passed.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }
    }, "0954fbf1d42d559b517e7920ee849209", "0d33092dd061ef3435abb33f4405b028");
    // Carries the application context, the file name from the builder and the callback above. A
    // null name gives an in-memory database, whose data does not outlive the process.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so a different SQLite implementation can
    // be plugged in without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Tells the tracker which tables observers can watch for changes.
   */
  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This list must match the tables created above. A table left out would still exist in SQLite,
    // but observers would not be told of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "readers","geofence","keys","elevator_building","elevator_floor","reader_inst_subscription","telmetia_credential_details","telmetia_lock_tour","encryption_guid","card_details","telmetia_security_token","telmetia_cipher","beacon_data","building_details");
  }

  /**
   * Deletes every row from all fourteen tables inside one transaction, while keeping the tables
   * themselves and the identity record. It then checkpoints and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM below can block.
    super.assertNotMainThread();
    // If the file was not opened yet, obtaining the writable database here triggers the open
    // callbacks first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the base class rather than _db so the invalidation tracker is synced for this
      // transaction and observers learn of the deletions once it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `readers`");
      _db.execSQL("DELETE FROM `geofence`");
      // DELETE leaves sqlite_sequence untouched, so AUTOINCREMENT ids carry on. For example, if
      // keys last used id 7, a row inserted after clearing without an explicit id gets 8, not 1.
      _db.execSQL("DELETE FROM `keys`");
      _db.execSQL("DELETE FROM `elevator_building`");
      _db.execSQL("DELETE FROM `elevator_floor`");
      _db.execSQL("DELETE FROM `reader_inst_subscription`");
      _db.execSQL("DELETE FROM `telmetia_credential_details`");
      _db.execSQL("DELETE FROM `telmetia_lock_tour`");
      _db.execSQL("DELETE FROM `encryption_guid`");
      _db.execSQL("DELETE FROM `card_details`");
      _db.execSQL("DELETE FROM `telmetia_security_token`");
      _db.execSQL("DELETE FROM `telmetia_cipher`");
      _db.execSQL("DELETE FROM `beacon_data`");
      _db.execSQL("DELETE FROM `building_details`");
      // Without this mark, endTransaction in the finally block rolls back and every table keeps
      // its rows. An exception from any DELETE skips this line, so a failed clear removes nothing.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is closed on every path.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had opened an outer transaction,
      // endTransaction above only closed the inner one, so VACUUM is skipped and the freed pages
      // stay in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns one KSReadersDao_Impl per database instance, built with this database on the first
   * call, using double-checked locking.
   */
  @Override
  public KSReadersDao daoAccess() {
    // Fast path: after the first call, the volatile field is read without taking the lock.
    if (_kSReadersDao != null) {
      return _kSReadersDao;
    } else {
      // Locks on this instance so that two threads that both saw null do not build two DAOs.
      synchronized(this) {
        // Checks again inside the lock, because another thread may have stored the DAO between the
        // unlocked read and acquiring the lock.
        if(_kSReadersDao == null) {
          _kSReadersDao = new KSReadersDao_Impl(this);
        }
        return _kSReadersDao;
      }
    }
  }
}
