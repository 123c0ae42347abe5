/*
 * Starts the Datadog SDK with a fixed production configuration and granted tracking consent,
 * enables log collection, then builds one shared logger kept in the logger field; addAttribute
 * forwards to that logger. Because logger is lateinit, initialise must run before addAttribute or
 * any read of logger, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.dalteza.fusionapplication.utility

import android.content.Context
import com.dalteza.fusionapplication.R
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logger
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent

object DatadogTools {

    /**
     * Assigned only by initialise; each later call replaces the instance.
     */
    lateinit var logger: Logger

    @JvmStatic
    fun initialise(context: Context) {
        // The service name comes from the app's name string resource, so a renamed app reports
        // under a new service.
        Datadog.initialize(
            context,
            Configuration
                .Builder(
                    clientToken = "<DATADOG_CLIENT_TOKEN>",
                    env = "production",
                    variant = "monteRosaProd",
                    service = context.getString(R.string.app_name)
                )
                .build(),
            trackingConsent = TrackingConsent.GRANTED
        )

        // Logs are enabled before the logger is built so that the logger has a logs feature to
        // send to.
        Logs.enable(LogsConfiguration.Builder().build())

        // With trace and RUM bundling off, entries carry no trace or RUM session context.
        logger = Logger.Builder()
            .setBundleWithTraceEnabled(false)
            .setBundleWithRumEnabled(false)
            .setName("Android")
            .build()
    }

    @JvmStatic
    fun addAttribute(key: String, value: String?) {
        logger.addAttribute(key, value)
    }
}
