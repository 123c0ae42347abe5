/*
 * Adapts LogFileManager.compareFiles to a raw Comparator for sorting File collections; INSTANCE is
 * a shared instance that holds no state.
 */
package com.selbevia.origo.api.logger;

import java.io.File;
import java.util.Comparator;

final class FileComparator implements Comparator {
    final public static FileComparator INSTANCE = new FileComparator();

    public FileComparator() {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Throws ClassCastException if either argument is not a File.
        return LogFileManager.compareFiles((File) obj, (File) obj2);
    }
}
