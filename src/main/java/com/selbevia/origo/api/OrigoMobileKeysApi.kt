/*
 * Holds the process-wide singleton, which owns the context, configuration, token, key store and
 * reader controller. initialize fills these once, in order: storage is set up before
 * OrigoMobileKeys and the controller are built, and isInitialized is set last, so the keys
 * object's checks pass only once all parts exist. Later initialize calls are ignored even when
 * they pass another configuration. reset drops the singleton so that a new one can be initialized.
 */
package com.selbevia.origo.api

import android.content.Context
import com.selbevia.origo.api.ble.OrigoScanConfiguration
import com.selbevia.origo.api.hce.OrigoNfcConfiguration
import com.selbevia.origo.api.sds.OrigoSecuredDataStorage

/** The SDK's entry point: one instance per process, initialized once with the app's configuration. */
class OrigoMobileKeysApi private constructor() {
    var isInitialized = false
        private set
    lateinit var context: Context
        private set
    lateinit var apiConfiguration: OrigoApiConfiguration
        private set
    lateinit var applicationToken: String
        private set
    /**
     * Null until initialize runs; the getters below throw IllegalStateException while they are
     * null.
     */
    private var keys: OrigoMobileKeys? = null
    private var controller: OrigoReaderConnectionController? = null
    var customerRating: String? = null
    var customerFeedback: String? = null

    /**
     * Synchronized on the instance, so two threads cannot both pass the isInitialized check and
     * build the parts twice.
     */
    @Synchronized
    fun initialize(context: Context, configuration: OrigoApiConfiguration, scanConfiguration: OrigoScanConfiguration, applicationToken: String) {
        if (isInitialized) return
        // An empty applicationId, which is the builder's default, throws IllegalArgumentException
        // before anything is stored.
        require(configuration.applicationId.isNotEmpty()) { "applicationId is required" }
        // Keeps the application context rather than the caller's, so a passed activity is not
        // held.
        this.context = context.applicationContext
        apiConfiguration = configuration
        this.applicationToken = applicationToken
        OrigoSecuredDataStorage.init(this.context)
        keys = OrigoMobileKeys(this)
        // keys was set on the line before, so `!!` cannot throw here.
        controller = OrigoReaderConnectionController(this.context, scanConfiguration, configuration.nfcConfiguration, keys!!)
        isInitialized = true
    }

    val mobileKeys: OrigoMobileKeys get() = keys ?: throw IllegalStateException("OrigoMobileKeysApi not initialized")

    val origiReaderConnectionController: OrigoReaderConnectionController
        get() = controller ?: throw IllegalStateException("OrigoMobileKeysApi not initialized")

    companion object {
        private var instance: OrigoMobileKeysApi? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): OrigoMobileKeysApi = instance ?: OrigoMobileKeysApi().also { instance = it }

        /** Drops the instance, so a new one can be initialized (a fresh process). */
        @JvmStatic
        @Synchronized
        fun reset() {
            // Stops any running scan, and with it the triggers and the scan notification;
            // stopScanning does nothing if no scan is running.
            instance?.controller?.stopScanning()
            instance = null
        }
    }
}

/** What the app tells the SDK about itself. */
class OrigoApiConfiguration private constructor(
    val applicationId: String,
    val applicationDescription: String,
    val nfcConfiguration: OrigoNfcConfiguration,
) {
    class Builder {
        private var applicationId = ""
        private var applicationDescription = ""
        /**
         * Used when setNfcParameters is never called.
         */
        private var nfc = OrigoNfcConfiguration.Builder().build()
        fun setApplicationId(id: String) = apply { applicationId = id }
        fun setApplicationDescription(description: String) = apply { applicationDescription = description }
        fun setNfcParameters(nfc: OrigoNfcConfiguration) = apply { this.nfc = nfc }
        fun build() = OrigoApiConfiguration(applicationId, applicationDescription, nfc)
    }
}
