/*
 * A file logger the SDK writes to through delegate, and nothing is logged until start sets the
 * folder. After that, each call formats its message with SLF4J's placeholder rules, turns it into
 * one text entry with formatter and queues it. LogWorker appends queued entries to the day's file
 * on one background thread, and LogFileManager picks that file and deletes old ones each time it
 * is asked for it. logFiles and report first drain the queue on the calling thread, so what they
 * return includes every entry logged so far.
 */
package com.selbevia.origo.api.logger

import android.content.Context
import org.slf4j.helpers.MessageFormatter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors

/** Where every SDK logger writes to. */
internal val delegate: Log4o get() = Log4o

/**
 * The SDK's file log: entries are queued and written in the background by [LogWorker] to the
 * files [LogFileManager] keeps. Off until [start] names the folder.
 */
object Log4o {
    /**
     * Replaceable; the formatter in place when an entry is logged decides its text, by default the
     * timestamp, then LEVEL/tag: message.
     */
    @JvmStatic
    var formatter: LogFormatter = object : LogFormatter {
        override fun formatEntry(timestamp: Long, level: String?, logger: String?, message: String?) =
            "${formatTimestamp(timestamp)} $level/$logger: $message"

        // A new SimpleDateFormat per call, so no instance is shared between logging threads.
        override fun formatTimestamp(timestamp: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(timestamp))
    }

    /**
     * Uses a folder under the app's files directory; if that folder can't be made, the log stays
     * off.
     */
    @JvmStatic
    fun start(context: Context) = LogFileManager.open(File(context.filesDir, "origo-logs"))

    /** The log files, oldest first, with every entry logged so far written out. */
    @JvmStatic
    fun logFiles(): List<File> {
        LogWorker.processQueue()
        // Ordered by compareFiles; empty before start or if the folder can't be listed.
        return LogFileManager.directory?.listFiles()?.sortedWith(LogFileManager::compareFiles) ?: emptyList()
    }

    /** The report of the log files, to be mailed to [mailto]. */
    @JvmStatic
    fun report(mailto: String?): Log4oReport {
        LogWorker.processQueue()
        return LoggerUtils.createReport(mailto, LogFileManager.directory?.path)
    }

    fun isEnabled() = LogFileManager.directory != null

    fun trace(tag: Any, msg: String?, vararg args: Any?) = log("TRACE", tag, msg, args)
    fun debug(tag: Any, msg: String?, vararg args: Any?) = log("DEBUG", tag, msg, args)
    fun info(tag: Any, msg: String?, vararg args: Any?) = log("INFO", tag, msg, args)
    fun warn(tag: Any, msg: String?, vararg args: Any?) = log("WARN", tag, msg, args)
    fun error(tag: Any, msg: String?, vararg args: Any?) = log("ERROR", tag, msg, args)

    private fun log(level: String, tag: Any, msg: String?, args: Array<out Any?>) {
        // Returns before any formatting, so a disabled log costs only this check.
        if (!isEnabled()) return
        // Example: info(tag, "opened {} after {} ms", "door", 80) gives "opened door after 80 ms";
        // a trailing Throwable with no placeholder becomes tuple.throwable.
        val tuple = MessageFormatter.arrayFormat(msg, arrayOf(*args))
        // The stack trace goes on the lines after the message.
        val text = tuple.throwable?.let { "${tuple.message}\n${it.stackTraceToString()}" } ?: tuple.message
        LogWorker.enqueue(formatter.formatEntry(System.currentTimeMillis(), level, tag.toString(), text))
    }
}

/** Writes queued entries to the current log file, on one background thread. */
object LogWorker {
    private val queue = ConcurrentLinkedQueue<String>()
    /**
     * A single thread keeps appends in the order entries were queued.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun enqueue(entry: String) {
        queue.add(entry)
        // One run is scheduled per entry; a run may find the queue already drained by an earlier
        // one or by logFiles.
        executor.execute(EventRunnable.INSTANCE)
    }

    @JvmStatic
    @Synchronized
    fun processQueue() {
        // While the log is off nothing is polled, and entries stay queued.
        val file = LogFileManager.currentFile() ?: return
        // Takes everything queued at this moment, so one append writes the whole batch.
        val lines = generateSequence { queue.poll() }.toList()
        if (lines.isNotEmpty()) file.appendText(lines.joinToString("\n", postfix = "\n"))
    }
}

/** The log folder: one file a day, the oldest dropped past [MAX_FILES]. */
object LogFileManager {
    private const val MAX_FILES = 7
    /**
     * Set only by open and never cleared.
     */
    var directory: File? = null
        private set

    @Synchronized
    fun open(dir: File) {
        // If the folder can't be made, directory keeps its earlier value.
        if (LoggerUtils.ensureDirectory(dir)) directory = dir
    }

    @Synchronized
    fun currentFile(): File? {
        val dir = directory ?: return null
        // Named by today's local date, so the first write of a new day starts a new file.
        val file = File(dir, "origo-" + SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()) + ".log")
        val files = dir.listFiles()?.sortedWith(FileComparator.INSTANCE as Comparator<Any>) ?: emptyList()
        // Keeps the last MAX_FILES - 1 other files in FileComparator's order plus today's; with
        // nine others, the first three are deleted.
        files.filter { it != file }.dropLast(MAX_FILES - 1).forEach { (it as File).delete() }
        return file
    }

    /** Oldest first. */
    @JvmStatic
    fun compareFiles(first: File, second: File): Int =
        compareValuesBy(first, second, { it.lastModified() }, { it.name })
}
