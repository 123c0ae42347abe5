/*
 * Persists the app's mobile access state in one SQLite file: mobile credentials and the sites they
 * are shared with, FIDO credentials and registrations, notifications, per-credential keys, TOTP
 * secrets and digital IDs, plus named single values kept in SingleValues. The constructor opens
 * the file and runs upgradeDatabase until the schema reaches CURRENT_DB_VERSION, so every later
 * query assumes the final table layout. Reads and writes run their SQL while holding the static
 * sLock. They go through executeUpdate or executeQuery, and rows become objects through
 * CursorUtils.arrayList with a Mapping. Multi-statement writes run inside a SqliteTransaction
 * savepoint, which is kept only if complete() is called before close(). Times are stored as whole
 * seconds and rebuilt as Date values in milliseconds.
 */
package com.mellarel.security.mobileaccess;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.fidoauthenticators.Base64;
import com.mellarel.security.fidoauthenticators.FidoASMPersistenceAppRegistration;
import com.mellarel.security.fidoauthenticators.FidoASMPersistenceKeyHandle;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Database implementation backed by a single SQLiteDatabase handle. All instances, and every
 * SqliteTransaction they create, synchronize on the same static lock.
 */
class DefaultDatabase implements Database {
    /**
     * Process-wide lock shared by all instances and by SqliteTransaction. Java monitors are
     * reentrant, so a method that already holds it can open and close a savepoint without
     * deadlocking.
     */
    private static final Object sLock = new Object();


    /**
     * Schema version that the constructor migrates to. A new version needs a matching block in
     * upgradeDatabase, or tables that the queries expect will be missing.
     */
    private static final int CURRENT_DB_VERSION = 15;
    /**
     * Opened once in the constructor and closed by close(). getSqliteDatabase returns this same
     * handle, and calls made on it directly do not take sLock.
     */
    @NonNull
    private final SQLiteDatabase mDatabase;


    // Renders a byte array as an SQLite blob literal
    private static String sqliteLiteral(byte[] bytes) {
        // executeQuery can bind only String arguments, so a byte[] key cannot go through a ?
        // placeholder and still compare as a BLOB. Inlining it as a hex blob literal solves this;
        // two bytes, for example, become x' followed by four hex digits and a closing quote.
        return "x'" + Util.byteArrayToHexString(bytes) + "'";
    }

    @NonNull
    @Override
    public SqliteTransaction beginTransaction() {
        // The savepoint is opened inside the constructor, so the caller must close the returned
        // object, normally with try-with-resources. The work is kept only if complete() was called
        // first.
        return new SqliteTransaction(mDatabase);
    }

    @Override
    public void addMobileCredential(@NonNull final MobileCredential credential) {
        synchronized (sLock) {
            // Milliseconds become whole seconds, dropping the remainder: 1700000000999 ms is
            // stored as 1700000000.
            long registrationDate = credential.registrationDate.getTime() / 1000;
            URI sessionUri = credential.sessionUri;
            String sessionUrl = sessionUri != null ? sessionUri.toString() : null;
            // CredentialID is the primary key, so inserting an existing ID fails with a constraint
            // exception. A null session URI leaves SessionUrl NULL, which keeps the credential out
            // of ACTIVE_ONLY results. Android binds the Boolean revoked flag as 1 or 0.
            executeUpdate("INSERT INTO MobileCredential(CredentialID, FacilityID, Name, RegistrationDate, SessionUrl, Revoked) VALUES(?,?,?,?,?,?)",
                    credential.credentialId, credential.facilityId, credential.name, registrationDate, sessionUrl, credential.revoked);
        }
    }

    @Override
    public void setMobileCredentialSessionUri(@NonNull byte[] credentialId, URI sessionUri) {
        synchronized (sLock) {
            // The URI argument is bound through its toString text. A null URI writes NULL, which
            // removes the credential from the ACTIVE_ONLY list.
            executeUpdate(
                    "UPDATE MobileCredential SET SessionUrl = ? WHERE CredentialID = " + sqliteLiteral(credentialId),
                    sessionUri);
        }
    }

    @Override
    public void addFidoCredential(@NonNull FidoCredential credential) {
        synchronized (sLock) {
            // The FidoCredential table created in the version 4 migration has no primary key, so
            // repeated calls store duplicate rows.
            executeUpdate(
                    "INSERT INTO FidoCredential (CredentialID, AppID, AAID, KeyID) VALUES (?, ?, ?, ?);",
                    credential.credentialId, credential.appId, credential.aaid, credential.keyId);
        }
    }

    @Override
    @NonNull
    public List<FidoCredential> getFidoCredentials(@NonNull final byte[] credentialId) {
        synchronized (sLock) {
            // The credential ID is not selected. Each mapped row reuses the caller's array, so
            // every returned object shares that one array.
            return CursorUtils.arrayList(
                    executeQuery("SELECT AppID, AAID, KeyID from FidoCredential WHERE CredentialID = " + sqliteLiteral(credentialId)),
                    new Mapping<Cursor, FidoCredential>() {
                        @Override
                        public FidoCredential map(Cursor cursor) {
                            return new FidoCredential(credentialId, cursor.getString(0),
                                    cursor.getBlob(1), cursor.getBlob(2));
                        }
                    });
        }
    }

    @Override
    @NonNull
    public List<MobileCredential> getMobileCredentials(MobileCredentialFilter filter) {
        synchronized (sLock) {
            String query = "SELECT CredentialID, FacilityID, Name, RegistrationDate, SessionUrl, Revoked " +
                    "FROM MobileCredential";

            // Only ACTIVE_ONLY narrows the query, to rows that are not revoked and have a session
            // URL. Any other filter value, including null, returns every row.
            if (filter == MobileCredentialFilter.ACTIVE_ONLY) {
                query = query +
                        " WHERE Revoked = 0 AND SessionUrl IS NOT NULL";
            }

            return CursorUtils.arrayList(
                    executeQuery(query),
                    new Mapping<Cursor, MobileCredential>() {
                        @Override
                        public MobileCredential map(Cursor cursor) {
                            // Revoked is read as true only when the stored integer is exactly 1,
                            // matching the 1 that a bound Boolean true produces.
                            return new MobileCredential(cursor.getBlob(0), cursor.getInt(1),
                                    cursor.getString(2), cursor.getLong(3), cursor.getString(4), cursor.getInt(5) == 1);
                        }
                    });
        }

    }

    @Override
    @Nullable
    public MobileCredential getMobileCredential(@NonNull final byte[] credentialId) {
        synchronized (sLock) {
            // CredentialID is the primary key, so at most one row can match. The
            // try-with-resources closes the cursor on both return paths.
            try (Cursor cursor = executeQuery(
                    "SELECT FacilityID, Name, RegistrationDate, SessionUrl, Revoked " +
                            "FROM MobileCredential WHERE CredentialID = " + sqliteLiteral(credentialId))) {
                if (cursor.moveToNext()) {
                    int facilityId = cursor.getInt(0);
                    String name = cursor.getString(1);
                    long registrationDate = cursor.getLong(2);
                    String sessionUrl = cursor.getString(3);
                    boolean revoked = cursor.getInt(4) == 1;
                    return new MobileCredential(credentialId, facilityId, name, registrationDate, sessionUrl, revoked);
                } else {
                    return null;
                }
            }
        }
    }

    @NonNull
    @Override
    public List<FidoCredential> getFidoCredentials(int facilityId) {
        synchronized (sLock) {
            // The facility ID is bound as text because executeQuery takes only strings. SQLite
            // applies the INTEGER affinity of mc.FacilityID to the bound text before comparing, so
            // '42' matches 42.
            return CursorUtils.arrayList(
                    executeQuery("SELECT fc.CredentialID, AppID, AAID, KeyID " +
                                    "FROM FidoCredential fc " +
                                    "INNER JOIN MobileCredential mc " +
                                    "ON fc.CredentialID = mc.CredentialID " +
                                    "WHERE mc.FacilityID = ?",
                            String.valueOf(facilityId)),
                    new Mapping<Cursor, FidoCredential>() {
                        @Override
                        public FidoCredential map(Cursor cursor) {
                            return new FidoCredential(cursor.getBlob(0), cursor.getString(1),
                                    cursor.getBlob(2), cursor.getBlob(3));
                        }
                    });
        }
    }

    @Override
    public void deleteFidoCredential(@NonNull byte[] credentialId) {
        synchronized (sLock) {
            // Removes only the FIDO rows for this credential. The MobileCredential row and its
            // keys stay until deleted separately.
            executeUpdate("DELETE FROM FidoCredential WHERE CredentialID = " + sqliteLiteral(credentialId));
        }
    }

    @Override
    public void deleteMobileCredential(int facilityId) {
        synchronized (sLock) {
            // Shared-site rows must go first, because the subquery finds credential IDs through
            // MobileCredential. Deleting those rows first would leave the subquery empty and
            // strand the shared-site rows.
            executeUpdate(
                    "DELETE FROM MobileCredentialSharedSites WHERE CredentialID IN " +
                            "(SELECT CredentialID FROM MobileCredential WHERE FacilityID = ?)",
                    facilityId);
            executeUpdate("DELETE FROM MobileCredential WHERE FacilityID = ?", facilityId);
        }
    }

    @Override
    public void deleteMobileCredential(@NonNull byte[] credentialId) {
        synchronized (sLock) {
            // Both tables are keyed directly by the credential ID here, so the order of the two
            // deletes does not matter. FIDO rows, keys, secrets and digital IDs for the credential
            // are left in place.
            executeUpdate("DELETE FROM MobileCredential WHERE CredentialID = " + sqliteLiteral(credentialId));
            executeUpdate("DELETE FROM MobileCredentialSharedSites WHERE CredentialId = " + sqliteLiteral(credentialId));
        }
    }

    @Override
    public boolean containsFidoCredentials() {
        synchronized (sLock) {
            // With LIMIT 1 the list holds zero or one element, so its size decides whether any
            // FIDO credential exists.
            List<Object> list =
                    CursorUtils.arrayList(executeQuery("SELECT 1 FROM FidoCredential LIMIT 1;"),
                            new Mapping<Cursor, Object>() {
                                @Override
                                public Object map(Cursor cursor) {
                                    return 1;
                                }
                            });
            return list.size() == 1;
        }
    }

    @Override
    @NonNull
    public int[] getRegisteredFacilityIds() {
        synchronized (sLock) {
            // UNION removes duplicates across both tables and gives no ordering. For example,
            // own-facility 7 and shared facilities 7 and 9 yield the two values 7 and 9.
            List<Integer> facilityIds =
                    CursorUtils.arrayList(
                            executeQuery("SELECT FacilityID FROM MobileCredential " +
                                    "UNION SELECT DISTINCT FacilityID FROM MobileCredentialSharedSites"),
                            new Mapping<Cursor, Integer>() {
                                @Override
                                public Integer map(Cursor cursor) {
                                    return cursor.getInt(0);
                                }
                            });
            // Unboxes the list into a primitive array of the same length, keeping the query's row
            // order.
            int index = 0;
            int[] result = new int[facilityIds.size()];
            for (Integer facilityId : facilityIds) {
                result[index++] = facilityId;
            }
            return result;
        }
    }

    @Override
    public void markMobileCredentialRevoked(@NonNull byte[] credentialId) {
        synchronized (sLock) {
            // The Boolean true is bound as 1, which getMobileCredential and getMobileCredentials
            // read back as revoked.
            executeUpdate("UPDATE MobileCredential SET Revoked = ? WHERE CredentialID = " + sqliteLiteral(credentialId),
                    true);
        }
    }

    @Override
    @Nullable
    public URI getLastUpdateUri(@NonNull byte[] credentialId) {
        synchronized (sLock) {
            try (Cursor cursor = executeQuery("SELECT LastUpdateUri FROM MobileCredential WHERE CredentialID = " + sqliteLiteral(credentialId))) {
                if (cursor.moveToNext()) {
                    // A stored NULL and a missing credential both yield null, so callers cannot
                    // tell the two cases apart.
                    if (cursor.isNull(0)) {
                        return null;
                    } else {
                        // URI.create throws IllegalArgumentException if the stored text is not a
                        // valid URI.
                        return URI.create(cursor.getString(0));
                    }
                } else {
                    return null;
                }
            }
        }
    }

    @Override
    public void setLastUpdateUri(@NonNull byte[] credentialId, @NonNull URI uri) {
        synchronized (sLock) {
            // The URI is bound through its toString text, which getLastUpdateUri parses back with
            // URI.create.
            executeUpdate(
                    "UPDATE MobileCredential SET LastUpdateUri = ? WHERE CredentialID = " + sqliteLiteral(credentialId),
                    uri
            );
        }
    }

    @Override
    public void setLastUpdateTime(@NonNull Date time) {
        synchronized (sLock) {
            long timeInSeconds = time.getTime() / 1000;
            final String lastUpdatedTime = "LastUpdatedTime";
            // INSERT OR IGNORE followed by UPDATE acts as an upsert. The first statement creates
            // the row only when the Name key is absent, and the second always writes the value.
            // The savepoint makes the pair atomic.
            try (Transaction transaction = beginTransaction()) {
                executeUpdate("INSERT OR IGNORE INTO SingleValues(Name, Value) VALUES(?,?)", lastUpdatedTime, timeInSeconds);
                // Runs even when the insert just added the row. It then rewrites the same value,
                // and when the row already existed it replaces the old one.
                executeUpdate("UPDATE SingleValues SET Value = ? WHERE Name = ?", timeInSeconds, lastUpdatedTime);
                transaction.complete();
            }
        }
    }

    @Override
    @Nullable
    public Date getLastUpdateTime() {
        synchronized (sLock) {
            try (Cursor cursor = executeQuery("SELECT Value FROM SingleValues WHERE Name = ?", "LastUpdatedTime")) {
                if (cursor.moveToNext()) {
                    if (cursor.isNull(0)) {
                        return null;
                    } else {
                        // Seconds are scaled back to milliseconds: a stored 1700000000 becomes
                        // 1700000000000, so any sub-second part of the original Date is gone.
                        return new Date(cursor.getLong(0) * 1000);
                    }
                } else {
                    return null;
                }
            }
        }
    }


    @Override
    @Nullable
    public BroadcastNotification getNotification(Long id) {
        synchronized (sLock) {
            // The ID is concatenated into the SQL. A null ID produces "Id = null", which matches
            // no row, so the method returns null.
            try (Cursor cursor = executeQuery("SELECT Id, CredentialID, Title, Body, OccurrenceTime, Status FROM Notifications WHERE Id = " + id)) {
                if (!cursor.moveToNext()) {
                    return null;
                }
                return mapDataRowToDbNotification(cursor);
            }
        }
    }

    @Override
    @NonNull
    public List<BroadcastNotification> getNotifications() {
        synchronized (sLock) {
            // Selects the same column order that mapDataRowToDbNotification reads by index.
            return CursorUtils.arrayList(executeQuery("SELECT Id, CredentialID, Title, Body, OccurrenceTime, Status FROM Notifications"),
                    new Mapping<Cursor, BroadcastNotification>() {
                        @Override
                        public BroadcastNotification map(Cursor cursor) {
                            return mapDataRowToDbNotification(cursor);
                        }
                    });
        }
    }

    @NonNull
    @Override
    public BroadcastNotification addNotification(@NonNull BroadcastNotification notification) {
        synchronized (sLock) {
            // The occurrence time is stored as whole seconds, like the other timestamps in this
            // class.
            long occurrenceTime = notification.occurrenceTime.getTime() / 1000;
            executeUpdate("INSERT INTO Notifications(CredentialID, Title, Body, OccurrenceTime, Status) VALUES(?,?,?,?,?)",
                    notification.credentialId, notification.title, notification.body, occurrenceTime, notification.status.getValue());
            // last_insert_rowid() gives the rowid of the most recent insert on this connection,
            // and Id is an INTEGER PRIMARY KEY alias of the rowid. Running it under the same lock,
            // straight after the insert, keeps another insert from slipping in between.
            try (Cursor cursor = executeQuery("SELECT last_insert_rowid()")) {
                if (cursor.moveToNext()) {
                    if (cursor.isNull(0)) {
                        throw new FatalError("The database did not produce a database ID");
                    } else {
                        // Returns a copy carrying the new database ID; the caller's object is not
                        // given the ID.
                        return notification.copy(cursor.getLong(0));
                    }
                } else {
                    throw new FatalError("The database did not produce a database ID");
                }
            }
        }
    }

    @Override
    public void deleteNotifications(Long[] ids) {
        synchronized (sLock) {
            // The IDs are joined into an IN list: IDs 4, 9 and 12 give "Id in (4,9,12)".
            executeUpdate("DELETE FROM Notifications WHERE Id in (" + TextUtils.join(",", ids) + ")");
        }
    }

    @Override
    public void setNotificationStatus(Long notificationId, NotificationStatus status) {
        synchronized (sLock) {
            // The enum is stored as its integer value, which NotificationStatus.parse turns back
            // into the enum when the row is read.
            executeUpdate("UPDATE Notifications SET Status = ? WHERE Id = " + notificationId, status.getValue());
        }
    }


    @NonNull
    @Override
    public List<SaltoKey> getSaltoKeys() {
        synchronized (sLock) {
            // The column order here fixes the index positions used by the mapper below.
            return CursorUtils.arrayList(
                    executeQuery("SELECT CredentialId, SaltoServerId, Name, Value, IssueTime, ExpiryTime, SourceSiteFacilityId FROM SaltoKeys"),
                    new Mapping<Cursor, SaltoKey>() {
                        @Override
                        public SaltoKey map(Cursor cursor) {
                            return new SaltoKey(cursor.getBlob(0),
                                    UUID.fromString(cursor.getString(1)),
                                    cursor.getString(2),
                                    cursor.getString(3),
                                    cursor.isNull(4) ? null : new Date(cursor.getLong(4) * 1000),
                                    cursor.isNull(5) ? null : new Date(cursor.getLong(5) * 1000),
                                    cursor.getInt(6));
                        }
                    });
        }
    }

    @Override
    public void addSaltoKey(@NonNull SaltoKey saltoKey) {

        synchronized (sLock) {
            // Upsert keyed by (CredentialID, SaltoServerID). The UPDATE does not touch
            // SourceSiteFacilityId, so an existing key keeps the facility from its first insert; a
            // key first stored with facility 3 and re-added with 5 still reads back 3.
            try (Transaction transaction = beginTransaction()) {
                executeUpdate("INSERT OR IGNORE INTO SaltoKeys(CredentialId, SaltoServerId, Name, Value, IssueTime, ExpiryTime, SourceSiteFacilityId) VALUES(?,?,?,?,?,?,?)",
                        saltoKey.credentialId,
                        saltoKey.saltoServerId,
                        saltoKey.name,
                        saltoKey.value,
                        saltoKey.issueTime != null ? saltoKey.issueTime.getTime() / 1000 : null,
                        saltoKey.expiryTime != null ? saltoKey.expiryTime.getTime() / 1000 : null,
                        saltoKey.sourceSiteFacilityId);
                executeUpdate("UPDATE SaltoKeys SET Name = ?, Value = ?, IssueTime = ?, ExpiryTime = ? " +
                                "WHERE CredentialId = ? AND SaltoServerId = ?",
                        saltoKey.name,
                        saltoKey.value,
                        saltoKey.issueTime != null ? saltoKey.issueTime.getTime() / 1000 : null,
                        saltoKey.expiryTime != null ? saltoKey.expiryTime.getTime() / 1000 : null,
                        saltoKey.credentialId,
                        saltoKey.saltoServerId);
                transaction.complete();
            }
        }
    }

    @Override
    public void deleteSaltoKey(@NonNull byte[] credentialId, @NonNull UUID saltoServerId) {
        synchronized (sLock) {
            // The UUID is bound through its toString text, which matches the text stored by
            // addSaltoKey.
            executeUpdate("DELETE FROM SaltoKeys WHERE CredentialId = " + sqliteLiteral(credentialId) + " AND SaltoServerId = ?",
                    saltoServerId);
        }

    }

    @Override
    public void deleteSaltoKeysForCredential(@NonNull byte[] credentialId) {
        synchronized (sLock) {
            // Removes every Salto key for the credential, whatever site the keys came from.
            executeUpdate("DELETE FROM SaltoKeys WHERE CredentialId = " + sqliteLiteral(credentialId));
        }

    }

    @NonNull
    @Override
    public List<TotpSecret> getTotpSecrets() {
        synchronized (sLock) {
            return CursorUtils.arrayList(
                    executeQuery("SELECT CredentialId, Value FROM TotpSecrets"),
                    new Mapping<Cursor, TotpSecret>() {
                        @Override
                        public TotpSecret map(Cursor cursor) {
                            return new TotpSecret(cursor.getBlob(0), cursor.getBlob(1));
                        }
                    });
        }
    }

    @Override
    public void addTotpSecret(@NonNull TotpSecret secret) {
        synchronized (sLock) {
            // Upsert keyed by CredentialID, so each credential holds at most one TOTP secret and a
            // later call replaces the value.
            try (Transaction transaction = beginTransaction()) {
                executeUpdate("INSERT OR IGNORE INTO TotpSecrets(CredentialId, Value) VALUES(?,?)",
                        secret.credentialId, secret.value);
                executeUpdate("UPDATE TotpSecrets SET Value = ? WHERE CredentialId = ?",
                        secret.value, secret.credentialId);
                transaction.complete();
            }
        }
    }

    @Override
    public void deleteTotpSecret(@NonNull byte[] credentialId) {
        synchronized (sLock) {
            executeUpdate("DELETE FROM TotpSecrets WHERE CredentialId = " + sqliteLiteral(credentialId));
        }
    }

    @NonNull
    @Override
    public List<SiteE2eKey> getSiteE2eKeys() {
        synchronized (sLock) {
            return CursorUtils.arrayList(
                    executeQuery("SELECT CredentialId, SiteE2eKey FROM SiteE2eKeys"),
                    new Mapping<Cursor, SiteE2eKey>() {
                        @Override
                        public SiteE2eKey map(Cursor cursor) {
                            return new SiteE2eKey(cursor.getBlob(0), cursor.getBlob(1));
                        }
                    });
        }

    }

    @Override
    public void addSiteE2eKey(@NonNull SiteE2eKey siteE2eKey) {
        synchronized (sLock) {
            try (Transaction transaction = beginTransaction()) {
                executeUpdate("INSERT OR IGNORE INTO SiteE2eKeys(CredentialId, SiteE2eKey) VALUES(?,?)",
                        siteE2eKey.credentialId, siteE2eKey.siteE2eKey);
                // Both blob values are inlined as hex literals here rather than bound, so the
                // UPDATE itself takes no arguments.
                executeUpdate("UPDATE SiteE2eKeys SET SiteE2eKey = " + sqliteLiteral(siteE2eKey.siteE2eKey) +
                        " WHERE CredentialId = " + sqliteLiteral(siteE2eKey.credentialId));
                transaction.complete();
            }
        }

    }

    @Override
    public void deleteSiteE2eKeysForCredential(@NonNull byte[] credentialId) {
        synchronized (sLock) {
            executeUpdate("DELETE FROM SiteE2eKeys WHERE CredentialId = " + sqliteLiteral(credentialId));
        }
    }

    @NonNull
    @Override
    public List<DigitalId> getDigitalIds() {
        synchronized (sLock) {
            return CursorUtils.arrayList(
                    executeQuery("SELECT CredentialId, DigitalId, Name, ActivationTime, ExpiryTime, StatusValue, StatusType, SourceSiteFacilityId FROM DigitalIds"),
                    new Mapping<Cursor, DigitalId>() {
                        @Override
                        public DigitalId map(Cursor cursor) {
                            // Activation and expiry times are nullable columns, so NULL becomes a
                            // null Date instead of a zero-second timestamp.
                            return new DigitalId(cursor.getBlob(0),
                                    cursor.getBlob(1),
                                    cursor.getString(2),
                                    cursor.isNull(3) ? null : new Date(cursor.getLong(3) * 1000),
                                    cursor.isNull(4) ? null : new Date(cursor.getLong(4) * 1000),
                                    cursor.getString(5),
                                    cursor.getString(6),
                                    cursor.getInt(7));
                        }
                    });
        }

    }

    @Override
    public void addDigitalId(@NonNull DigitalId digitalId) {
        synchronized (sLock) {
            try (Transaction transaction = beginTransaction()) {
                // Upsert keyed by (CredentialID, DigitalID). As with Salto keys, the follow-up
                // UPDATE leaves SourceSiteFacilityId as first inserted.
                executeUpdate("INSERT OR IGNORE INTO DigitalIds(CredentialId, DigitalId, Name, ActivationTime, ExpiryTime, StatusValue, StatusType, SourceSiteFacilityId) VALUES(?,?,?,?,?,?,?,?)",
                        digitalId.credentialId,
                        digitalId.id,
                        digitalId.name,
                        digitalId.activationTime != null ? digitalId.activationTime.getTime() / 1000 : null,
                        digitalId.expiryTime != null ? digitalId.expiryTime.getTime() / 1000 : null,
                        digitalId.statusValue,
                        digitalId.statusType,
                        digitalId.sourceSiteFacilityId);
                // The key columns are inlined as blob literals, and only the five updated values
                // are bound.
                executeUpdate("UPDATE DigitalIds SET Name = ?, ActivationTime = ?, ExpiryTime = ?, StatusValue = ?, StatusType = ?" +
                                "WHERE CredentialId = " + sqliteLiteral(digitalId.credentialId) + " AND DigitalId = " + sqliteLiteral(digitalId.id),
                        digitalId.name,
                        digitalId.activationTime != null ? digitalId.activationTime.getTime() / 1000 : null,
                        digitalId.expiryTime != null ? digitalId.expiryTime.getTime() / 1000 : null,
                        digitalId.statusValue,
                        digitalId.statusType
                );
                transaction.complete();

            }
        }

    }

    @Override
    public void deleteDigitalId(@NonNull byte[] credentialId, @NonNull byte[] digitalId) {
        synchronized (sLock) {
            // Deletes the single row for this credential and digital ID pair.
            executeUpdate("DELETE FROM DigitalIds WHERE CredentialId = " + sqliteLiteral(credentialId) + "AND DigitalId =" + sqliteLiteral(digitalId));
        }
    }

    @Override
    public void deleteDigitalIdsForCredential(@NonNull byte[] credentialId) {
        synchronized (sLock) {
            executeUpdate("DELETE FROM DigitalIds WHERE CredentialId = " + sqliteLiteral(credentialId));
        }
    }

    @Nullable
    @Override
    public String getEncryptedE2eSecretKey() {
        synchronized (sLock) {
            // A missing row and a stored NULL both return null.
            try (Cursor cursor = executeQuery("SELECT Value FROM SingleValues WHERE Name = ?", "EncryptedE2eSecretKey")) {
                if (cursor.moveToNext()) {
                    if (cursor.isNull(0)) {
                        return null;
                    } else {
                        return cursor.getString(0);
                    }
                } else
                    return null;
            }
        }
    }

    @Override
    public void setEncryptedE2eSecretKey(@Nullable String encryptedE2eSecretKey) {
        synchronized (sLock) {
            final String encryptedE2eSecretKeyName = "EncryptedE2eSecretKey";
            try (Transaction transaction = beginTransaction()) {
                // A null argument is allowed because Value is nullable. It stores NULL, which
                // getEncryptedE2eSecretKey reports as null.
                executeUpdate("INSERT OR IGNORE INTO SingleValues(Name, Value) VALUES(?,?)", encryptedE2eSecretKeyName, encryptedE2eSecretKey);
                executeUpdate("UPDATE SingleValues SET Value = ? WHERE Name = ?", encryptedE2eSecretKey, encryptedE2eSecretKeyName);
                transaction.complete();
            }
        }
    }

    @Nullable
    @Override
    public String getE2eIv() {
        synchronized (sLock) {
            try (Cursor cursor = executeQuery("SELECT Value FROM SingleValues WHERE Name = ?", "E2eIv")) {
                if (cursor.moveToNext()) {
                    if (cursor.isNull(0)) {
                        return null;
                    } else {
                        return cursor.getString(0);
                    }
                } else
                    return null;
            }
        }
    }

    @Override
    public void setE2eIv(@Nullable String iv) {
        synchronized (sLock) {
            final String e2eIvName = "E2eIv";
            try (Transaction transaction = beginTransaction()) {
                // Same upsert pattern as the other SingleValues setters, keyed by the name E2eIv.
                executeUpdate("INSERT OR IGNORE INTO SingleValues(Name, Value) VALUES(?,?)", e2eIvName, iv);
                executeUpdate("UPDATE SingleValues SET Value = ? WHERE Name = ?", iv, e2eIvName);
                transaction.complete();
            }
        }
    }

    @Override
    public void addSharedCredential(@NonNull byte[] credentialId, @NonNull SharedCredential sharedCredential) {
        synchronized (sLock) {
            try (Transaction transaction = beginTransaction()) {
                // Upsert keyed by (CredentialID, FacilityID). Re-sharing with the same facility
                // only renames the existing row.
                executeUpdate("INSERT OR IGNORE INTO MobileCredentialSharedSites(CredentialID, Name, FacilityID) VALUES(?,?,?)",
                        credentialId, sharedCredential.name, sharedCredential.facilityId);
                executeUpdate("UPDATE MobileCredentialSharedSites SET Name = ? WHERE CredentialID = ? AND FacilityID = ?",
                        sharedCredential.name, credentialId, sharedCredential.facilityId);
                transaction.complete();
            }
        }
    }

    @Override
    public void deleteSharedCredential(@NonNull byte[] credentialId, int facilityId) {
        synchronized (sLock) {
            // Also removes Salto keys and digital IDs that were recorded as coming from this
            // facility. Items tagged with any other SourceSiteFacilityId stay.
            executeUpdate("DELETE FROM MobileCredentialSharedSites WHERE CredentialId = " + sqliteLiteral(credentialId) + " AND FacilityID = ?", facilityId);
            executeUpdate("DELETE FROM SaltoKeys WHERE CredentialId = " + sqliteLiteral(credentialId) + " AND SourceSiteFacilityId = ?", facilityId);
            executeUpdate("DELETE FROM DigitalIds WHERE CredentialId = " + sqliteLiteral(credentialId) + " AND SourceSiteFacilityId = ?", facilityId);
        }
    }

    @Override
    public void deleteSharedCredentials(@NonNull byte[] credentialId) {
        synchronized (sLock) {
            // Removes only the share rows. Salto keys and digital IDs tagged with those facilities
            // are not deleted here.
            executeUpdate("DELETE FROM MobileCredentialSharedSites WHERE CredentialId = " + sqliteLiteral(credentialId));
        }
    }

    @NonNull
    @Override
    public List<SharedCredential> getSharedCredentials(@NonNull byte[] credentialId) {
        synchronized (sLock) {
            return CursorUtils.arrayList(
                    executeQuery("SELECT Name, FacilityID FROM MobileCredentialSharedSites WHERE CredentialID = " + sqliteLiteral(credentialId)),
                    new Mapping<Cursor, SharedCredential>() {
                        @Override
                        public SharedCredential map(Cursor cursor) {
                            return new SharedCredential(cursor.getString(0), cursor.getInt(1));
                        }
                    });
        }

    }

    @Override
    @Nullable
    public byte[] findMobileCredentialToUse(int facilityId) {
        synchronized (sLock) {
            // The credential owned by the facility wins, provided it is not revoked. Only if none
            // exists does the search fall back to any credential shared with the facility.
            String query = "SELECT CredentialID FROM MobileCredential WHERE FacilityID = ? AND Revoked = 0 LIMIT 1";
            try (Cursor cursor = executeQuery(query, String.valueOf(facilityId))) {
                // LIMIT 1 allows at most one row, so this loop runs at most once and returns that
                // row's ID.
                while (cursor.moveToNext()) {
                    return cursor.getBlob(0);
                }
            }

            query = "SELECT CredentialID FROM MobileCredentialSharedSites WHERE FacilityID = ? LIMIT 1";
            try (Cursor cursor = executeQuery(query, String.valueOf(facilityId))) {
                while (cursor.moveToNext()) {
                    return cursor.getBlob(0);
                }
            }

            return null;
        }
    }

    @NonNull
    @Override
    public FidoASMPersistenceAppRegistration[] getRegistrations(@NonNull String callerID, @NonNull String aaid) {
        // The AAID is matched as its UTF-8 bytes, the same form in which addRegistration stores
        // it.
        byte[] aaidByte = aaid.getBytes(StandardCharsets.UTF_8);
        List<FidoDatabaseHelperObject> fidoDatabaseHelperObjects;
        synchronized (sLock) {
            // The lock covers only the query. The grouping below works on the local list, so it
            // runs without holding sLock.
            fidoDatabaseHelperObjects = CursorUtils.arrayList(
                    executeQuery("SELECT AppID, KeyID, KeyHandle FROM FidoRegistration WHERE AAID = " + sqliteLiteral(aaidByte)),
                    new Mapping<Cursor, FidoDatabaseHelperObject>() {
                        @Override
                        public FidoDatabaseHelperObject map(Cursor cursor) {
                            return new FidoDatabaseHelperObject(cursor.getString(0), cursor.getBlob(1), cursor.getString(2));
                        }
                    });
        }
        ArrayList<FidoASMPersistenceAppRegistration> fidoASMPersistenceAppRegistrations = new ArrayList<>();

        // Rows are grouped by AppID in order of first appearance. For example, rows (A,k1),
        // (B,k2), (A,k3) give two registrations: A with k1 and k3, and B with k2.
        first:
        for (FidoDatabaseHelperObject row : fidoDatabaseHelperObjects) {
            // Check if there is an existing app registration for the appID
            for (FidoASMPersistenceAppRegistration appRegistration : fidoASMPersistenceAppRegistrations) {
                String appID = row.appId;
                if (appID.equals(appRegistration.getAppID())) {
                    appRegistration.addKeyHandle(new FidoASMPersistenceKeyHandle(row.keyID, row.keyHandle));
                    // Jumps to the next row so that no second registration is created for an AppID
                    // already seen.
                    continue first;
                }
            }
            FidoASMPersistenceKeyHandle[] keyHandles = new FidoASMPersistenceKeyHandle[]{
                    new FidoASMPersistenceKeyHandle(row.keyID, row.keyHandle),
            };
            fidoASMPersistenceAppRegistrations.add(new FidoASMPersistenceAppRegistration(row.appId, keyHandles));
        }

        // The result has one entry per distinct AppID, and is empty when no row matches the AAID.
        return fidoASMPersistenceAppRegistrations.toArray(new FidoASMPersistenceAppRegistration[fidoASMPersistenceAppRegistrations.size()]);
    }

    @Override
    public void addRegistration(@NonNull String callerID, @NonNull String aaid, @NonNull String appID, @NonNull String keyID, @NonNull String keyHandle) {

        byte[] aaidByte = aaid.getBytes(StandardCharsets.UTF_8);
        // The key ID text is stored as the bytes from Base64.decodeBase64UrlSafe. Reads turn it
        // back into text with encodeBase64UrlSafe.
        byte[] keyIDByte = Base64.decodeBase64UrlSafe(keyID);
        synchronized (sLock) {
            // KeyID is the table's primary key, so registering a key ID that is already stored
            // throws a constraint exception.
            executeUpdate(
                    "INSERT INTO FidoRegistration (callerID, AAID, appID, KeyID, KeyHandle) VALUES (?, ?, ?, ?, ?);",
                    callerID, aaidByte, appID, keyIDByte, keyHandle
            );
        }
    }

    @Override
    public void deleteRegistration(@NonNull String callerID, @NonNull String aaid, @NonNull String appID, @NonNull String keyID) {
        byte[] keyIDByte = Base64.decodeBase64UrlSafe(keyID);
        synchronized (sLock) {
            // Rows are matched on the decoded key ID alone. As KeyID is the primary key, at most
            // one row is removed.
            executeUpdate(
                    "DELETE FROM FidoRegistration WHERE KeyID = " + sqliteLiteral(keyIDByte)
            );
        }
    }

    @Override
    public void updateKeyHandle(@NonNull String aaid, @NonNull String keyID, @NonNull String keyHandle) {
        byte[] aaidByte = aaid.getBytes(StandardCharsets.UTF_8);
        byte[] keyIDByte = Base64.decodeBase64UrlSafe(keyID);
        synchronized (sLock) {
            // The byte arrays are bound as blobs here, since execSQL accepts Object arguments. If
            // no row matches the pair, nothing changes.
            executeUpdate(
                    "UPDATE FidoRegistration SET KeyHandle = ? WHERE AAID = ? AND KeyID = ?",
                    keyHandle, aaidByte, keyIDByte
            );
        }
    }

    @NonNull
    @Override
    public String getRegistrationCount(@NonNull String callerID) {
        // Each caller has its own counter row in SingleValues; the caller ID "app", for example,
        // uses the name "RegistrationCounter-app".
        String key = "RegistrationCounter-" + callerID;
        synchronized (sLock) {
            try (Cursor cursor = executeQuery("SELECT Value FROM SingleValues WHERE Name = ?", key)) {
                if (cursor.moveToNext()) {
                    if (cursor.isNull(0)) {
                        // A missing or NULL counter reads as "1".
                        return "1";
                    } else {
                        return cursor.getString(0);
                    }
                } else
                    return "1";
            }
        }
    }

    @Override
    public void setRegistrationCount(@NonNull String callerID, @NonNull String registrationCounter) {
        String key = "RegistrationCounter-" + callerID;
        synchronized (sLock) {
            // Same insert-then-update upsert as the other SingleValues writers, but without a
            // savepoint around the two statements.
            executeUpdate("INSERT OR IGNORE INTO SingleValues(Name, Value) VALUES(?,?)", key, registrationCounter);
            executeUpdate("UPDATE SingleValues SET Value = ? WHERE Name = ?", registrationCounter, key);
        }
    }

    public @NonNull
    SQLiteDatabase getSqliteDatabase() {
        // Returns the live handle; closing it here also closes it for this object.
        return mDatabase;
    }

    DefaultDatabase(@NonNull File databaseFile) {
        // Creates the file if absent. A null cursor factory means the default cursor type.
        mDatabase = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);

        // The version table must exist before determineVersion reads from it.
        SqliteDatabaseHelper.ensureVersionTable(mDatabase);
        int currentVersion = SqliteDatabaseHelper.determineVersion(mDatabase);

        // Migrates only when the recorded version differs from the target, so opening an
        // up-to-date file runs no DDL.
        if (currentVersion != CURRENT_DB_VERSION) {
            upgradeDatabase(mDatabase, currentVersion, CURRENT_DB_VERSION);
        }
    }

    public int getVersion() {
        try {
            // Any exception from reading the version, not only a missing table, is reported as -1.
            return SqliteDatabaseHelper.determineVersion(mDatabase);
        } catch (Exception e) {
            return -1;
        }
    }

    static void upgradeDatabase(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // One explicit transaction wraps all steps, so the upgrade is committed as a whole at the
        // COMMIT below.
        db.execSQL("BEGIN");

        // Each block runs only when the old version is below its step and the target is at or
        // above it. A file at version 8, for example, runs the blocks for 9, 10, 12, 13, 14 and 15
        // in that order.
        if (oldVersion < 2 && newVersion >= 2) {
            db.execSQL("CREATE TABLE FidoCredential(CredentialID BLOB, FacilityID INTEGER, Name TEXT, AppID TEXT, AAID BLOB, KeyID BLOB)");

            SqliteDatabaseHelper.setVersion(db, 2);
        }

        if (oldVersion < 3 && newVersion >= 3) {
            // Existing rows get NULL for the new RegistrationDate column.
            db.execSQL("ALTER TABLE FidoCredential ADD COLUMN RegistrationDate INTEGER");

            SqliteDatabaseHelper.setVersion(db, 3);
        }

        if (oldVersion < 4 && newVersion >= 4) {
            // The IDs are collected before MobileCredential is created and before the old table is
            // dropped, because the later steps still read facility, name and date from the old
            // FidoCredential rows.
            List<byte[]> credentialIds = new ArrayList<>();
            // In version 4, the FidoCredential table was split into 2 tables - one for mobile credentials and one to store the
            // FidoCredential corresponding to each mobile credential.
            //
            // Migrating from version 3:
            // Get the list of credential IDs for the mobile credentials into a list
            try (Cursor cursor = db.rawQuery("SELECT DISTINCT CredentialID FROM FidoCredential;", null)) {
                while (cursor.moveToNext()) {
                    credentialIds.add(cursor.getBlob(0));
                }
            }

            // We have the list of credential ids of each mobile credential and can add all the mobile credentials into their table along
            // with the base URI
            db.execSQL("CREATE TABLE IF NOT EXISTS MobileCredential(CredentialID BLOB PRIMARY KEY NOT NULL, FacilityID INTEGER, Name TEXT, RegistrationDate INTEGER, SessionUrl TEXT)");
            String baseUri = "https://mobile-access.example";
            for (byte[] credentialId : credentialIds) {
                // LIMIT 1 takes the facility, name and date from one FIDO row per credential, so
                // several FIDO rows yield a single mobile credential.
                try (Cursor cursor = db.rawQuery(String.format("SELECT FacilityID, Name, RegistrationDate FROM FidoCredential WHERE CredentialID = x'%s' LIMIT 1;", Util.byteArrayToHexString(credentialId)), null)) {
                    while (cursor.moveToNext()) {
                        int facilityId = cursor.getInt(0);
                        String name = cursor.getString(1);
                        long registrationDate = cursor.getLong(2);
                        // The session URL combines a fixed base with the URL-safe Base64 form of
                        // the credential ID.
                        String sessionUrl = String.format("%s/api/mobile_credentials/%s/session", baseUri, Util.encodeBase64UrlSafe(credentialId));
                        db.execSQL("INSERT INTO MobileCredential(CredentialID, FacilityID, Name, RegistrationDate, SessionUrl) VALUES(?,?,?,?,?)",
                                new Object[]{credentialId, facilityId, name, registrationDate, sessionUrl}
                        );
                    }
                }
            }
            // The fido credentials can now be contracted in to their own table again
            db.execSQL("CREATE TABLE new_FidoCredential(CredentialID BLOB, AppID TEXT, AAID BLOB, KeyID BLOB, FOREIGN KEY (CredentialID) REFERENCES MobileCredential(CredentialID));");
            // Copies only the FIDO columns; FacilityID, Name and RegistrationDate now live in
            // MobileCredential.
            db.execSQL("INSERT INTO new_FidoCredential SELECT CredentialID, AppID, AAID, KeyID FROM FidoCredential;");
            db.execSQL("DROP TABLE IF EXISTS FidoCredential;");
            // SQLite could not drop columns in place, so the table is rebuilt under a temporary
            // name and then renamed.
            db.execSQL("ALTER TABLE new_FidoCredential RENAME TO FidoCredential;");


            SqliteDatabaseHelper.setVersion(db, 4);
        }

        if (oldVersion < 5 && newVersion >= 5) {
            db.execSQL("ALTER TABLE MobileCredential ADD COLUMN E2eKeyInCloud INTEGER");
            // Existing rows are set to 0 explicitly, since ADD COLUMN without a default leaves
            // them NULL.
            db.execSQL("UPDATE MobileCredential SET E2eKeyInCloud = 0");
            SqliteDatabaseHelper.setVersion(db, 5);
        }

        // No block targets version 6, so a file at version 5 or 6 continues here.
        if (oldVersion < 7 && newVersion >= 7) {
            db.execSQL("ALTER TABLE MobileCredential ADD COLUMN LastUpdateUri TEXT"); // v7
            db.execSQL("CREATE TABLE Notifications(Id INTEGER PRIMARY KEY, CredentialID BLOB, Title TEXT, Body TEXT, OccurrenceTime INTEGER, Status INTEGER)"); // v7
            db.execSQL("CREATE TABLE SaltoKeys(" +
                    "CredentialID BLOB NOT NULL," +
                    "SaltoServerID TEXT NOT NULL," +
                    "Name TEXT," +
                    "Value TEXT," +
                    "IssueTime INTEGER," +
                    "ExpiryTime INTEGER," +
                    "PRIMARY KEY (CredentialID, SaltoServerID)" +
                    ")"
            ); // v7
            db.execSQL("CREATE TABLE SiteE2eKeys(" +
                    "CredentialID BLOB NOT NULL," +
                    "SiteE2eKey BLOB NOT NULL," +
                    "PRIMARY KEY (CredentialID)" +
                    ")"
            ); // v7
            db.execSQL("CREATE TABLE DigitalIds(" +
                    "CredentialID BLOB NOT NULL," +
                    "DigitalID BLOB NOT NULL," +
                    "Name TEXT NOT NULL," +
                    "ActivationTime INTEGER," +
                    "ExpiryTime INTEGER," +
                    "StatusValue TEXT NOT NULL," +
                    "StatusType TEXT NOT NULL," +
                    "PRIMARY KEY (CredentialID, DigitalID)" +
                    ")"
            ); // v7
            db.execSQL("CREATE TABLE SingleValues(" +
                    "Name TEXT NOT NULL," +
                    "Value TEXT," +
                    "PRIMARY KEY (Name)" +
                    ")"
            ); // v7
            SqliteDatabaseHelper.setVersion(db, 7);
        }

        if (oldVersion < 8 && newVersion >= 8) {
            // The NOT NULL DEFAULT 0 marks every existing credential as not revoked.
            db.execSQL("ALTER TABLE MobileCredential ADD COLUMN Revoked INTEGER NOT NULL DEFAULT 0"); // v8
            SqliteDatabaseHelper.setVersion(db, 8);
        }

        if (oldVersion < 9 && newVersion >= 9) {
            // Rebuilds MobileCredential without the E2eKeyInCloud column added in version 5. The
            // INSERT copies every other column, and the old table is then dropped.
            db.execSQL("ALTER TABLE MobileCredential RENAME TO MobileCredential_v8;");
            db.execSQL("CREATE TABLE IF NOT EXISTS MobileCredential(CredentialID BLOB PRIMARY KEY NOT NULL, FacilityID INTEGER, Name TEXT, RegistrationDate INTEGER, SessionUrl TEXT,LastUpdateUri TEXT,Revoked INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("INSERT INTO MobileCredential(CredentialID, FacilityID, Name, RegistrationDate, SessionUrl, LastUpdateUri, Revoked) " +
                    "SELECT CredentialID, FacilityID, Name, RegistrationDate, SessionUrl, LastUpdateUri, Revoked " +
                    "FROM MobileCredential_v8;");
            db.execSQL("DROP TABLE MobileCredential_v8");
            SqliteDatabaseHelper.setVersion(db, 9);
        }

        if (oldVersion < 10 && newVersion >= 10) {
            // Dropping and recreating the table discards all stored digital IDs.
            db.execSQL("DROP TABLE DigitalIds");
            db.execSQL("CREATE TABLE DigitalIds(" +
                    "CredentialID BLOB NOT NULL," +
                    "DigitalID BLOB NOT NULL," +
                    "Name TEXT NOT NULL," +
                    "ActivationTime INTEGER," +
                    "ExpiryTime INTEGER," +
                    "StatusValue TEXT NOT NULL," +
                    "StatusType TEXT NOT NULL," +
                    "PRIMARY KEY (CredentialID, DigitalID)" +
                    ")"
            );
            // Clears the stored E2E key and IV, so their getters return null until they are set
            // again.
            db.execSQL("DELETE FROM SingleValues WHERE NAME = 'E2eIv' OR  NAME = 'EncryptedE2eSecretKey';");
            SqliteDatabaseHelper.setVersion(db, 10);
        }
        if (oldVersion < 12 && newVersion >= 12) {
            // IF EXISTS lets this run whether or not an older shared-sites table is present, and
            // any earlier rows are discarded.
            db.execSQL("DROP TABLE IF EXISTS MobileCredentialSharedSites;");
            db.execSQL("CREATE TABLE MobileCredentialSharedSites(" +
                    "CredentialID BLOB NOT NULL," +
                    "Name TEXT NOT NULL, " +
                    "FacilityID INTEGER NOT NULL," +
                    "PRIMARY KEY (CredentialID, FacilityID)" +
                    ")");
            SqliteDatabaseHelper.setVersion(db, 12);
        }
        if (oldVersion < 13 && newVersion >= 13) {
            // Existing digital IDs and Salto keys get source facility 0.
            db.execSQL("ALTER TABLE DigitalIds ADD COLUMN SourceSiteFacilityId INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE SaltoKeys ADD COLUMN SourceSiteFacilityId INTEGER NOT NULL DEFAULT 0");
            SqliteDatabaseHelper.setVersion(db, 13);
        }
        if(oldVersion < 14 && newVersion >= 14) {
            db.execSQL("CREATE TABLE FidoRegistration(KeyID BLOB PRIMARY KEY, CallerID TEXT, AppID TEXT, AAID BLOB, KeyHandle TEXT);");
            // Migrated registrations have NULL CallerID and KeyHandle, so getRegistrations returns
            // them with a null key handle until updateKeyHandle sets one.
            db.execSQL("INSERT INTO FidoRegistration(KeyID, AppID, AAID) SELECT KeyID, AppID, AAID FROM FidoCredential");
            SqliteDatabaseHelper.setVersion(db, 14);
        }
        if (oldVersion < 15 && newVersion >= 15) {
            db.execSQL("CREATE TABLE TotpSecrets(" +
                    "CredentialID BLOB NOT NULL," +
                    "Value BLOB NOT NULL," +
                    "PRIMARY KEY (CredentialID)" +
                    ")");
            SqliteDatabaseHelper.setVersion(db, 15);
        }
        // Records the final version in the helper's table, whatever block ran last.
        SqliteDatabaseHelper.setVersion(db, CURRENT_DB_VERSION);
        db.execSQL("COMMIT");
        db.setVersion(newVersion);
    }

    @Override
    public void close() {
        // Closes the shared handle; later calls on this object use a closed database.
        mDatabase.close();
    }

    /**
     * Transaction built on a named SQLite savepoint, so it can nest inside other savepoints or an
     * open transaction. The outcome is decided only in close().
     */
    static class SqliteTransaction implements Transaction {
        private final SQLiteDatabase mDatabase;
        private final String mName;
        /**
         * Starts false, so a transaction closed without complete(), for example after an
         * exception, is rolled back.
         */
        private boolean mCommitOnClose = false;

        SqliteTransaction(SQLiteDatabase database) {
            // A random UUID name keeps nested savepoints from clashing.
            this(database, UUID.randomUUID().toString());
        }

        SqliteTransaction(SQLiteDatabase database, String name) {
            mDatabase = database;
            mName = name;
            synchronized (sLock) {
                // The savepoint name is single-quoted, since a UUID contains hyphens.
                database.execSQL("SAVEPOINT '" + name + '\'');
            }
        }

        @Override
        public void rollback() {
            // Only clears the flag. The actual rollback happens when close() runs.
            mCommitOnClose = false;
        }

        @Override
        public void complete() {
            mCommitOnClose = true;
        }

        @Override
        public void close() {
            synchronized (sLock) {
                if (mCommitOnClose) {
                    // RELEASE makes the work permanent when this is the outermost savepoint, or
                    // merges it into the enclosing one.
                    mDatabase.execSQL("RELEASE SAVEPOINT '" + mName + '\'');
                } else {
                    // ROLLBACK TO undoes the work but leaves the savepoint on the stack, so the
                    // RELEASE that follows is needed to remove it.
                    mDatabase.execSQL("ROLLBACK TO SAVEPOINT '" + mName + '\'');
                    mDatabase.execSQL("RELEASE SAVEPOINT '" + mName + '\'');
                }
            }
        }

    }

    private void executeUpdate(@NonNull String query, Object... args) {
        // Arguments are Objects, so byte arrays bind as blobs and null binds as NULL. Any other
        // type is bound through its toString text.
        mDatabase.execSQL(query, args);
    }

    private Cursor executeQuery(@NonNull String query, String... args) {
        // Arguments must be strings, which is why callers convert numbers with String.valueOf and
        // inline byte keys with sqliteLiteral.
        return mDatabase.rawQuery(query, args);
    }

    private BroadcastNotification mapDataRowToDbNotification(Cursor row) {
        // Indexes follow the column order Id, CredentialID, Title, Body, OccurrenceTime, Status
        // used by both notification queries. OccurrenceTime is converted from seconds to
        // milliseconds.
        return new BroadcastNotification(
                row.getLong(0),
                row.getBlob(1),
                row.getString(2),
                row.getString(3),
                new Date(row.getLong(4) * 1000),
                NotificationStatus.parse(row.getInt(5)));
    }

    /**
     * Holds one FidoRegistration row while getRegistrations groups the rows by AppID.
     */
    static class FidoDatabaseHelperObject {
        @NonNull
        final String keyID;
        @NonNull
        String appId;
        @Nullable
        String keyHandle;

        FidoDatabaseHelperObject(@NonNull String appIDString, @NonNull byte[] keyIDByte, @Nullable String keyHandle) {
            // The stored key ID bytes are turned back into URL-safe Base64 text, the form that
            // addRegistration and deleteRegistration receive.
            this.keyID = Base64.encodeBase64UrlSafe(keyIDByte);
            this.appId = appIDString;
            this.keyHandle = keyHandle;
        }
    }
}
