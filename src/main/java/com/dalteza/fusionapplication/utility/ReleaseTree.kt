/*
 * Timber tree that forwards only ERROR and ASSERT logs to Crashlytics and the Datadog logger, with
 * priority, tag and message attached as context.
 */
package com.dalteza.fusionapplication.utility

import android.util.Log
import com.dalteza.fusionapplication.utility.extensions.modifyStacktrace
import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class ReleaseTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Anything below ERROR is dropped.
        if (priority in listOf(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN)) {
            return
        }

        val crashlytics = FirebaseCrashlytics.getInstance().apply {
            setCustomKey("priority", priority)
            tag?.let { setCustomKey("tag", it) }
            setCustomKey("message", message)
        }

        val throwable = when (t) {
            // With no throwable, an exception carrying the message is created, and its stack trace
            // is adjusted by modifyStacktrace before recording.
            null -> Exception(message).also { it.modifyStacktrace() }
            else -> t
        }

        crashlytics.recordException(throwable)
        DatadogTools.logger.e(message, throwable, mapOf("tag" to tag, "priority" to priority))
    }

    companion object
}
