/*
 * Sets up, starts and releases the app's mobile-access integrations, gating each step on the
 * application's flag for that integration. Construction does one-time setup: Dallanex init, HID
 * Origo init and Gallagher configuration. initialize() then starts HID, Dallanex BLE, Gallagher
 * scanning and OpenPath binding, with HID and OpenPath only while the app is in the foreground.
 * unbind() releases OpenPath, HID and the lift-off beacon manager; kill() closes Dallanex BLE;
 * unRegister() unprovisions OpenPath.
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.feature.braxos.LiftOffBeaconManager
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager
import com.dalteza.fusionapplication.feature.hid.HidServiceHolder
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore
import com.dalteza.fusionapplication.feature.openpath.OpenpathManager
import com.dalteza.fusionapplication.utility.extensions.isBraxosAvailable
import com.dalteza.fusionapplication.utility.extensions.isGallagherUser
import com.dalteza.fusionapplication.utility.extensions.isHidUser
import com.dalteza.fusionapplication.utility.extensions.isDallanexRegistered
import com.dalteza.fusionapplication.utility.extensions.isOpenPathAvailable
import kotlin.jvm.JvmField
import timber.log.Timber

class MobileAccessServiceManager(private val application: CbreApplication) {

    @JvmField
    val mobileAccessScanForDoorsDataStore: MobileAccessScanForDoorsDataStore =
        MobileAccessScanForDoorsDataStore(application)

    /**
     * Lazy, so the holder is created on the first flag-guarded access rather than for every user.
     */
    val hidServiceHolder: HidServiceHolder by lazy {
        HidServiceHolder(application)
    }

    val openpathManager: OpenpathManager by lazy {
        OpenpathManager()
    }

    val liftOffBeaconManager: LiftOffBeaconManager by lazy {
        LiftOffBeaconManager(application)
    }

    init {
        if (application.isDallanexRegistered()) {
            DallanexUtils.init(application)
        }

        if (application.isHidUser()) {
            // Any exception from Origo setup is logged, so construction continues and Gallagher is
            // still configured.
            try {
                hidServiceHolder.initializeOrigo()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        // Configured for every user, unlike initialize(), which starts scanning only for Gallagher
        // users.
        GallagherManager.configureGallagher(application)
    }

    fun initialize() {
        // HID and OpenPath are started only in the foreground; Dallanex and Gallagher are started
        // regardless.
        if (application.isForeground && application.isHidUser()) {
            try {
                hidServiceHolder.initialize()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        if (application.isDallanexRegistered()) {
            DallanexUtils.initBLE()
        }

        if (application.isGallagherUser()) {
            GallagherManager.determineScanning(application)
        }
        if (application.isForeground && application.isOpenPathAvailable()) {
            openpathManager.bind(application)
        }
    }

    fun unbind() {
        // If OpenPath is available, this touches the lazy manager, which creates it even if it was
        // never bound.
        if (application.isOpenPathAvailable()) {
            openpathManager.unbind()
        }

        if (application.isHidUser()) {
            hidServiceHolder.unbindHidService()
        }

        // Nothing in this class starts the beacon manager; this only stops it when Braxos is
        // available.
        if (application.isBraxosAvailable()) {
            liftOffBeaconManager.stop()
        }
    }

    /**
     * Only the Dallanex BLE connection is closed here. The other services are released in unbind().
     */
    fun kill() {
        if (application.isDallanexRegistered()) {
            DallanexUtils.closeBLE()
        }
    }

    /**
     * Only OpenPath is unprovisioned; the other integrations have no matching step here.
     */
    fun unRegister() {
        if (application.isOpenPathAvailable()) {
            openpathManager.unprovision()
        }
    }
}
