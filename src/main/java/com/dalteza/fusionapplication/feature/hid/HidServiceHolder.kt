/*
 * Keeps the app's binding to HidService and lazily sets up the Origo mobile keys API, which the
 * rest of the HID feature reaches through the factory, facade and service-listener interfaces.
 * initialize() sets up the SDK once, binds the service, saves settings built from building data
 * and pushes the scan configuration into the trigger config. Once the binding arrives, this holder
 * becomes the service's listener and then unbinds if the endpoint isn't set up, or else starts the
 * service and scanning. Service updates are routed first by type, then by state. The getters rerun
 * initializeOrigo while the API field is still null.
 */
package com.dalteza.fusionapplication.feature.hid

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts
import com.dalteza.fusionapplication.feature.hid.listeners.IHidService
import com.dalteza.fusionapplication.feature.hid.service.HidService
import com.dalteza.fusionapplication.feature.hid.settings.HidSettingsState
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isHidAvailable
import com.selbevia.origo.OrigoKeysApiFacade
import com.selbevia.origo.OrigoKeysApiFactory
import com.selbevia.origo.api.OrigoApiConfiguration
import com.selbevia.origo.api.OrigoMobileKey
import com.selbevia.origo.api.OrigoMobileKeys
import com.selbevia.origo.api.OrigoMobileKeysApi
import com.selbevia.origo.api.OrigoMobileKeysException
import com.selbevia.origo.api.OrigoReaderConnectionController
import com.selbevia.origo.api.ble.OrigoBluetoothMode
import com.selbevia.origo.api.ble.OrigoOpeningTrigger
import com.selbevia.origo.api.ble.OrigoScanConfiguration
import com.selbevia.origo.api.ble.OrigoSeamlessOpeningTrigger
import com.selbevia.origo.api.ble.OrigoTapOpeningTrigger
import com.selbevia.origo.api.ble.OrigoTwistAndGoOpeningTrigger
import com.selbevia.origo.api.hce.OrigoNfcConfiguration

import timber.log.Timber

class HidServiceHolder(private val application: CbreApplication) : OrigoKeysApiFactory,
        OrigoKeysApiFacade, IHidService {

    /**
     * Null until initializeOrigo runs. It is then assigned whether or not the SDK reported itself
     * initialized, so the setup body runs at most once.
     */
    private var mobileKeysFactory: OrigoMobileKeysApi? = null

    /**
     * Set to true only when onServiceConnected fires, not when bindService is called.
     * bindHidService uses it to avoid a second bind, and unbindHidService uses it to skip
     * unbinding when nothing is bound.
     */
    private var hidServiceBound: Boolean = false
    private var hidService: HidService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast only works for the local HidServiceBinder that HidService returns. Any
            // other binder type throws ClassCastException.
            val binder = service as HidService.HidServiceBinder
            hidService = binder.service
            hidServiceBound = true
            // Registering the holder sends the service's update and endpoint callbacks back into
            // this object.
            hidService?.setHidServiceListener(this@HidServiceHolder)

            onBindHidService()
        }

        // Clearing the flag and the listener lets a later bindHidService call bind again.
        override fun onServiceDisconnected(name: ComponentName) {
            hidServiceBound = false
            hidService?.setHidServiceListener(null)
            hidService = null
        }
    }

    /**
     * When the endpoint isn't set up, the new binding is dropped. onEndpointSetUpComplete or
     * endpointNotPersonalized bind again later. Otherwise the service is also started, so it keeps
     * running after an unbind, and then scanning begins.
     */
    private fun onBindHidService() {
        hidService?.let {
            if (!it.isEndpointSetUpComplete) {
                unbindHidService()
            } else {
                startHidService()
                it.startScanning()
            }
        }
    }

    /**
     * Does nothing when not bound, so repeated calls have no effect. It doesn't stop a service
     * that was started with startService.
     */
    fun unbindHidService() {
        if (hidServiceBound) {
            application.unbindService(connection)
            hidServiceBound = false
            hidService = null
        }
    }

    /**
     * Skipped when HID is unavailable on the device.
     */
    private fun startHidService() {
        if (application.isHidAvailable()) {
            application.startService(
                    HidUtils.getHidServiceIntent(
                            application,
                            null
                    )
            )
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. The result arrives later in
     * connection.onServiceConnected, not before this method returns.
     */
    private fun bindHidService() {
        if (application.isHidAvailable() && !hidServiceBound) {
            application.bindService(
                    HidUtils.getHidServiceIntent(
                            application,
                            null
                    ), connection, Context.BIND_AUTO_CREATE
            )
        }
    }

    /**
     * The whole body is skipped when HID is unavailable. The binding finishes asynchronously, so
     * the service isn't ready yet when the settings are saved.
     */
    fun initialize() {
        if (application.isHidAvailable()) {
            initializeOrigo()
            bindHidService()
            val wrapper = SharedPrefWrapper(application)
            wrapper.saveHidSettings(
                    HidSettingsState(
                            Utility.getCbreConfig(application).buildingData,
                            wrapper
                    )
            )
            // Passes null through when no reader connection controller is available.
            HidUtils.updateTriggerConfig(application, getOrigoScanConfiguration())
        }
    }

    /**
     * The startup state from SDK callbacks is routed here and needs no action.
     */
    override fun onStartUpComplete() {
    }

    /**
     * Binding is asynchronous, so the flag is usually still false right after a fresh bind.
     * Scanning then starts in onBindHidService when the connection arrives, and starts here only
     * if the service was already bound.
     */
    override fun onEndpointSetUpComplete() {
        bindHidService()
        if (hidServiceBound) {
            hidService?.startScanning()
        }
    }

    /**
     * Binds so that onBindHidService can check the endpoint state, and it unbinds again if the
     * endpoint isn't set up.
     */
    override fun endpointNotPersonalized() {
        bindHidService()
    }

    /**
     * True if either source says so. For example, with no service bound the first check is false,
     * but one listed key still gives true. If listing keys throws OrigoMobileKeysException, the
     * list stays empty and the result depends only on the service check made just before.
     */
    override fun isEndpointSetUpComplete(): Boolean {
        var personalized = false
        var mobileKeys: List<OrigoMobileKey> = arrayListOf()
        try {
            personalized = hidService?.isEndpointSetUpComplete ?: false
            mobileKeys = getMobileKeys().listMobileKeys()
        } catch (e: OrigoMobileKeysException) {
            HidUtils.logMobileKeyException(e, "Failed trying to access HID")
        }

        return personalized || mobileKeys.isNotEmpty()
    }


    /**
     * Only the startup state triggers an action; every other state is ignored.
     */
    private fun onHidSdkCallback(state: Int) {
        when (state) {
            HidConsts.STATE_HID_APPLICATION_START_UP -> {
                onStartUpComplete()
            }

            else -> {
                // no op
            }
        }

    }

    /**
     * A stop-monitor state drops the binding; other states are ignored.
     */
    private fun onHidGeneralCallback(state: Int) {
        when (state) {
            HidConsts.STATE_STOP_HID_MONITOR_SERVICE -> {
                unbindHidService()
            }

            else -> {
                // no op
            }
        }
    }

    /**
     * Dispatches first by type, then by state. For example, TYPE_GENERAL with
     * STATE_STOP_HID_MONITOR_SERVICE ends in unbindHidService.
     */
    override fun onHidServiceUpdate(type: Int, state: Int) {
        when (type) {
            HidConsts.TYPE_HID_SDK_CALLBACK -> onHidSdkCallback(state)
            HidConsts.TYPE_GENERAL -> onHidGeneralCallback(state)
            else -> {
                // no op
            }
        }
    }

    /**
     * The null check keeps this from running again. The scan config combines three opening
     * triggers, allows background scanning and asks for dual Bluetooth mode where supported.
     */
    fun initializeOrigo() {
        if (mobileKeysFactory == null) {
            val configuration: OrigoScanConfiguration = OrigoScanConfiguration.Builder(
                    arrayOf<OrigoOpeningTrigger>(
                            OrigoTapOpeningTrigger(application),
                            OrigoTwistAndGoOpeningTrigger(application),
                            OrigoSeamlessOpeningTrigger()
                    ),
                    arrayOf(2)
            )
                    .setAllowBackgroundScanning(true)
                    .setBluetoothModeIfSupported(OrigoBluetoothMode.DUAL)
                    .build()
            val origoApiConfiguration: OrigoApiConfiguration = OrigoApiConfiguration.Builder()
                    .setApplicationId("HID-EXAMPLE-APP")
                    .setApplicationDescription("HID-EXAMPLE-APP-1.86")
                    .setNfcParameters(OrigoNfcConfiguration.Builder().unsafeSetAttemptNfcWithScreenOff(true).build())
                    .build()
            // The SDK is a singleton, and it is initialized here with both configurations.
            val instance = OrigoMobileKeysApi.getInstance()
            instance.initialize(
                    application,
                    origoApiConfiguration,
                    configuration,
                    "YOUR_HID_APP_TOKEN"
            )

            // Only on success are the settings saved and the trigger config updated, using the
            // scan configuration built above. On failure an error is logged.
            if (instance.isInitialized) {
                val wrapper = SharedPrefWrapper(application)
                wrapper.saveHidSettings(
                        HidSettingsState(
                                Utility.getCbreConfig(application).buildingData,
                                wrapper
                        )
                )
                HidUtils.updateTriggerConfig(application, configuration)
            } else {
                Timber.e("HID failed to initialise")
            }
            mobileKeysFactory = instance
        }
    }

    /**
     * Falls back to initializeOrigo when initialize() was never called. That call assigns the
     * field unless it throws, which is what the !! relies on.
     */
    override fun getMobileKeys(): OrigoMobileKeys {
        if (mobileKeysFactory == null) {
            Timber.e("HID was unexpectedly null")
            initializeOrigo()
        }
        return mobileKeysFactory!!.mobileKeys
    }

    /**
     * Uses the same lazy fallback as getMobileKeys before reading the controller.
     */
    override fun getReaderConnectionController(): OrigoReaderConnectionController? {
        if (mobileKeysFactory == null) {
            Timber.e("HID was unexpectedly null")
            initializeOrigo()
        }
        return mobileKeysFactory!!.origiReaderConnectionController
    }

    /**
     * Returns null when there is no controller.
     */
    override fun getOrigoScanConfiguration(): OrigoScanConfiguration? {
        return getReaderConnectionController()?.scanConfiguration
    }
}
