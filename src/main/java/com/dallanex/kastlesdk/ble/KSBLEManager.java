package com.dallanex.kastlesdk.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dallanex.kastlesdk.KSInitBLECallback;
import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.telmetia.model.KSBLETelmetiaDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEElevatorReader;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.process.KSHeartBeatPresenter;
import com.dallanex.kastlesdk.ble.receiver.KSBluetoothReceiver;
import com.dallanex.kastlesdk.ble.receiver.KSLocationReceiver;
import com.dallanex.kastlesdk.ble.util.KSBLEElevatorUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.ble.util.KSPermissionUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.permission.KSPermission;
import com.dallanex.kastlesdk.permission.KSPermissionsStatusCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCallElevator;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSDDElevatorDescription;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSBLEBeacon;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Singleton that starts and stops the BLE service, registers the Bluetooth and location receivers,
 * and forwards state to client callbacks. All client callbacks are held as weak references and are
 * treated as unregistered once collected.
 */
public class KSBLEManager {
    private static final String TAG = KSBLEManager.class.getName();
    private static KSBLEManager SInstance;
    private KSBluetoothReceiver mBluetoothReceiver;
    private KSLocationReceiver mLocationReceiver;
    private WeakReference<KSBLECallback> mBLECallback;
    private WeakReference<KSBLEElevatorCallback> mBLEElevatorCallback;
    private WeakReference<KSBLEDDElevatorDescriptionCallback> mDdElevatorDescriptionCallback;


    /**
     * This method is used to create/get instance of KSBLEManager.
     *
     * @return KSBLEManager     Instance of KSBLEManager
     */
    public static KSBLEManager getInstance() {
        // Checked again under the lock, so threads racing on the first call create only one
        // instance.
        if (SInstance == null) {
            synchronized (KSBLEManager.class) {
                if (SInstance == null) {
                    SInstance = new KSBLEManager();
                }
            }
        }
        return SInstance;
    }

    /**
     * Default constructor
     */
    private KSBLEManager() {
    }


    /**
     * NOTE : Deprecated, use {@link #initialize(KSInitBLECallback)} which notifies the client application about the failure cause.
     *
     * This method is used to initialize BLE solution of Dallanex SDK.
     * If the Dallanex SDK permissions are not granted, they are requested from the given activity.
     * After asking permission , client application should call `updateOnRequestPermissionsResult()` in onRequestPermissionsResult of activity.
     * If the BLE specific permissions are not granted then BLE Solution of Dallanex SDK will not be started.
     *
     * @param activity Activity used for asking permission.
     */
    @Deprecated
    public synchronized void initialize(Activity activity) {
        KSLogger.d(null, TAG, "initialize");
        if (!KSBLEUtil.isValidUser()) {
            KSLogger.i(null, TAG, "User not registered or Authorized. Init BLE Failed");
            return;
        }

        // Pending tasks are scheduled only when no registration is in progress.
        if (!KSBLEUtil.isRegistrationInProgress())
            KSBLEUtil.scheduleDallanexPendingTasks();

        // The permission result arrives later through onRequestPermissionsResult. The check below
        // sees the state from before the user answers, so the service is normally started by
        // updateOnRequestPermissionsResult instead.
        if (!KSPermissionUtil.hasDallanexSDKPermissions(DallanexManager.getInstance().getAppContext())) {
            requestPermissionForDallanexSDK(activity);
        }

        if (!KSPermissionUtil.hasBLEServicePermissions(DallanexManager.getInstance().getAppContext()))
            return;

        // start BLE
        KSBLEManager.getInstance().startBLEService(1);
    }

    /**
     * This method is used to initialize BLE solution of Dallanex SDK.
     * If the user is not authorized, BLE is not enabled for the user or one or more permissions are denied,
     * the callback is notified with the failure cause, otherwise with success.
     * After asking permission , client application should call `updateOnRequestPermissionsResult()` in onRequestPermissionsResult of activity.
     * If the BLE specific permissions are not granted then BLE Solution of Dallanex SDK will not be started.
     *
     * @param initBLECallback - It keep callback reference for notifying application on success and error case of this method.
     */
    public synchronized void initialize(KSInitBLECallback initBLECallback) {
        KSLogger.d(null, TAG, "initialize");
        if (!KSBLEUtil.isValidUser()) {
            // Failure code 1. Nothing else, including pending tasks and the service, is touched
            // for an unauthorized user.
            notifyForInitCallback(initBLECallback, 1, R.string.error_message_init_ble_user_unauthorized);
            KSLogger.i(null, TAG, "User not registered or Authorized. Init BLE Failed");
            return;
        }

        if (!KSBLEUtil.isRegistrationInProgress())
            KSBLEUtil.scheduleDallanexPendingTasks();

        // Stops a possibly running service and reports code 3 before permissions are checked, so a
        // non-BLE user never reaches the permission checks.
        if (!KSAppPreference.getIsBLEEnabled()) {
            getInstance().stopBLEService();
            notifyForInitCallback(initBLECallback, 3, R.string.non_ble_user_error);
            return;
        }

        // Denied permissions are reported as failure code 2, but the method does not return. If
        // the BLE-specific permissions are among the granted ones, the service still starts below,
        // even though the client has just received onInitFailure.
        List<KSPermission> deniedPermissions = KSPermissionUtil.getDeniedPermissionList(DallanexManager.getInstance().getAppContext());
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            notifyForInitCallback(initBLECallback, 2, R.string.error_message_app_settings_permission, deniedPermissions);
        } else if (initBLECallback != null) {
            initBLECallback.onInitSuccess();
        }

        if (!KSPermissionUtil.hasBLEServicePermissions(DallanexManager.getInstance().getAppContext())) {
            KSLogger.i(null, TAG, "BLE Specific Permission not granted.");
            return;
        }

        // start BLE as all permission granted
        KSBLEManager.getInstance().startBLEService(1);
    }


    /**
     * This method is used to update Dallanex SDK's internal state after receiving callback from
     * onRequestPermissionsResult method of ActivityCompat.
     * If BLE specific permission is granted by user then it will initiate registering of bluetooth and location provider
     * o/w it will consider application does not have permission to execute BLE.
     */
    public void updateOnRequestPermissionsResult() {
        boolean permissionGranted = KSPermissionUtil.hasBLEServicePermissions(DallanexManager.getInstance().getAppContext());
        KSLogger.i(null, TAG, "Permission Status of BLE Solution - Granted : " + permissionGranted);
        if (permissionGranted) {
            // Receivers are registered only here and after a grant. registerReceivers repeats the
            // permission check itself.
            registerReceivers(); // register Receiver for when permissions are accepted
            KSBLEManager.getInstance().startBLEService(1); // start BLE
        }
    }

    /**
     * Same as {@link KSBLEManager#updateOnRequestPermissionsResult()}, but additionally notifies the application
     * about the permission status.
     *
     * @param permissionsStatusCallback CallBack for notifying application regarding permission denied/Granted and also which permission denied.
     *                                  - In case of all permission granted permissionsStatusCallback.onPermissionStatusUpdate(true, null);
     *                                  - In case of permission denied permissionsStatusCallback.onPermissionStatusUpdate(false, List<KSPermission>);
     */
    public void updateOnRequestPermissionsResult(KSPermissionsStatusCallback permissionsStatusCallback) {
        // Dallanex SDK Permission status Notify to application
        List<KSPermission> deniedPermissions = KSPermissionUtil.getDeniedPermissionList(DallanexManager.getInstance().getAppContext());
        // The else binds to the inner size check. With a null callback nothing is notified, but
        // the state update and service start below still run.
        if (permissionsStatusCallback != null)
            if (deniedPermissions.size() > 0)
                permissionsStatusCallback.onPermissionStatusUpdate(false, deniedPermissions);
            else
                permissionsStatusCallback.onPermissionStatusUpdate(true, null);

        updateOnRequestPermissionsResult();
    }

    /**
     * The Bluetooth receiver is registered whenever BLE permissions are held. The location
     * receiver is registered on every version below API 31. On 31+ it is registered only when
     * location is required for Telmetia scanning, matching the switch check that treats location
     * as on from API 31.
     */
    public void registerReceivers() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            // bluetooth
            if (KSPermissionUtil.hasBLEServicePermissions(context)) {
                mBluetoothReceiver = new KSBluetoothReceiver();
                context.registerReceiver(mBluetoothReceiver,
                        new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    mLocationReceiver = new KSLocationReceiver();
                    context.registerReceiver(mLocationReceiver,
                            new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
                } else if (isLocationServiceRequiredForTelmetiaScanning()) {
                    mLocationReceiver = new KSLocationReceiver();
                    context.registerReceiver(mLocationReceiver,
                            new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
                }
            }
        }
    }

    /**
     * Fields are nulled after unregistering, so a second call does not unregister the same
     * receiver again. Android throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    public void unregisterReceiver() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            // Bluetooth Off
            if (mBluetoothReceiver != null) {
                context.unregisterReceiver(mBluetoothReceiver);
                mBluetoothReceiver = null;
            }

            // GPS Off
            if (mLocationReceiver != null) {
                context.unregisterReceiver(mLocationReceiver);
                mLocationReceiver = null;
            }
        }
    }

    public void startBLEService(int bleExecutionMode) {
        startBLEService(bleExecutionMode, false);
    }

    /**
     * Checks run in this order: context, user, BLE permission, switches, background location,
     * Telmetia location notice. The first failure returns without starting. Failures from the
     * user, permission and switch checks are reported through notifyState.
     */
    public void startBLEService(int bleExecutionMode, boolean isBleExecutionModeUpdated) {
        KSLogger.d(null, TAG, "startBLEService: mode: " + bleExecutionMode);
        Context context = DallanexManager.getInstance().getAppContext();

        if (context == null) {
            KSLogger.i(null, TAG, "BLE Service can not be start as context is null");
            return;
        }

        if (!KSBLEUtil.isValidUser()) {
            KSLogger.i(null, TAG, "User not authorized or token invalidApp can not start BLE Service");
            notifyIfUserNotAuthorized();
            return;
        }

        if (!KSPermissionUtil.hasBLEServicePermissions(DallanexManager.getInstance().getAppContext())) {
            KSLogger.i(null, TAG, "BLE specific permission are not granted currently. App can not start BLE Service");
            notifyIfBLEPermissionNotGranted();
            return;
        }

        if (notifyIfBluetoothAndLocationSwitchOff()) {
            KSLogger.i(null, TAG, "Either Bluetooth or Location / Bluetooth and Location are currently toggled off.App can not start BLE Service");
            return;
        }

        // Special check for android version 10 and 11 for checking BACKGROUND_LOCATION permission
        if (isBleExecutionModeUpdated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!KSPermissionUtil.hasLocationBackgroundPermissionGranted(context)) {
                if (!KSBLEServiceDataModel.getInstance().isIsAppScreenOn()) {
                    KSLogger.i(null, TAG, "Skip Start BLE Service as ACCESS_LOCATION_BACKGROUND permission is not granted and app is in background.");
                    return;
                }
            }
        }

        notifyIfLocationServiceRequiredForTelmetiaScanning();

        execute(bleExecutionMode);
    }

    /**
     * Start the appropriate service according to the application mode
     *
     * @param bleExecutionMode : Current BLE Service Execution mode
     */
    private synchronized void execute(int bleExecutionMode) {

        KSLogger.d(null, TAG, "execute: mode: " + bleExecutionMode);

        /**
         * In case of application is in foreground, No need to check office hours
         * **/
        if (KSBLEServiceDataModel.getInstance().isIsAppScreenOn()) {
            KSLogger.i(null, TAG, "App screen is on dont need to validate office hours ");
        } else if (bleExecutionMode == 2 || bleExecutionMode == 3) {

            // Force Stop was initiated
            if (KSAppPreference.isBLEServiceForceStoped()) {
                KSLogger.i(null, TAG, "Not Starting BLE Service as Service is force stopped and can be start in APP_LAUNCH_MODE");
                return;
            }

            // Foreground mode is specified and app screen is off
            if (KSUserPreferenceUtil.isForegroundAccessMode() && !KSBLEServiceDataModel.getInstance().isIsAppScreenOn()) {
                KSLogger.i(null, TAG, "Not Starting BLE Service as BLE Service Mode is Foreground and app screen is off");
                return;
            }

            // Out of Office Hours
            if (bleExecutionMode == 3) {
                if (!KSUserPreferenceUtil.isCurrentTimeIsWorkingHours()) {
                    KSLogger.i(null, TAG, "Not Starting BLE Service due to current time which is not in working hours");
                    return;
                }
            }
        }

        Context context = DallanexManager.getInstance().getAppContext();

        if (context != null) {
            KSLogger.i(null, TAG, "Request to start BLE Service");

            // The force-stop flag is cleared only after a start request is actually made. A
            // force-stopped service therefore stays off for modes 2 and 3 until it is started
            // through mode 1 or with the screen on.
            if (KSAppPreference.getIsBLEEnabled()) {
                startService(context);

                // Reset force stop flag
                KSAppPreference.saveBLEServiceForceStopFlag(false);
            }
        } else {
            KSLogger.i(null, TAG, "BLE Service can not be start as context is null");
        }
    }

    /**
     * Program to start the service
     */
    private synchronized void startService(final Context context) {
        final Intent intent = new Intent(context, KSBLEService.class);
        // Hands-free and low-power modes start the service as a foreground service, posted to the
        // main looper. Any exception from that start is only logged, so a refused start is
        // invisible to callers. Other modes call startService on the calling thread, and its
        // exceptions propagate.
        if (KSUserPreferenceUtil.isHandsFreeAccessMode() || KSUserPreferenceUtil.isLowPowerAccessMode()) {
            final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(() -> {
                try {
                    KSLogger.i(this.getClass(), "startService", "ServiceForegroundCalled");
                    context.startForegroundService(intent);
                } catch (Exception e) {
                    KSLogger.e(KSBLEManager.class, "startService", e.getMessage());
                }
            });
        } else {
            context.startService(intent);
        }
    }

    /**
     * This method is used to stop the BLE service.
     */
    public synchronized void stopBLEService() {
        Context context = DallanexManager.getInstance().getAppContext();
        // Stopping a service that is not running has no effect.
        if (context != null)
            context.stopService(new Intent(context, KSBLEService.class));
    }

    /**
     * This method is used to clear the properties held by KSBLEServiceDataModel.
     **/
    void resetBLEServiceDataModel() {
        KSBLEServiceDataModel.getInstance().clearBLEServiceProperties();
    }

    /**
     * This method is used to request the permissions required for Dallanex SDK.
     *
     * @param activity Activity required to ask for permission
     */
    private void requestPermissionForDallanexSDK(Activity activity) {
        KSLogger.i(null, TAG, "Request Permission for App which are required for BLE Solution");
        // The result comes back through the activity's onRequestPermissionsResult with this
        // request code.
        KSPermissionUtil.requestDallanexSDKPermissions(activity, 1001);
    }

    /**
     * This method is used to check whether device Bluetooth and GPS or Bluetooth or GPS is toggled off or not.
     * If any of these toggle is off then this method return true else false.
     * This method also display appropriate error message for client application as per toggle states.
     *
     * @return boolean `true` in case Bluetooth or GPS or Bluetooth and GPS is toggled off, o/w `false`.
     */
    private boolean notifyIfBluetoothAndLocationSwitchOff() {
        boolean isSwitchOff = false;
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            boolean bleOn = KSBLEUtil.isBluetoothEnabled(context);
            boolean locationOn = false;
            // From API 31 (S) location is treated as on, so error codes 2 and 3 are only produced
            // below S. For example, on API 30 with Bluetooth on and location off, the client gets
            // code 2 and this method returns true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                locationOn = KSBLEUtil.isLocationProviderEnabled(context);
            } else {
                locationOn = true;
            }

            // The client is notified only while a callback is alive, but the on/off result is
            // always computed. When both switches are on, code 0 with the door-not-in-range
            // message is still sent, so every start attempt with the home screen in front produces
            // a notifyState.
            if (isHomeScreenInFront()) {
                KSBLEReaderErrorModel errorModel = new KSBLEReaderErrorModel();
                if (!bleOn && !locationOn) {
                    errorModel.setErrorCode(3);
                    errorModel.setErrorMessage(DallanexManager.getInstance().getAppContext().getString(R.string.notification_action_switch_on_bluetooth_and_location));
                } else if (!bleOn) {
                    errorModel.setErrorCode(1);
                    errorModel.setErrorMessage(DallanexManager.getInstance().getAppContext().getString(R.string.notification_action_switch_on_bluetooth));
                } else if (!locationOn) {
                    errorModel.setErrorCode(2);
                    errorModel.setErrorMessage(DallanexManager.getInstance().getAppContext().getString(R.string.notification_action_switch_on_location));
                } else {
                    errorModel.setErrorCode(0);
                    errorModel.setErrorMessage(DallanexManager.getInstance().getAppContext().getString(R.string.notification_error_door_not_in_range));
                }
                notifyState(errorModel);
            }

            if (!bleOn || !locationOn)
                isSwitchOff = true;
        }
        return isSwitchOff;
    }


    /**
     * This method is used to notify client application that Device GPS Settings is off but it is required
     * for Telmetia Reader Scanning.
     */
    private void notifyIfLocationServiceRequiredForTelmetiaScanning() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            boolean locationOn = KSBLEUtil.isLocationProviderEnabled(context);
            // Unlike the switch check above, this reads the location provider on every API level.
            // It only reports when location is required, meaning API 31+ with Telmetia 2 locks
            // supported. Code 501 does not stop the service from starting.
            if (!locationOn && isLocationServiceRequiredForTelmetiaScanning()) {

                final KSBLEReaderErrorModel finalErrorModel = new KSBLEReaderErrorModel();
                finalErrorModel.setErrorCode(501);
                finalErrorModel.setErrorMessage(DallanexManager.getInstance().getAppContext().getString(R.string.notification_action_switch_on_location_for_telmetia_scan));

                // The notification is delivered on a new thread. Because notifyState is
                // synchronized, it waits until the caller releases the manager lock, for example
                // when called from registerReaderCallback.
                new Thread(new Runnable() {
                    public void run() {
                        notifyState(finalErrorModel);
                    }
                }).start();
            }
        }
    }

    private void notifyIfBLEPermissionNotGranted() {
        KSBLEReaderErrorModel errorModel = new KSBLEReaderErrorModel();

        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                errorModel.setErrorMessage(context.getString(R.string.notification_action_ble_permission_not_granted_above_r));
            } else {
                errorModel.setErrorMessage(context.getString(R.string.notification_action_ble_permission_not_granted));
            }
            // Code 10. From API 31 a different message is used, because the BLE permissions differ
            // there.
            errorModel.setErrorCode(10);
            notifyState(errorModel);
        }
    }

    private void notifyIfUserNotAuthorized() {
        KSBLEReaderErrorModel errorModel = new KSBLEReaderErrorModel();

        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            errorModel.setErrorMessage(context.getString(R.string.notification_action_user_not_authorized));
            // Code 9, sent when startBLEService finds the user not authorized.
            errorModel.setErrorCode(9);
            notifyState(errorModel);
        }
    }

    public void updateBluetoothState(boolean isBluetoothEnabled) {
        // When Bluetooth comes on, residential enterprises use mode 2 and others use mode 3, which
        // adds the working-hours check. Both pass true so the API 29–30 background location check
        // applies.
        if (isBluetoothEnabled) {
            if (KSAppPreference.isEnterpriseTypeResidential()) {
                startBLEService(2, true);
            } else {
                startBLEService(3, true);
            }
        } else {
            notifyIfBluetoothAndLocationSwitchOff();
            stopBLEService();
        }
    }

    /**
     * This method is used to update Dallanex SDK's internal state when the device GPS settings change.
     * If GPS is switched on, an immediate process is scheduled when the service is running and location is required for
     * Telmetia scanning, and the BLE service is started.
     * If GPS is switched off, the BLE service is stopped unless location is required for Telmetia scanning, in which case
     * the client application is notified.
     *
     * @param isLocationProviderEnabled boolean true if device GPS settings is ON , o/w false
     */
    public void updateLocationProviderState(boolean isLocationProviderEnabled) {
        if (isLocationProviderEnabled) {

            // The engine is rescheduled only when the service is already running and location is
            // required. startBLEService is then called in every case, running through all its
            // checks again.
            if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning() && isLocationServiceRequiredForTelmetiaScanning()) {
                KSBLEServiceEngine.getInstance().scheduleForImmediateProcess();
            }

            if (KSAppPreference.isEnterpriseTypeResidential()) {
                startBLEService(2, true);
            } else {
                startBLEService(3, true);
            }
        } else {
            // Below API 31, or on 31+ without Telmetia 2 locks, turning location off stops the
            // service. On API 31+ with Telmetia 2 locks, the service keeps running and only code
            // 501 is sent.
            if (!isLocationServiceRequiredForTelmetiaScanning()) {
                notifyIfBluetoothAndLocationSwitchOff();
                stopBLEService();
            } else {
                notifyIfLocationServiceRequiredForTelmetiaScanning();
            }
        }
    }

    /**
     * This method forwards a connection request for the given reader to `KSBLEServiceEngine`
     * while the home screen is in front.
     *
     * @param bleReaderModel bleReaderModel is holding device information
     */
    public synchronized void connectToDevice(KSBLEReaderModel bleReaderModel) {
        //Update door status only when activity is running
        if (isHomeScreenInFront()) {
            KSLogger.i(null, TAG, "New Connection Requested by App...");
            KSBLEServiceEngine.getInstance().connectToDevice(bleReaderModel);
        }
    }

    public synchronized void selectTouchlessElevatorDestinationFloor(KSElevatorFloor destinationFloor) {
        // The saved floor takes priority over default floors when reader status is built.
        KSBLEElevatorUtil.saveSelectedDestinationFloor(destinationFloor);
    }

    /**
     * This method is used to check whether home screen is in front, it is checked by whether the weak reference of KSBLECallback
     * or KSBLEElevatorCallback is available or not.
     *
     * @return boolean  true if application is in foreground, false otherwise
     */
    public synchronized boolean isHomeScreenInFront() {
        // This is the only foreground signal used for notifications. It depends solely on the
        // reader and elevator weak references, so a collected callback counts as absent. The DD
        // description callback is not considered.
        return (mBLECallback != null && mBLECallback.get() != null) || (mBLEElevatorCallback != null && mBLEElevatorCallback.get() != null);
    }

    /**
     * This method is used to restart the service
     */
    public void onBLEServiceExecutionModeChange() {
        //Restart the Service
        stopBLEService();
        // This restart goes through all startBLEService checks, so the service stays stopped if
        // any of them fails.
        startBLEService(1);
    }

    /**
     * This method is used to save the status of app screen and start, stop or reschedule the BLE Service accordingly.
     *
     * @param isScreenOn value set for screen status(on/Off)
     */
    public synchronized void onAppScreenOnOff(boolean isScreenOn) {
        // Saved first, because startBLEService and execute read the screen state.
        KSBLEServiceDataModel.getInstance().setIsAppScreenOn(isScreenOn);

        // In foreground access mode, the screen state alone decides start or stop. In other modes,
        // screen-on starts a stopped service. Otherwise, with Telmetia 2 locks supported, a
        // running service is rescheduled or a stopped one started, on screen-off as well.
        // Screen-off without Telmetia 2 locks does nothing.
        if (KSUserPreferenceUtil.isForegroundAccessMode()) {
            if (isScreenOn) {
                startBLEService(1);
            } else {
                stopBLEService();
            }
        } else if (isScreenOn && !KSBLEServiceDataModel.getInstance().isBLEServiceRunning()) {
            startBLEService(1);
        } else if (KSAppPreference.isTelmetia2LocksSupported()) {
            if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning()) {
                KSBLEServiceEngine.getInstance().scheduleForImmediateProcess();
            } else {
                startBLEService(1);
            }
        }
    }

    /**
     * This method registers the client application level callback as a weak reference in KSBLEManager.
     * If the BLE Service is running an immediate process is scheduled, otherwise the BLE Service is started.
     *
     *@param bleCallback        bleCallback interface callback for client application level
     * */
    public synchronized void registerReaderCallback(KSBLECallback bleCallback) {
        // The callback is held weakly. The client must keep its own strong reference, or
        // notifications silently stop once it is collected.
        this.mBLECallback = new WeakReference<>(bleCallback);

        // The heartbeat time check receives the strong callback, not the weak reference.
        new KSHeartBeatPresenter().checkTimeDifference(bleCallback);

        // A running service is rescheduled instead of restarted, and the Telmetia location notice
        // is repeated for the new screen.
        if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning()) {
            notifyIfLocationServiceRequiredForTelmetiaScanning();
            // Scheduling immediate schedule
            KSBLEServiceEngine.getInstance().scheduleForImmediateProcess();
        } else {
            startBLEService(1);
        }
    }

    /**
     * This method is used to flush the already registered interface by nulling the callback reference.
     */
    public synchronized void unregisterReaderCallback() {
        // Clearing the reference is enough, because every notification path checks it for null.
        this.mBLECallback = null;
    }

    public synchronized void registerElevatorCallback(KSBLEElevatorCallback elevatorCallback) {
        this.mBLEElevatorCallback = new WeakReference<>(elevatorCallback);
    }

    public synchronized void unregisterElevatorCallback() {
        this.mBLEElevatorCallback = null;
    }

    /**
     * This method is used to register Callback for {@link KSDDElevatorDescription}. Client application use this method
     * to register callback for DD (Destination Dispatch) Elevator Request.
     *
     * @param ddElevatorDescriptionCallback Callback for DD Elevator Description response.
     * @see {@link KSDDElevatorDescription}.
     */
    public synchronized void registerDDElevatorDescriptionCallback(KSBLEDDElevatorDescriptionCallback ddElevatorDescriptionCallback) {
        this.mDdElevatorDescriptionCallback = new WeakReference<>(ddElevatorDescriptionCallback);
    }

    public synchronized void unregisterDDElevatorDescriptionCallback() {
        this.mDdElevatorDescriptionCallback = null;
    }

    /**
     * This method is used for intimated application client for device state change.
     *
     * @param deviceInfo Reader Device which state is changes after BLE Connection/Request procedure performed.
     * @param isReplay   boolean flag telling whether the reader door has been opened
     */
    synchronized void updateReaderStatusOnUserInterface(KSBLEDevice deviceInfo, boolean isReplay) {
        //Update door status only when activity is running
        if (isHomeScreenInFront()) {
            KSBLEReaderModel bleReaderModel = new KSBLEReaderModel();
            // A new reader model is built on each call from the device and its reader network
            // data.
            if (deviceInfo != null) {
                KSReaderNetworkData dallanexReaderModel = deviceInfo.getAuthorizeReader();
                if (dallanexReaderModel != null) {
                    bleReaderModel.setReaderId(deviceInfo.getReaderId());
                    bleReaderModel.setReaderRSSI(deviceInfo.getRssi());
                    bleReaderModel.setIsDoorOpened(isReplay);
                    bleReaderModel.setReaderZone(dallanexReaderModel.getReaderZone());
                    bleReaderModel.setDescription(dallanexReaderModel.getDescription());
                    bleReaderModel.setNCBLEIntentRequired(dallanexReaderModel.getNCBLEIntentRequired());
                    bleReaderModel.setDoorOpenTime(dallanexReaderModel.getDoorOpenTime());
                    bleReaderModel.setIdentifier(deviceInfo.getHardwareAddress());
                    bleReaderModel.setBuildingId(dallanexReaderModel.getBuildingId());

                    // Telmetia devices always get mode of operation 3, whatever the network data
                    // says. The device type must be non-null here.
                    if (deviceInfo.getDeviceType().equals("TELMETIA")) {
                        bleReaderModel.setReaderModeOfOperation(3);
                        bleReaderModel.setReaderModeOfOperationString(KSBLEUtil.getReaderModeOfOperation(DallanexManager.getInstance().getAppContext(), 3));
                        bleReaderModel.setReaderType(dallanexReaderModel.getReaderLocation());
                        bleReaderModel.setReaderTypeString(dallanexReaderModel.getReaderLocationString());
                    } else {
                        bleReaderModel.setReaderModeOfOperation(dallanexReaderModel.getReaderModeOfOperation());
                        bleReaderModel.setReaderModeOfOperationString(dallanexReaderModel.getModeOfOperationString());
                        bleReaderModel.setReaderType(dallanexReaderModel.getReaderLocation());
                        bleReaderModel.setReaderTypeString(dallanexReaderModel.getReaderLocationString());
                    }

                    // Tapping is disabled only when getModeOfOperation returns 9. This is a
                    // different getter from the one used for the reader mode above.
                    if (dallanexReaderModel.getModeOfOperation() == 9)
                        bleReaderModel.setIsReaderTappingEnabled(false);
                    else
                        bleReaderModel.setIsReaderTappingEnabled(true);

                    // Elevator floor data is filled only when the reader is a smart elevator
                    // reader and touchless is supported for the building.
                    if (dallanexReaderModel.isSmartElevatorReader() && dallanexReaderModel.isTouchlessElevatorSupportedForBuilding()) {
                        bleReaderModel.setIsSmartElevatorReader(dallanexReaderModel.isSmartElevatorReader());
                        if(dallanexReaderModel.getElevatorBuilding()!=null){
                            bleReaderModel.setElevatorFloorList(dallanexReaderModel.getElevatorBuilding().getElevatorFloorList());
                            if(dallanexReaderModel.getFloorDescription()!=null){
                                String currentFloorID = String.valueOf(dallanexReaderModel.getFloorId());
                                String floorDescription = dallanexReaderModel.getFloorDescription();
                                KSLogger.i(KSBLEManager.class, "updateReaderStatusOnUserInterface", "Reader current FloorID and description : "+currentFloorID+" : "+floorDescription);
                            }else{
                                String currentFloorID = String.valueOf(dallanexReaderModel.getFloorId());
                                KSLogger.i(KSBLEManager.class, "updateReaderStatusOnUserInterface", "Reader current FloorID : "+currentFloorID);
                            }

                            KSElevatorFloor selectedFloor = KSBLEElevatorUtil.getSelectedDestinationFloor(dallanexReaderModel);

                            // Destination floor priority: the floor saved through
                            // selectTouchlessElevatorDestinationFloor, then the in-car reader's
                            // floor, then the building's default floor.
                            if(selectedFloor == null){
                                if(dallanexReaderModel.isTypeCIElevatorInCarReader()){
                                    bleReaderModel.setCurrentDestinationFloor(KSBLEElevatorUtil.getDestinationFloorForInCarReader(dallanexReaderModel));
                                }else {
                                    bleReaderModel.setCurrentDestinationFloor(KSBLEElevatorUtil.getDefaultFloorNumber(dallanexReaderModel, dallanexReaderModel.getElevatorBuilding()));
                                }
                            }else {
                                bleReaderModel.setCurrentDestinationFloor(selectedFloor);
                            }

                        }

                    }
                    bleReaderModel.setDeviceType(deviceInfo.getDeviceType());

                    if (mBLECallback != null) {
                        KSBLECallback bleCallback = mBLECallback.get();
                        if (bleCallback != null) {
                            // The door-opened flag lives on the shared reader network data, so
                            // onReaderUnlocked fires once per reader data object. Because the flag
                            // is set here first, the elevator callback below does not also get
                            // onReaderUnlocked when both callbacks are registered.
                            if (bleReaderModel.isDoorOpened() && !dallanexReaderModel.isDoorOpenedStatusNotified()) {
                                dallanexReaderModel.setDoorOpenedStatusNotified(true);
                                bleCallback.onReaderUnlocked(bleReaderModel);
                            }
                            bleCallback.onReaderProcessUpdate(bleReaderModel);
                            bleCallback.onBLEReaderScan(bleReaderModel);
                        }
                    }

                    // This runs for any smart elevator reader. When touchless is not supported for
                    // the building, the destination floor copied at 713 was not set by this
                    // method.
                    if (dallanexReaderModel.isSmartElevatorReader()) {
                        if (mBLEElevatorCallback != null) {
                            KSBLEElevatorCallback bleElevatorCallback = mBLEElevatorCallback.get();
                            if (bleElevatorCallback != null) {
                                KSBLEElevatorReader elevatorReader = KSBLEServiceEngine.getInstance().getElevatorReaderData(deviceInfo, isReplay);

                                if (bleReaderModel.isDoorOpened() && !dallanexReaderModel.isDoorOpenedStatusNotified()) {
                                    dallanexReaderModel.setDoorOpenedStatusNotified(true);
                                    bleElevatorCallback.onReaderUnlocked(elevatorReader);
                                }

                                elevatorReader.setCurrentDestinationFloor(bleReaderModel.getCurrentDestinationFloor());

                                bleElevatorCallback.onCurrentSourceFloorFetched(KSBLEElevatorUtil.getFloorNumberForFloorID(dallanexReaderModel.getElevatorBuilding(), dallanexReaderModel.getFloorId()));
                                bleElevatorCallback.onCurrentDestinationFloorFetched(elevatorReader.getCurrentDestinationFloor());
                                bleElevatorCallback.onBLEElevatorReaderScan(elevatorReader);
                            }
                        }
                    }

                }
            } else {
                // A null device is reported as code 7, door not in range, to both callbacks. A
                // device without reader network data produces no notification at all.
                if (mBLECallback != null) {
                    KSBLECallback bleCallback = mBLECallback.get();
                    if (bleCallback != null) {
                        KSBLEReaderErrorModel errorModel = new KSBLEReaderErrorModel();
                        errorModel.setErrorCode(7);
                        errorModel.setErrorMessage(DallanexManager.getInstance().getAppContext().getString(R.string.notification_error_door_not_in_range));
                        bleCallback.notifyState(errorModel);

                        // This is added to replicate same functionality of notifyState for error related to elevator - In case of error occurred during elevator scan this callback will notify to client application.
                        bleCallback.onError(errorModel);
                    }
                }

                if (mBLEElevatorCallback != null) {
                    KSBLEElevatorCallback bleElevatorCallback = mBLEElevatorCallback.get();
                    if (bleElevatorCallback != null) {
                        KSBLEReaderErrorModel errorModel = new KSBLEReaderErrorModel();
                        errorModel.setErrorCode(7);
                        errorModel.setErrorMessage(DallanexManager.getInstance().getAppContext().getString(R.string.notification_error_door_not_in_range));
                        bleElevatorCallback.onElevatorStateError(errorModel);
                    }
                }
            }
        }
    }

    /**
     * Notify the current state of the Device, Service to the activity or listener
     *
     * @param errorModel Current State of the device and service
     */
    public synchronized void notifyState(KSBLEReaderErrorModel errorModel) {
        // Errors are dropped when no reader or elevator callback is alive.
        if (isHomeScreenInFront()) {
            if (mBLECallback != null) {
                KSBLECallback bleCallback = mBLECallback.get();
                if (bleCallback != null) {
                    // The reader callback receives the same error twice, through notifyState and
                    // onError. The elevator callback gets it as onElevatorStateError.
                    bleCallback.notifyState(errorModel);

                    // This is added to replicate same functionality of notifyState for error related to elevator - In case of error occurred during elevator scan this callback will notify to client application.
                    bleCallback.onError(errorModel);
                }
            }

            if (mBLEElevatorCallback != null) {
                KSBLEElevatorCallback bleElevatorCallback = mBLEElevatorCallback.get();
                if (bleElevatorCallback != null) {
                    bleElevatorCallback.onElevatorStateError(errorModel);
                }
            }
        }
    }

    /**
     * @param deviceInfo        Current Device for getting access state(access allow, denied, idle, locked, unlocked, out of range etc.
     * @param readerAccessState Current(Allowed, Denied, Out Of Range, Processing, Idle.)
     **/
    public synchronized void onReaderAccessStateUpdate(KSBLEDevice deviceInfo, int readerAccessState) {
        //Update door status only when activity is running
        if (isHomeScreenInFront() && mBLECallback != null) {
            KSBLEReaderModel bleReaderModel = new KSBLEReaderModel();
            // Only Telmetia devices produce an access-state update. For other devices the client
            // hears nothing. Without reader network data, the model carries only the mode of
            // operation.
            if (deviceInfo instanceof KSBLETelmetiaDevice) {
                KSReaderNetworkData dallanexReaderModel = deviceInfo.getAuthorizeReader();
                if (dallanexReaderModel != null) {
                    bleReaderModel.setReaderId(deviceInfo.getReaderId());
                    bleReaderModel.setReaderRSSI(deviceInfo.getRssi());
                    bleReaderModel.setReaderZone(dallanexReaderModel.getReaderZone());
                    bleReaderModel.setDescription(dallanexReaderModel.getDescription());
                    bleReaderModel.setNCBLEIntentRequired(dallanexReaderModel.getNCBLEIntentRequired());
                    bleReaderModel.setDoorOpenTime(dallanexReaderModel.getDoorOpenTime());
                    bleReaderModel.setIdentifier(deviceInfo.getHardwareAddress());
                }

                if (deviceInfo.getDeviceType().equals("TELMETIA")) {
                    bleReaderModel.setReaderModeOfOperation(3);
                    bleReaderModel.setReaderModeOfOperationString(KSBLEUtil.getReaderModeOfOperation(DallanexManager.getInstance().getAppContext(), 3));
                    if (dallanexReaderModel != null) {
                        bleReaderModel.setReaderType(dallanexReaderModel.getReaderLocation());
                        bleReaderModel.setReaderTypeString(dallanexReaderModel.getReaderLocationString());
                    }
                }

                KSBLECallback bleCallback = mBLECallback.get();
                if (bleCallback != null) {
                    bleCallback.onReaderAccessStateUpdate(bleReaderModel, readerAccessState);
                }
            }
        }
    }

    /*
    * Getting the current supporting mode from the application (Data Model)'s Perspective
    * @return 3 if app screen is on and Telmetia 2 locks are supported, o/w 1
    * */
    int getCurrentBLEScanningSupportMode() {
        boolean isAppActive = KSBLEServiceDataModel.getInstance().isIsAppScreenOn();
        // Returns 3 only when the app screen is on and Telmetia 2 locks are supported, otherwise
        // 1.
        if (isAppActive && KSAppPreference.isTelmetia2LocksSupported()) {
            return 3;
        }

        return 1;
    }

    /**
     * The failure is dropped when there is no callback or no context.
     */
    private void notifyForInitCallback(final KSInitBLECallback initBLECallback, final int errorCode, final int stringID) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (initBLECallback != null && context != null) {
            initBLECallback.onInitFailure(errorCode, context.getString(stringID));
        }
    }

    private void notifyForInitCallback(final KSInitBLECallback initBLECallback, final int errorCode, final int stringID, List<KSPermission> deniedPermissionList) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (initBLECallback != null && context != null) {
            initBLECallback.onInitFailure(errorCode, context.getString(stringID), deniedPermissionList);
        }
    }

    /**
     * Location service Required only in case of Android Version S(31) or above and if Telmetia 2 Locks are supported.
     *
     * @return true if location service is required for Telmetia scanning, o/w false
     */
    private boolean isLocationServiceRequiredForTelmetiaScanning() {
        // Example: on API 31 with Telmetia 2 locks supported this is true. On API 30 it is always
        // false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && KSAppPreference.isTelmetia2LocksSupported();
    }

    /*Notifies the elevator callback of a scanned beacon*/
    public synchronized void onBeaconScan(KSBLEBeacon bleBeacon) {
        if (isHomeScreenInFront()) {
            if (mBLEElevatorCallback != null) {
                KSBLEElevatorCallback bleElevatorCallback = mBLEElevatorCallback.get();
                if (bleElevatorCallback != null) {
                    bleElevatorCallback.onBLEElevatorBeaconScan(bleBeacon);
                }
            }
        }
    }

    public synchronized void notifyElevatorError(KSBLEReaderErrorModel errorModel) {
        if (isHomeScreenInFront()) {
            if (mBLEElevatorCallback != null) {
                KSBLEElevatorCallback bleElevatorCallback = mBLEElevatorCallback.get();
                if (bleElevatorCallback != null) {
                    bleElevatorCallback.onElevatorStateError(errorModel);
                }
            }
        }
    }

    public synchronized void onCallElevatorResponse(KSCallElevator callElevator, KSError error ) {

        if (isHomeScreenInFront()) {
            if (mBLEElevatorCallback != null) {
                KSBLEElevatorCallback bleElevatorCallback = mBLEElevatorCallback.get();
                if (bleElevatorCallback != null) {
                    bleElevatorCallback.onCallElevatorResponse(callElevator , error);
                }
            }
        }
    }

    public synchronized void onCurrentSourceFloorFetched(KSElevatorFloor currentFloor) {
        if (isHomeScreenInFront()) {
            if (mBLEElevatorCallback != null) {
                KSBLEElevatorCallback bleElevatorCallback = mBLEElevatorCallback.get();
                if (bleElevatorCallback != null) {
                    bleElevatorCallback.onCurrentSourceFloorFetched(currentFloor);
                }
            }
        }
    }

    public synchronized void onCurrentDestinationFloorFetched(KSElevatorFloor elevatorFloor) {
        if (isHomeScreenInFront()) {
            if (mBLEElevatorCallback != null) {
                KSBLEElevatorCallback bleElevatorCallback = mBLEElevatorCallback.get();
                if (bleElevatorCallback != null) {
                    bleElevatorCallback.onCurrentDestinationFloorFetched(elevatorFloor);
                }
            }
        }
    }

    public synchronized void onDestinationFloorWrite(KSBLEElevatorReader bleElevatorReader) {

        if (isHomeScreenInFront()) {
            if (mBLEElevatorCallback != null) {
                KSBLEElevatorCallback bleElevatorCallback = mBLEElevatorCallback.get();
                if (bleElevatorCallback != null) {
                    bleElevatorCallback.onDestinationFloorWrite(bleElevatorReader);
                }
            }
        }
    }

    /**
     * This method is used to receive DD (Destination Dispatch) Elevator Description.
     * In case of App is in Foreground and Client application has registered {@link #mBLEElevatorCallback},
     * it will be send to application in KS-SDK callback.
     *
     * It is recommended to client application, Call registerDDElevatorDescriptionCallback() & registerElevatorCallback
     * and Handle it properly.
     *
     * If no callback is registered by client application then,KS SDK will handle it to show System notification to User.
     *
     * @param ddElevatorDescription Current description response of the DD Elevator readers.
     */
    public synchronized void onFetchDDElevatorDescription(KSDDElevatorDescription ddElevatorDescription) {
        // The elevator callback is preferred only while the home screen is in front. In every
        // other case the description goes to the DD description callback, or to a local
        // notification.
        if (isHomeScreenInFront()) {
            if (mBLEElevatorCallback != null) {
                KSBLEElevatorCallback bleElevatorCallback = mBLEElevatorCallback.get();
                if (bleElevatorCallback != null) {
                    bleElevatorCallback.onFetchDDElevatorDescription(ddElevatorDescription);
                }else {
                    notifyDDElevatorDescriptionCallback(ddElevatorDescription);
                }
            }else {
                notifyDDElevatorDescriptionCallback(ddElevatorDescription);
            }
        }else {
            notifyDDElevatorDescriptionCallback(ddElevatorDescription);
        }
    }

    /**
     * Client application level Callback can be exist or can not also. so it is handle by KS SDK to handle response properly.
     * If Client Application has Registered a callback {@link #mDdElevatorDescriptionCallback} by calling {@link #registerDDElevatorDescriptionCallback(KSBLEDDElevatorDescriptionCallback)}.
     * Then it will be send this Description to application level callback {@link KSBLEDDElevatorDescriptionCallback#onFetchDDElevatorDescription(KSDDElevatorDescription)}.
     * Otherwise KS SDK will show this Destination Dispatch elevator description to user using a local notification.
     *
     * @param ddElevatorDescription DD Elevator Description Response.
     */
    private void notifyDDElevatorDescriptionCallback(KSDDElevatorDescription ddElevatorDescription) {
        // A collected or never-registered DD callback falls back to a local notification of the
        // description text.
        if (mDdElevatorDescriptionCallback != null) {
            KSBLEDDElevatorDescriptionCallback ddElevatorDescriptionCallback = mDdElevatorDescriptionCallback.get();
            if (ddElevatorDescriptionCallback != null) {
                KSLogger.i(KSBLEManager.class,"notifyDDElevatorDescriptionCallback", "Application level Callback found.");
                ddElevatorDescriptionCallback.onFetchDDElevatorDescription(ddElevatorDescription);
            } else {
                KSLogger.i(KSBLEManager.class,"notifyDDElevatorDescriptionCallback", "Callback not found from weak reference");
                Utils.showLocalNotification(ddElevatorDescription.getDescription());
            }
        } else {
            KSLogger.i(KSBLEManager.class,"notifyDDElevatorDescriptionCallback", "mDdElevatorDescriptionCallback Callback found null");
            Utils.showLocalNotification(ddElevatorDescription.getDescription());
        }
    }

    public List<KSElevatorFloor> getElevatorFloorsList(){
        // Same as the overload with deviceLimit 0.
        return KSBLEElevatorUtil.getElevatorFloorsList(0);
    }

    public List<KSElevatorFloor> getElevatorFloorsList(int deviceLimit){
        return KSBLEElevatorUtil.getElevatorFloorsList(deviceLimit);
    }

    public boolean hasTouchLessElevatorSubscription(){
        return KSAppPreference.isTouchlessSubscriptionEnabled();
    }

    /**
     * This method restarts the BLE Scanning by updating the Bluetooth state to off and, after a short pause, to on.
     * */
    public synchronized void restartBLEScanning(){
        // Simulates a Bluetooth off/on cycle. The manager lock is held during the 2000 ms sleep,
        // so every synchronized notification waits for it. If interrupted, the restart continues
        // at once.
        updateBluetoothState(false);
        KSLogger.i(null, TAG, "restartBLEScanning : Device Bluetooth Settings is On : " + false);
        try {
            Thread.sleep(2000);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        updateBluetoothState(true);
        KSLogger.i(null, TAG, "restartBLEScanning : Device Bluetooth Settings is On : " + true);

    }

}
