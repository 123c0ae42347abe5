/*
 * Turns a cursor's rows into a list through a mapping, and always closes the cursor.
 */
package com.mellarel.security.mobileaccess;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Reads query results.
 */
final class CursorUtils {
    private CursorUtils() {
    }

    /**
     * Maps every row of the cursor, in order, and closes it.
     */
    @NonNull
    static <T> ArrayList<T> arrayList(@NonNull Cursor cursor, @NonNull Mapping<Cursor, T> mapping) {
        ArrayList<T> result = new ArrayList<>();
        try {
            // moveToNext starts before the first row, so every row is mapped. The mapping must
            // read the current row and not move the cursor, or rows are skipped.
            while (cursor.moveToNext()) {
                result.add(mapping.map(cursor));
            }
        } finally {
            // Closes the cursor even when the mapping throws, so callers never close it
            // themselves.
            cursor.close();
        }
        return result;
    }
}
