/*
 * Logs each entry to logcat at once and, after initialize, also to an in-memory buffer. The buffer
 * is written to the log file when it exceeds FLUSH_SIZE or when saveLogsSynchronously is called.
 * Buffer and file access share the class lock. Once the file has reached MAX_FILE_SIZE, the next
 * write replaces it instead of appending.
 */
package com.dallanex.kastlesdk.logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's logger: every entry goes to logcat and is buffered for the log file
 * (files/Dallanex/log.txt) that the PDF export reads. The buffer is written out when it grows
 * large and on saveLogsSynchronously.
 */
public class KSLogger {

    /**
     * Buffer length in characters above which append writes the buffer out: 8192.
     */
    private static final int FLUSH_SIZE = 8 * 1024;
    /**
     * 2 MiB, that is 2,097,152 bytes.
     */
    private static final long MAX_FILE_SIZE = 2L * 1024 * 1024;
    private static final StringBuilder sBuffer = new StringBuilder();
    /**
     * Null until initialize runs; until then entries go to logcat only.
     */
    private static File sLogFile;

    /**
     * Must run before logging for entries to reach the file. A failed mkdirs is only logged, and
     * later write failures are logged by saveLogsSynchronously.
     */
    public static synchronized void initialize(Context context) {
        File directory = new File(context.getFilesDir(), "Dallanex");
        if (!directory.exists() && !directory.mkdirs()) {
            Log.w("KSLogger", "Unable to create log directory");
        }
        sLogFile = new File(directory, "log.txt");
    }

    public static void d(Class<?> cls, String tag, String message) {
        Log.d(tagOf(tag), String.valueOf(message));
        append("DEBUG", cls, tag, message);
    }

    public static void i(Class<?> cls, String tag, String message) {
        Log.i(tagOf(tag), String.valueOf(message));
        append("INFO", cls, tag, message);
    }

    public static void e(Class<?> cls, String tag, String message) {
        Log.e(tagOf(tag), String.valueOf(message));
        append("ERROR", cls, tag, message);
    }

    /**
     * A null throwable produces an empty message, which is still logged.
     */
    public static void exception(Class<?> cls, String tag, Throwable throwable) {
        StringWriter writer = new StringWriter();
        if (throwable != null) {
            throwable.printStackTrace(new PrintWriter(writer));
        }
        Log.e(tagOf(tag), writer.toString());
        append("EXCEPTION", cls, tag, writer.toString());
    }

    /** Writes the buffered entries to the log file before the caller reads it. */
    public static synchronized void saveLogsSynchronously() {
        if (sLogFile == null || sBuffer.length() == 0) {
            return;
        }
        // File.length() is 0 for a missing file, so the first write creates the file in append
        // mode.
        boolean append = sLogFile.length() < MAX_FILE_SIZE;
        try (FileWriter writer = new FileWriter(sLogFile, append)) {
            writer.write(sBuffer.toString());
            // The buffer is emptied only after a successful write; on IOException its entries stay
            // for the next attempt.
            sBuffer.setLength(0);
        } catch (IOException e) {
            Log.e("KSLogger", "Unable to write log file", e);
        }
    }

    /**
     * Synchronized on the class like saveLogsSynchronously, so the nested call below re-enters the
     * lock it already holds.
     */
    private static synchronized void append(String level, Class<?> cls, String tag, String message) {
        if (sLogFile == null) {
            return;
        }
        String time = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SSS", Locale.US).format(new Date());
        // Each line holds the time, the level, the class's simple name or else the tag, and then
        // the message.
        sBuffer.append(time).append("  : ").append(level).append(" : ")
                .append(cls != null ? cls.getSimpleName() : tag).append(" : ").append(message).append('\n');
        // The buffer can pass FLUSH_SIZE by one entry before it is written.
        if (sBuffer.length() > FLUSH_SIZE) {
            saveLogsSynchronously();
        }
    }

    private static String tagOf(String tag) {
        // Long tags keep only their last 23 characters, so a fully qualified TAG keeps its
        // class-name end. A null tag becomes KSLogger.
        return tag == null ? "KSLogger" : (tag.length() > 23 ? tag.substring(tag.length() - 23) : tag);
    }
}
