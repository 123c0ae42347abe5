/*
 * Adapts OrigoFavoriteReaderManager.compareReaders to a raw Comparator so OrigoReader collections
 * can be sorted; INSTANCE is a shared instance that holds no state.
 */
package com.selbevia.origo.api.favoriteReader;

import com.selbevia.origo.api.ble.OrigoReader;

import java.util.Comparator;

final class ReaderComparator implements Comparator {
    final public static ReaderComparator INSTANCE = new ReaderComparator();

    public ReaderComparator() {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // The casts throw ClassCastException if either argument is not an OrigoReader.
        return OrigoFavoriteReaderManager.compareReaders((OrigoReader) obj, (OrigoReader) obj2);
    }
}
