package com.mellarel.security.mobileaccess;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

/**
 * Utilities for managing SQLite databases.
 */
class SqliteDatabaseHelper {
    // Shared empty selection-argument array for raw queries
    static String[] emptyStringArray = new String[0];

    /**
     * Creates the __DatabaseInfo table if it does not already exist.
     * That table has a single integer column called Version.
     * <p>
     * This method also writes an initial row with value 0 into the __DatabaseInfo table.
     *
     * @param db The database that SQL commands run against.
     */
    static void ensureVersionTable(@NonNull SQLiteDatabase db) {
        // Both statements can run on every open: a repeat call leaves an existing table and its
        // row unchanged, and the insert adds a row only when the table is empty.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS __DatabaseInfo(Version INTEGER)");

        // Inserts the initial row only when the table is still empty.
        db.execSQL("INSERT INTO __DatabaseInfo(Version) Select 0 WHERE NOT EXISTS(Select Version from __DatabaseInfo)");
    }

    /**
     * Determines the version number that the database uses.
     * <p>
     * Reads the Version of the first row in __DatabaseInfo. If there is no row or the value is 0,
     * falls back to the SQLite user version of the database.
     *
     * @param db The database to inspect.
     * @return value of Version for first row in __DatabaseInfo, or the database's user version
     */
    static int determineVersion(@NonNull SQLiteDatabase db) {
        // Throws if __DatabaseInfo does not exist, so ensureVersionTable must run first.
        try (Cursor cursor = db.rawQuery("SELECT Version FROM __DatabaseInfo", emptyStringArray)) {
            if (cursor.moveToNext()) {
                int version = cursor.getInt(0);
                // A stored 0 is the placeholder row from ensureVersionTable and means no version
                // has been recorded yet, so it falls through to the user version.
                if (version != 0) {
                    return version;
                }
            }
        }

        // previous version information not available on an existing database
        return db.getVersion();
    }

    /**
     * Records the version number in the __DatabaseInfo table.
     *
     * @param db      The database to update.
     * @param version The version number to record.
     */
    static void setVersion(@NonNull SQLiteDatabase db, int version) {
        // Updates every row. ensureVersionTable only inserts into an empty table, so this sets the
        // one stored version.
        db.execSQL("UPDATE __DatabaseInfo SET Version = ?", new Object[]{version});
    }
}
