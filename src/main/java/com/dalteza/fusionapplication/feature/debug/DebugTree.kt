/*
 * Extends Timber's debug tree so each log still reaches the superclass's Logcat output first.
 * Error-priority logs are also recorded in Crashlytics with priority, tag and message keys, sent
 * to the Datadog logger and passed to DebugTools. Any other priority only goes to Datadog, with
 * the tag prefixed to the message.
 */
package com.dalteza.fusionapplication.feature.debug

import android.util.Log
import com.dalteza.fusionapplication.utility.DatadogTools
import com.dalteza.fusionapplication.utility.extensions.modifyStacktrace
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Custom logger which posts the logs on corresponding channels
 */
class DebugTree : Timber.DebugTree() {
    companion object {}

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, message, t)

        var throwable = t

        // Track all error msgs on Crashlytics and Datadog
        if (priority == Log.ERROR) {
            // Track on Firebase Crashlytics.
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("priority", priority)

                tag?.let {
                    setCustomKey("tag", it)
                }

                setCustomKey("message", message)

                // With no throwable given, an Exception carrying the message is created and passed
                // through modifyStacktrace. This way Crashlytics, Datadog and the DebugTools stack
                // trace all receive a non-null throwable, which the casts below rely on.
                if (throwable == null) {
                    val exception = Exception(message)
                    throwable = exception
                    exception.modifyStacktrace()
                }

                recordException(throwable as Throwable)
            }

            DatadogTools.logger.e(message, throwable, mapOf(
                "tag" to tag,
                "priority" to priority
            ))

            DebugTools.logError("[$tag] $message", (throwable as Throwable).stackTraceToString())
        } else {
            DatadogTools.logger.log(priority, "[$tag] $message")
        }
    }
}
