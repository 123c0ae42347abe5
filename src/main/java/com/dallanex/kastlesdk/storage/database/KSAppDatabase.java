/*
 * Defines the Room database that holds reader, building, elevator, card, beacon and credential
 * tables at schema version 12, plus the SQL steps that upgrade an older on-device file to that
 * version. Each Migration moves exactly one version forward. When Room is given these objects, it
 * chains them from the stored version up to 12, so a version 3 file runs 3→4, then 4→5, and so on
 * through 11→12. After migrating, Room compares the resulting tables with the entity classes
 * listed in the annotation. The SQL here and those classes must therefore describe the same
 * columns, types, nullability and keys.
 */
package com.dallanex.kastlesdk.storage.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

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

/**
 * Fourteen entity classes map to the tables, and the version comes from KSDatabaseConstants.
 * Because exportSchema is false, Room writes no schema JSON file at build time.
 */
@Database(entities = {KSReaderNetworkData.class, KSBuildingLocationNetworkData.class,
        KSValidKeyNetworkData.class,
        KSElevatorBuildingData.class, KSElevatorFloorData.class,
        KSReaderInstSubscriptionNetworkData.class, KSTelmetiaCredentialData.class,
        KSTelmetiaLockTourData.class, KSEncryptionCredentialsGUID.class,
        KSCardDetailsNetworkData.class, KSTelmetiaSecurityTokenData.class,
        KSTelmetiaCipherData.class, KSBeaconNetworkData.class, KSBuildingDetailsNetworkData.class}, exportSchema = false, version = KSDatabaseConstants.DATABASE_VERSION_12)
public abstract class KSAppDatabase extends RoomDatabase {

    // Room generates the body of this accessor; it is the only DAO accessor declared on this
    // database.
    public abstract KSReadersDao daoAccess();

    // Adds three nullable text columns to readers; rows that exist before the upgrade get NULL in
    // each, since no default is given.
    public static final Migration MIGRATION_1_2 = new Migration(KSDatabaseConstants.DATABASE_VERSION_1, KSDatabaseConstants.DATABASE_VERSION_2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN lockType TEXT ");
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN  serialNumber TEXT ");
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN  readerNumber TEXT ");
        }
    };

    // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is supplied, which is why
    // nonBLEReaderFlag carries DEFAULT (0). Existing reader rows receive 0 in both new columns.
    public static final Migration MIGRATION_2_3 = new Migration(KSDatabaseConstants.DATABASE_VERSION_2, KSDatabaseConstants.DATABASE_VERSION_3) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN  nonBLEReaderFlag INTEGER NOT NULL DEFAULT (0) ");
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN  remoteUnlockSupport INTEGER NULL DEFAULT (0) ");
        }
    };

    // Adds remoteUnlockMode to readers; any reader row present before the upgrade is filled with 2
    // rather than the 0 used by the other integer columns.
    public static final Migration MIGRATION_3_4 = new Migration(KSDatabaseConstants.DATABASE_VERSION_3, KSDatabaseConstants.DATABASE_VERSION_4) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {

            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN  remoteUnlockMode INTEGER NULL DEFAULT (2)");
        }
    };

    // Creates the two elevator tables and the subscription table, then extends readers. A plain
    // CREATE TABLE fails if a table of that name already exists, so this step requires that a
    // version 4 file has none of them.
    public static final Migration MIGRATION_4_5 = new Migration(KSDatabaseConstants.DATABASE_VERSION_4, KSDatabaseConstants.DATABASE_VERSION_5) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // buildingId is the key, so this table holds at most one row per building id.
            database.execSQL("CREATE TABLE elevator_building ("
                    + "buildingId INTEGER, "
                    + " buildingNumber  TEXT, "
                    + "isDefaultBuilding INTEGER NOT NULL DEFAULT (0), "
                    + "PRIMARY KEY('buildingId'))");

            database.execSQL("CREATE TABLE elevator_floor ("
                    + "floorId INTEGER, "
                    + " buildingId  INTEGER, "
                    + "floorCode TEXT, "
                    + "buttonLabel TEXT, "
                    + "floorNumber INTEGER, "
                    + "elevatorType INTEGER, "
                    + "isDefaultFloor INTEGER NOT NULL DEFAULT (0), "
                    + "PRIMARY KEY('floorId'))");

            // With AUTOINCREMENT, SQLite hands out ids larger than any id ever used in the table,
            // so ids of deleted rows are not reused.
            database.execSQL("CREATE TABLE reader_inst_subscription ("
                    + "id Integer PRIMARY KEY AUTOINCREMENT, "
                    + "instId INTEGER, "
                    + " buildingId  INTEGER, "
                    + "moduleId INTEGER, "
                    + "moduleName TEXT)");

            // Readers stored before the upgrade get floorId 0.
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN  floorId INTEGER NULL DEFAULT (0)");
        }
    };

    // Adds two credential tables, seven reader columns, one floor column and two further tables in
    // a single step.
    public static final Migration MIGRATION_5_6 = new Migration(KSDatabaseConstants.DATABASE_VERSION_5, KSDatabaseConstants.DATABASE_VERSION_6) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // readerId is the primary key, so each reader has at most one row of these details.
            database.execSQL("CREATE TABLE telmetia_credential_details ("
                    + "readerId INTEGER NOT NULL, "
                    + " lockSerialNumber  TEXT, "
                    + "tempKey TEXT, "
                    + "telmetiaSecurityToken TEXT, "
                    + "tempKeyExpire TEXT,"
                    + "PRIMARY KEY('readerId'))");

            // usrID is the key here and readerId is an ordinary column, so one reader can appear
            // in many rows.
            database.execSQL("CREATE TABLE telmetia_lock_tour ("
                    + "usrID INTEGER PRIMARY KEY NOT NULL, "
                    + "readerId INTEGER NOT NULL DEFAULT (0), "
                    + " adaEn INTEGER NOT NULL DEFAULT (0), "
                    + " actDtTm TEXT, "
                    + "expDtTm TEXT, "
                    + "fnctn TEXT, "
                    + "crSch TEXT, "
                    + "primeCr TEXT, "
                    + "prCrTyp TEXT, "
                    + "scndCr TEXT, "
                    + "scndCrTyp TEXT,"
                    + "activeDtTM TEXT,"
                    + "expiryDtTM TEXT)");

            // ownerInstID is nullable, yet rows already present are filled with 0.
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN  ownerInstID INTEGER NULL DEFAULT (0)");

            // These three text columns have no default, so existing readers hold NULL in them.
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN tamperCredential TEXT");
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN doorCredential TEXT");
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN readerPublicKey TEXT");

            // readerConfigType and wiegandCredentialBits start at 0 for existing readers, while
            // manufacturerNumber starts as NULL.
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN readerConfigType INTEGER NULL DEFAULT (0)");
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN manufacturerNumber TEXT");
            database.execSQL("ALTER TABLE readers " +
                    " ADD COLUMN wiegandCredentialBits INTEGER NULL DEFAULT (0)");

            // Every floor row present before the upgrade gets -999. Rows inserted later through
            // Room take whatever value the entity carries, because Room writes every column on
            // insert.
            database.execSQL("ALTER TABLE elevator_floor " +
                    " ADD COLUMN isDefaultDownFloor INTEGER NOT NULL DEFAULT (-999)");

            // SQLite generates id with AUTOINCREMENT; enterpriseId and both guid columns may be
            // NULL.
            database.execSQL("CREATE TABLE encryption_guid ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "enterpriseId INTEGER, "
                    + "sourceGuid TEXT, "
                    + "obfuscatedGuid TEXT"+ ")");

            // The key is cardFormatId alone, so at most one card row can exist per format id,
            // whatever its cardNumber or cardId.
            database.execSQL("CREATE TABLE card_details ("
                    + "externalNumber TEXT, "
                    + "cardId TEXT, "
                    + "virtualCard TEXT, "
                    + "cardFormatId INTEGER, "
                    + "cityCode INTEGER, "
                    + "offlineCode INTEGER, "
                    + "cardNumber INTEGER, "
                    + "PRIMARY KEY('cardFormatId'))");
        }
    };

    // Adds a token table keyed by a generated id, so the same readerId may appear in several rows.
    // accessTimeInMilliseconds is 0 when an insert omits it.
    public static final Migration MIGRATION_6_7 = new Migration(KSDatabaseConstants.DATABASE_VERSION_6, KSDatabaseConstants.DATABASE_VERSION_7) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE telmetia_security_token ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "readerId INTEGER NOT NULL, "
                    + " telmetiaSecurityToken  TEXT, "
                    + "accessTimeInMilliseconds INTEGER NOT NULL DEFAULT (0), "
                    + "accessTime TEXT)");
        }
    };

    // Creates a two-column table whose id SQLite generates; value is nullable text.
    public static final Migration MIGRATION_7_8 = new Migration(KSDatabaseConstants.DATABASE_VERSION_7, KSDatabaseConstants.DATABASE_VERSION_8) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE telmetia_cipher ("
                    + "id Integer PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "value TEXT"+ ")");
        }
    };

    public static final Migration MIGRATION_8_9 = new Migration(KSDatabaseConstants.DATABASE_VERSION_8, KSDatabaseConstants.DATABASE_VERSION_9) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // Every integer column here is NOT NULL DEFAULT (0), so a row inserted by SQL that
            // omits one stores 0 rather than NULL.
            database.execSQL("CREATE TABLE beacon_data ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "vObjectID INTEGER  NOT NULL DEFAULT (0), "
                    + "isBeacon INTEGER NOT NULL DEFAULT (0), "
                    + "floorNumber  INTEGER NOT NULL DEFAULT (0), "
                    + "description TEXT, "
                    + "floorLabel TEXT, "
                    + "buildingNumber TEXT, "
                    + "floorDescription TEXT, "
                    + "hotSpotId TEXT, "
                    + "instID INTEGER NOT NULL DEFAULT (0), "
                    + "beaconType INTEGER NOT NULL DEFAULT (0), "
                    + "floorId INTEGER NOT NULL DEFAULT (0), "
                    + "readerId INTEGER NOT NULL DEFAULT (0), "
                    + "buildingId INTEGER  NOT NULL DEFAULT (0)"
                    + ")");
        }
    };

    // Creates building_details and adds two nullable columns to card_details, which leaves
    // bitCount and sourceGuid NULL for cards stored before the upgrade.
    public static final Migration MIGRATION_9_10 = new Migration(KSDatabaseConstants.DATABASE_VERSION_9, KSDatabaseConstants.DATABASE_VERSION_10) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // The key is the text column credentialSourceGuid and must be non-null. institutionId
            // and buildingId are also required and have no default, so an insert must supply them.
            database.execSQL("CREATE TABLE building_details ("
                    + "credentialSourceGuid TEXT PRIMARY KEY NOT NULL, "
                    + "institutionId INTEGER NOT NULL, "
                    + "institutionName TEXT, "
                    + "enterpriseName TEXT, "
                    + "buildingAddress TEXT, "
                    + "buildingNumber TEXT, "
                    + "buildingId INTEGER NOT NULL"+ ")");

            database.execSQL("ALTER TABLE card_details " +
                    " ADD COLUMN bitCount INTEGER");

            database.execSQL("ALTER TABLE card_details " +
                    " ADD COLUMN sourceGuid TEXT");
        }
    };

    // Extends beacon_data with two required integer columns defaulting to 0, and
    // reader_inst_subscription with two nullable columns.
    public static final Migration MIGRATION_10_11 = new Migration(KSDatabaseConstants.DATABASE_VERSION_10, KSDatabaseConstants.DATABASE_VERSION_11) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE beacon_data " +
                    " ADD COLUMN ReaderFlag INTEGER NOT NULL DEFAULT (0)");
            database.execSQL("ALTER TABLE beacon_data " +
                    " ADD COLUMN ReaderConfig INTEGER NOT NULL DEFAULT (0)");

            // No default is given, so existing subscription rows hold NULL for moduleFlag and
            // displayText.
            database.execSQL("ALTER TABLE reader_inst_subscription " +
                    " ADD COLUMN moduleFlag INTEGER");
            database.execSQL("ALTER TABLE reader_inst_subscription " +
                    " ADD COLUMN displayText TEXT");
        }
    };

    // Brings the file to version 12, the version the annotation declares. Room needs one migration
    // for each step between the stored and declared versions, so a later schema change needs
    // another such object alongside a raised version.
    public static final Migration MIGRATION_11_12 = new Migration(KSDatabaseConstants.DATABASE_VERSION_11, KSDatabaseConstants.DATABASE_VERSION_12) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // Existing credential rows get 0 in the new column.
            database.execSQL("ALTER TABLE telmetia_credential_details " +
                    " ADD COLUMN isConfigurationRequired INTEGER NOT NULL DEFAULT (0)");
        }
    };
}
