/*
 * Path constants for logging; the PDF directory is the same separator-prefixed folder as the log
 * directory.
 */
package com.dallanex.kastlesdk;

import java.io.File;

/**
 * Where the SDK keeps its log file (under the app's files directory) and its exported PDF.
 */
interface KSLoggingConstants {
    String FILE_PATH_DIRECTORY = File.separator + "Dallanex";
    String PDF_FILE_DIRECTORY = FILE_PATH_DIRECTORY;
}
