/*
 * Application entry point that sets up process-wide services at startup and tracks whether the app
 * is in the foreground. onCreate runs Hilt injection first. It then initialises Firebase, logging,
 * debug tooling and config, registers the notification channels, builds the mobile access manager
 * and Firebase repository, and starts clearing old custom-field responses. Activities and dialog
 * fragments read cbreConfig and firebaseRepository by casting the application to this class. The
 * class registers itself with the process lifecycle, so its onResume and onPause keep isForeground
 * current.
 */
package com.dalteza.fusionapplication.common.base

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ApplicationObserver
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.HostDatabase
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.customfields.CustomFieldsRepository
import com.dalteza.fusionapplication.feature.debug.DebugTools
import com.dalteza.fusionapplication.feature.legal.PolicyProvider
import com.dalteza.fusionapplication.feature.legal.PolicyRepository
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager
import com.dalteza.fusionapplication.feature.pushnotifications.FirebaseRepository
import com.dalteza.fusionapplication.feature.pushnotifications.FirebaseService
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.DatadogTools
import com.dalteza.fusionapplication.utility.ReleaseTree
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp(CbreBaseApplication::class)
class CbreApplication : Hilt_CbreApplication(), DefaultLifecycleObserver {
    /**
     * Assigned in onCreate, which runs before any activity is created, so the base activity and
     * dialog fragment can read it.
     */
    lateinit var cbreConfig: CbreConfig
    lateinit var mobileAccessServiceManager: MobileAccessServiceManager
    @Inject
    lateinit var firebaseService: FirebaseService;
    lateinit var firebaseRepository: FirebaseRepository;
    /**
     * Set by the process-wide lifecycle callbacks below, so it describes the app as a whole, not
     * any single activity.
     */
    var isForeground: Boolean = false

    @Inject
    lateinit var policyRepository: PolicyRepository

    override fun onCreate() {
        // The generated Hilt parent performs field injection here, so firebaseService and
        // policyRepository can be used only after this call.
        super<Hilt_CbreApplication>.onCreate()
        FirebaseApp.initializeApp(this)
        DatadogTools.initialise(this)
        initializeTimber()
        DebugTools.onAppStartup(this)
        cbreConfig = CbreConfig(this)
        ContextWrapper.appContext = this

        AnalyticsHelper.initialize(this)

        // Stored config data is applied through AppUtil.updateConfig only when
        // Config.USE_APP_FINDER is on; this runs after cbreConfig is created above.
        if (Config.USE_APP_FINDER) {
            checkAppConfigData()
        }
        PolicyProvider(SharedPrefWrapper(this), policyRepository)
        // Channels are registered before MobileAccessServiceManager is built, so the mobile access
        // channel already exists when the manager is created.
        createNotificationChannels()
        // Deletes the channel with the old ID; the three channels created above use different IDs.
        removeDefaultChannel()
        mobileAccessServiceManager = MobileAccessServiceManager(this)
        // Needs both the injected firebaseService and the cbreConfig created above, so it must
        // stay after both.
        firebaseRepository = FirebaseRepository(cbreConfig, firebaseService)
        cleanUpCustomFieldsDB()
        // Two observers are added: ApplicationObserver, and this class itself, which updates
        // isForeground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            ApplicationObserver(this)
        )
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        isForeground = true
    }

    override fun onPause(owner: LifecycleOwner) {
        isForeground = false
    }

    private fun initializeTimber() {
        Timber.plant(ReleaseTree())
    }

    /**
     * Does nothing when no config data has been stored.
     */
    private fun checkAppConfigData() {
        val sharedPrefWrapper = SharedPrefWrapper(this)
        if (sharedPrefWrapper.hasConfigData()) {
            AppUtil.updateConfig(sharedPrefWrapper.configData)
        }
    }

    /**
     * Registers the general, badge and mobile access channels in one call; registering an existing
     * ID again updates its name and description instead of adding a duplicate.
     */
    private fun createNotificationChannels() {
        NotificationManager::class.java.also {
                val notificationManager = getSystemService(it)
                notificationManager.createNotificationChannels(
                    mutableListOf<NotificationChannel>().apply {
                        add(createGeneralChannel())
                        add(createBadgeChannel())
                        add(createMobileAccessChannel())
                    }
                )
            }
    }

    private fun removeDefaultChannel() {
        NotificationManager::class.java.also {
            val notificationManager = getSystemService(it)
            notificationManager.deleteNotificationChannel("default notification channel")
        }
    }

    /**
     * Default-importance channel that shows badges, vibrates and is fully visible on the lock
     * screen.
     */
    private fun createGeneralChannel(): NotificationChannel {
        val name = getString(R.string.general_channel_name)
        val description = getString(R.string.general_channel_name)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel =
            NotificationChannel("General notification channel", name, importance).apply {
                setShowBadge(true)
                setDescription(description)
                enableVibration(true)
                lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            }
        return channel
    }

    /**
     * Low-importance channel with no badge and no vibration, fully visible on the lock screen.
     */
    private fun createMobileAccessChannel(): NotificationChannel {
        val name = getString(R.string.mobile_access_channel_name)
        val description = getString(R.string.mobile_access_channel_name)
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel =
            NotificationChannel("Mobile access notification channel", name, importance).apply {
                setShowBadge(false)
                setDescription(description)
                enableVibration(false)
                lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            }
        return channel
    }

    /**
     * High-importance channel, so its notifications may appear as heads-up alerts; it also shows
     * badges and vibrates.
     */
    private fun createBadgeChannel(): NotificationChannel {
        val name = getString(R.string.badge_channel_name)
        val description = getString(R.string.badge_channel_description)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel =
            NotificationChannel("badge notification channel", name, importance).apply {
                setShowBadge(true)
                setDescription(description)
                enableVibration(true)
                lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            }
        return channel
    }

    /**
     * Builds a repository over the custom-field DAO and runs the cleanup in the process lifecycle
     * scope, which lasts as long as the process.
     */
    private fun cleanUpCustomFieldsDB() {
        val customFieldRepository = CustomFieldsRepository(HostDatabase.getDatabase(applicationContext).customFieldDao())
        customFieldRepository.clearOutOldResponses(ProcessLifecycleOwner.get().lifecycleScope)
    }
}
