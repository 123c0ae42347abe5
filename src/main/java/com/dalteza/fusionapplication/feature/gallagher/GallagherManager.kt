/*
 * Wraps one MobileAccess SDK instance and copies its NFC, Bluetooth sensitivity and scan-mode
 * settings into SharedPrefWrapper so they persist across restarts. configureGallagher must run
 * first. It creates the SDK instance, restores the stored settings into it and creates the two
 * notification channels whose IDs it passes to the SDK. After that, determineScanning uses
 * building data, menu entries and registered credentials to call either startScanning or
 * stopScanning. Credentials are read back from the SDK and mapped to CardAdapterItem rows, and the
 * public functions check isGallagherInitialised but the property setters do not.
 */
package com.dalteza.fusionapplication.feature.gallagher

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.mobileaccess.model.CardAdapterItem
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.toLongDateAndTimeFormat
import com.mellarel.security.mobileaccess.BluetoothConnectionSensitivity
import com.mellarel.security.mobileaccess.BluetoothScanMode
import com.mellarel.security.mobileaccess.MobileAccess
import com.mellarel.security.mobileaccess.MobileAccessProvider
import com.mellarel.security.mobileaccess.MobileCredential
import com.mellarel.security.mobileaccess.RegistrationListener

object GallagherManager {
    /**
     * This is lateinit, so touching it before configureGallagher throws
     * UninitializedPropertyAccessException; that is why the public functions guard with
     * isGallagherInitialised.
     */
    internal lateinit var mobileAccess: MobileAccess
    /**
     * Stays null until configureGallagher runs; until then the property getters fall back to
     * defaults and the setters skip persisting.
     */
    private var sharedPrefs: SharedPrefWrapper? = null

    @JvmStatic
    fun isGallagherInitialised(): Boolean = this::mobileAccess.isInitialized

    @JvmStatic
    fun configureGallagher(application: Application) {
        val packageName = null
        val unlockedChannelId = "Gallagher Unlock Notification ChannelId"
        val foregroundChannelId = "Gallagher Foreground Notification ChannelId"
        // These two channel IDs must match the ones created in configureNotificationChannels, or
        // the SDK would post to channels that were never created.
        mobileAccess = MobileAccessProvider.configure(application, packageName, unlockedChannelId, foregroundChannelId)

        // Restore the stored NFC preference.
        sharedPrefs = SharedPrefWrapper(application)
        // sharedPrefs is assigned on the line above, so this !! and the ones below cannot hit
        // null.
        mobileAccess.setIsNfcPreferred(sharedPrefs!!.getGallagherNfcPreferred())
        // Restore the stored Bluetooth settings, falling back to defaults when the stored value is unknown.
        bluetoothScanMode =
            BluetoothScanMode.from(sharedPrefs!!.getGallagherBluetoothScanMode()) ?: BluetoothScanMode.BACKGROUND_LOW_POWER
        bluetoothSensitivity =
            BluetoothConnectionSensitivity.from(sharedPrefs!!.getGallagherBluetoothSensitivity()) ?: BluetoothConnectionSensitivity.NORMAL
        configureNotificationChannels(application)
    }

    /**
     * Reads come from preferences, not the SDK, and the getter reports NORMAL before configuration
     * or when the stored value is unrecognised.
     */
    var bluetoothSensitivity: BluetoothConnectionSensitivity
        get() = sharedPrefs?.getGallagherBluetoothSensitivity()
            ?.let { BluetoothConnectionSensitivity.from(it) } ?: BluetoothConnectionSensitivity.NORMAL
        set(value) {
            // The SDK is updated before preferences, so setting this before configureGallagher
            // throws and nothing is saved.
            mobileAccess.setBluetoothConnectionSensitivity(value)
            sharedPrefs?.setGallagherBluetoothSensitivity(value.value)
        }

    /**
     * Reports false when preferences have not been set up yet.
     */
    var isNfcPreferred: Boolean
        get() = sharedPrefs?.getGallagherNfcPreferred() ?: false
        set(value) {
            mobileAccess.setIsNfcPreferred(value)
            sharedPrefs?.setGallagherNfcPreferred(value)
        }

    /**
     * Unlike the other two properties, the getter asks the SDK directly, so even reading it needs
     * configureGallagher to have run.
     */
    var bluetoothScanMode: BluetoothScanMode
        get() = mobileAccess.getBluetoothBackgroundScanMode()
        set(value) {
            mobileAccess.setBluetoothBackgroundScanMode(value)
            sharedPrefs?.setGallagherBluetoothScanMode(value.value)
        }

    @JvmStatic
    fun registerCredential(input : String, registrationListener: RegistrationListener) {
        val domain = "commandcentre-ap-southeast-2.security.gallagher.cloud"
        // The invitation input is resolved against a fixed domain, and the registration outcome
        // arrives later through registrationListener.
        val uri = mobileAccess.resolveInvitationUri(domain, input)
        mobileAccess.registerCredential(uri, registrationListener)

    }

    @JvmStatic
    fun getMobileCredentials(resources: ResourceProvider, buildingData: BuildingDataModel) : List<CardAdapterItem>{
        // Returns an empty list instead of throwing when the SDK is not configured, and
        // determineScanning treats that empty list as a reason to stop scanning.
        return if(isGallagherInitialised()){
            mobileAccess.getMobileCredentials().mapIndexed { index, credential ->
                credential.mapToAdapterItem(index, resources, buildingData)
            }
        } else {
            emptyList()
        }
    }

    private fun MobileCredential.mapToAdapterItem(index : Int, resources: ResourceProvider, buildingData: BuildingDataModel) =
        CardAdapterItem(
            id = id,
            subtitle = buildingData.tenant,
            credentialCount = "${index + 1}".padStart(2, '0'),
            title = facilityName,
            registeredDate = resources.getString(R.string.mobile_access_registered_date, registeredDate.toLongDateAndTimeFormat(buildingData)),
        )

    @JvmStatic
    fun enableAutomaticAccess(){
        if(isGallagherInitialised()){
            mobileAccess.setAutomaticAccessEnabled(true)
        }
    }

    @JvmStatic
    fun disableAutomaticAccess(){
        if(isGallagherInitialised()){
            mobileAccess.setAutomaticAccessEnabled(false)
        }
    }

    @JvmStatic
    fun startScanning(){
        if(!isGallagherInitialised()){
            return
        }
        // Automatic access is switched on only when the stored preference is true; a false
        // preference does not switch it off here.
        if(sharedPrefs?.getGallagherAutoAccess() == true) {
            enableAutomaticAccess()
        }
        mobileAccess.setScanning(true)
    }

    @JvmStatic
    fun stopScanning(){
        if(isGallagherInitialised()) {
            mobileAccess.setScanning(false)
        }
    }

    @JvmStatic
    fun determineScanning(application: Application){
        //configure Gallagher if not already configured
        if(!isGallagherInitialised()) {
            // Configures on demand, so this can be the first entry point that is called.
            configureGallagher(application)
        }
        val cbreConfig = Utility.getCbreConfig(application)
        // Scanning starts only when three things hold: the user is flagged for this access system,
        // the building has it enabled or the menu has the "gallagher_building_access" action, and
        // at least one credential is registered. For example, an enabled building with zero
        // credentials falls through to stopScanning.
        if (cbreConfig.buildingData?.isGallagherUser == true) {
            //scan only if gallagher is enabled for the building or the gallagher menu item is present.
            //if not, then this user should not be scanning.
            if(cbreConfig.buildingData?.isGallagherEnabled == true ||
                cbreConfig.appMenuData?.any { it.action == "gallagher_building_access" } == true
                ) {
                //if user has gallagher credentials, then we can start scanning.
                val gallagherCredential = getMobileCredentials(ResourceWrapper.getInstance(), cbreConfig.buildingData)
                if(gallagherCredential.isNotEmpty()) {
                    startScanning()
                    return
                }
            }
        }
        // Every path that does not return above ends here, so scanning is switched off explicitly
        // rather than left in its previous state.
        stopScanning()


    }

    private fun configureNotificationChannels(context: Context) {
        // Throws rather than silently skipping channel creation.
        val notificationManager: NotificationManager = context.getSystemService(NotificationManager::class.java)
            ?: throw RuntimeException("Unable to get NotificationManager")

        val resources = context.resources

        // High importance with public lockscreen visibility, so unlock notifications show on the
        // lockscreen and vibrate.
        val unlockChannel = NotificationChannel("Gallagher Unlock Notification ChannelId",
            resources.getString(R.string.gallagher_notification_channel_title_unlock),
            NotificationManager.IMPORTANCE_HIGH)
        unlockChannel.setShowBadge(true)
        unlockChannel.enableVibration(true)
        unlockChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        unlockChannel.description = resources.getString(R.string.gallagher_notification_channel_description_unlock)

        // The ongoing foreground notification uses minimum importance, no badge, no vibration and
        // hidden lockscreen visibility.
        val foregroundChannel = NotificationChannel("Gallagher Foreground Notification ChannelId",
            resources.getString(R.string.gallagher_notification_channel_title_foreground),
            NotificationManager.IMPORTANCE_MIN)
        foregroundChannel.setShowBadge(false)
        foregroundChannel.enableVibration(false)
        foregroundChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
        foregroundChannel.description = resources.getString(R.string.gallagher_notification_channel_description_foreground)

        // Android allows an existing channel ID to be created again and only updates its name and
        // description, so calling configureGallagher again does not duplicate channels.
        notificationManager.createNotificationChannel(unlockChannel)
        notificationManager.createNotificationChannel(foregroundChannel)
    }
}
