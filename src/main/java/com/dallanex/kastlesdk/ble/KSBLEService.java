/*
 * Runs the BLE background work as an unbound Android service whose state lives in the
 * KSBLEServiceDataModel singleton. Without the BLE service permissions, onCreate stops at once.
 * Otherwise it marks the model running, goes foreground with an ongoing notification in hands-free
 * or low-power access modes, seeds the model's timestamps, and registers listeners, sensors, the
 * morning alarm job and geofences. Each onStartCommand schedules the engine's BLE process timers
 * once the model reports setup completed; until then it registers a local receiver for the setup
 * broadcast and starts setup. onDestroy undoes the foreground state and the registrations, and
 * stops the engine.
 */
package com.dallanex.kastlesdk.ble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.alarm.KSMorningAlarmManager;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.receiver.KSBLESetupCompletedReceiver;
import com.dallanex.kastlesdk.ble.receiver.KSPhoneCallStateReceiver;
import com.dallanex.kastlesdk.ble.receiver.KSScreenActionReceiver;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.ble.util.KSPermissionUtil;
import com.dallanex.kastlesdk.geofence.KSGeofenceUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

/**
 * This the KS BLE service of the KS BLE Solution.
 * 1. Initializes the BLE Service application data model.
 * 2. Registers sensors, starts Geofence setup and schedules the Morning Alarm.
 * 3. Performs setting up steps for BLE Engine and also handles the BLE Process timers.
 * 4. Uses the KSBLESensorManager, KSGeofenceUtil, KSMorningAlarmManager, KSBLEServiceEngine etc.
 */
public class KSBLEService extends Service {

    private static final String TAG = KSBLEService.class.getName();
    /**
     * Receiver for the local SETUP_BLE_MODEL broadcast. It is created in setupBLEServiceDataModel
     * and set back to null when it is unregistered.
     */
    private KSBLESetupCompletedReceiver mKSBLESetupReceiver;
    /**
     * Screen on/off receiver, created only in low-power access mode. It stays null otherwise, and
     * that null is how teardown knows whether to unregister it.
     */
    private KSScreenActionReceiver mScreenActionReceiver;
    /**
     * Call-state listener, created only when READ_PHONE_STATE is granted. Null means there is
     * nothing to detach on destroy.
     */
    private KSPhoneCallStateReceiver mKSCallStateReceiver;
    /**
     * True only after startForeground was called in onCreate, so onDestroy calls stopForeground
     * only for a service that was promoted.
     */
    private boolean mIsBLEServiceRunningInForeground;

    @Override
    public void onCreate() {
        super.onCreate();
        KSLogger.i(null, TAG, "KSBLEService onCreate executed");

        // Without the permissions the service asks to stop and returns before any flag or receiver
        // is set, so all receiver fields stay null.
        boolean permissionProvided = KSPermissionUtil.hasBLEServicePermissions(this);
        if (!permissionProvided) {
            stopSelf();
            return;
        }

        KSBLEServiceDataModel bleServiceDataModel = KSBLEServiceDataModel.getInstance();
        // Set before the rest of setup; onDestroy clears it again as its first step.
        bleServiceDataModel.setBLEServiceRunning(true);

        // Update Foreground Service Status. This needs to be enabled for Low Power and Hands-free User Access Modes.
        if (KSUserPreferenceUtil.isHandsFreeAccessMode() || KSUserPreferenceUtil.isLowPowerAccessMode()) {
            KSLogger.i(KSBLEService.class, "startService", "startForegroundCalled");
            startServiceForeground();
            mIsBLEServiceRunningInForeground = true;
        } else {
            KSLogger.i(KSBLEService.class, "startService", "startForegroundNotCalled");
            mIsBLEServiceRunningInForeground = false;
        }

        // The screen is treated as on, and the screen-on, last reader scan and last step times all
        // start at the service creation time until they are updated elsewhere.
        bleServiceDataModel.setIsDeviceScreenActionOn(true);
        bleServiceDataModel.setDeviceScreenActionOnTime(System.currentTimeMillis()); // Initially set the screen action on time as current time
        bleServiceDataModel.setLastReaderScanStartTime(System.currentTimeMillis());
        bleServiceDataModel.setLastStepDetectedTime(System.currentTimeMillis());

        // Low-power mode also listens for screen on/off and seeds its scanning time with the
        // current time.
        if (KSUserPreferenceUtil.isLowPowerAccessMode()) {
            registerReceiverForLowPowerMode();
            bleServiceDataModel.setLowPowerModeScanningTime(System.currentTimeMillis()); // Initial current time as scanning time.
        }

        // Only the call-state listener is set up here. It is skipped with a log line when
        // READ_PHONE_STATE is missing.
        registerReceivers();

        // Register Sensors
        KSBLESensorManager.getInstance().registerSensors();

        // Schedule Morning Alarm Job
        KSMorningAlarmManager.scheduleMorningAlarmJob();

        // Create Geofencing Setup
        KSGeofenceUtil.createGeofence(this);

        // The activity recognition check runs only on Android 10 (API 29) and later. In hands-free
        // or low-power mode a missing grant is logged, not enforced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if ((KSUserPreferenceUtil.isHandsFreeAccessMode() || KSUserPreferenceUtil.isLowPowerAccessMode())
                    && !KSPermissionUtil.hasActivityRecognitionPermissionGranted(this)) {
                KSLogger.i(null, TAG, "Activity Recognition permission is not granted. BLE Performance might impacted for Handsfree and LPM mode.");
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KSLogger.i(null, TAG, "KSBLEService onStartCommand executed");

        // The notification's stop button sends this action. stopSelf does not end this call, so
        // the branch below still runs for that intent. A null intent, which the system may pass
        // when it restarts a sticky service, skips the stop check.
        if (intent != null
                && null != intent.getAction()
                && intent.getAction().equals("com.dallanex.kastlesdk.intent_action_stop_ble_service")) {
            stopSelf();
        }

        // With setup done, initialization is marked once and the timers are scheduled on every
        // start command. Otherwise the setup receiver is registered and setup begins.
        if (KSBLEServiceDataModel.getInstance().isSetupCompleted()) {
            // Mark initialization done and schedule the BLE Process Timers
            if (!KSBLEServiceDataModel.getInstance().isIsInitializationDone()) {
                KSBLEServiceDataModel.getInstance().setIsInitializationDone(true);
            }
            KSBLEServiceEngine.getInstance().scheduleBLEProcessTimers();
        } else {
            //Setup BLE Service Data model and wait for the setup completed broadcast.
            setupBLEServiceDataModel();
        }

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Teardown clears the running flag first. It then leaves the foreground, detaches
        // receivers and sensors, stops the engine and resets the model through the manager.
        KSBLEServiceDataModel.getInstance().setBLEServiceRunning(false);
        KSLogger.i(null, TAG, "KSBLEService onDestroy executed");

        if (mIsBLEServiceRunningInForeground) {
            stopForeground(true);
            KSLogger.i(null, TAG, "KSBLEService Stop Foreground Service");
            mIsBLEServiceRunningInForeground = false;
        }

        unregisterReceiver();
        KSBLESensorManager.getInstance().clearInstance();

        KSBLEServiceEngine.getInstance().stopEngineEnvironment();
        KSBLEManager.getInstance().resetBLEServiceDataModel();

        KSBLEServiceDataModel.getInstance().setIsDeviceScreenActionOn(false);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    /**
     * Builds the ongoing, high-priority service notification on the channel from
     * createNotificationChannel and promotes the service with notification id 101. The
     * notification's one action carries the stop-service PendingIntent.
     */
    private void startServiceForeground() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String notificationChannelId = createNotificationChannel(notificationManager);
        Notification notification = new NotificationCompat.Builder(this, notificationChannelId)
                .setOngoing(true)
                .setSmallIcon(KSBLEUtil.getNotificationSmallIconResId(this))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setChannelId(notificationChannelId)
                .setContentTitle(KSBLEUtil.getNotificationContentTitle(this))
                .setContentText(KSBLEUtil.getNotificationBLEServiceContentText(this))
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setColor(KSBLEUtil.getNotificationColor(this))
                .addAction(1001
                        , getString(R.string.notification_ble_service_action_stop_service)
                        , getStopServicePendingIntent()
                ).build();

        startForeground(101, notification);
        KSLogger.i(null, TAG, "KSBLEService running in foreground");
    }

    /**
     * Creates or refreshes a high-importance channel with a fixed id and returns that id for the
     * builder. NotificationChannel needs API 26 or later. Being static, the method needs only a
     * NotificationManager.
     */
    public static String createNotificationChannel(NotificationManager notificationManager) {
        String channelId = "com.dallanex.kastlesdk.ble_solution_service_notification_id";
        String channelName = "com.dallanex.kastlesdk.ble_solution_service_notification_name";
        NotificationChannel notificationChannel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // A null sound makes notifications on this channel silent.
        notificationChannel.setSound(null, null);
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;
    }

    /**
     * Targets this service with the stop action that onStartCommand checks. FLAG_ONE_SHOT lets the
     * PendingIntent be sent only once.
     */
    private PendingIntent getStopServicePendingIntent(){
        Intent intent = new Intent(this, KSBLEService.class);
        intent.setAction("com.dallanex.kastlesdk.intent_action_stop_ble_service");
        return PendingIntent.getService(this, 1001,
                intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Registers the local receiver for the SETUP_BLE_MODEL action before setupBLEServiceData
     * starts, so a completion broadcast sent during setup already has a receiver.
     */
    private void setupBLEServiceDataModel() {
        mKSBLESetupReceiver = new KSBLESetupCompletedReceiver();
        LocalBroadcastManager.getInstance(KSBLEService.this)
                .registerReceiver(mKSBLESetupReceiver, new IntentFilter("SETUP_BLE_MODEL"));
        KSBLEServiceDataModel.getInstance().setupBLEServiceData(this);
    }

    private void registerReceivers() {
        if (KSPermissionUtil.hasReadPhoneStatePermission(this)) {
            mKSCallStateReceiver = new KSPhoneCallStateReceiver();
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
            telephonyManager.listen(mKSCallStateReceiver, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            KSLogger.i(null, TAG, "Not possible to register to listen Phone Call Hook Event as READ PHONE STATE Permission not provided by user");
        }
    }

    /**
     * Screen on/off broadcasts are registered at runtime on the service context, matching the
     * Context.unregisterReceiver call in teardown.
     */
    private void registerReceiverForLowPowerMode() {
        mScreenActionReceiver = new KSScreenActionReceiver();
        IntentFilter screenOnFilter = new IntentFilter();
        screenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenActionReceiver, screenOnFilter);
    }

    /**
     * Private no-argument overload; the one-argument call inside it is Context.unregisterReceiver.
     * Only the setup receiver field is reset to null. The call-state listener is detached by
     * listening with LISTEN_NONE.
     */
    private void unregisterReceiver() {
        if (null != mKSBLESetupReceiver) {
            LocalBroadcastManager.getInstance(KSBLEService.this).unregisterReceiver(mKSBLESetupReceiver);
            mKSBLESetupReceiver = null;
        }

        if (null != mScreenActionReceiver) {
            unregisterReceiver(mScreenActionReceiver);
        }

        if (null != mKSCallStateReceiver) {
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
            telephonyManager.listen(mKSCallStateReceiver, PhoneStateListener.LISTEN_NONE);
        }
    }
}
