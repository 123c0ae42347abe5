package com.dallanex.kastlesdk.ble.process;

import android.content.Context;
import android.os.Build;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.KSBLESensorManager;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSPermissionUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.util.TimerTask;

/**
 * <p>
 * This class handles the timer task.
 * </p>
 */
public class KSReaderScanTimerTask extends TimerTask {

    private static final String TAG = KSReaderScanTimerTask.class.getName();

    /**
     * Each run either waits for pending work, stops scanning for good, or restarts a scan cycle
     * and reschedules itself.
     */
    @Override
    public void run() {
        KSLogger.i(KSReaderScanTimerTask.class, TAG, "Scan timer run");
        boolean isConnectedDevice = KSBLEServiceEngine.getInstance().isDeviceConnected();
        if (isConnectedDevice) {
            // get remaining time
            long remainingTime = KSBLEServiceDataModel.getInstance().getLastReaderConnectTime() + 6000L - System.currentTimeMillis();
            // A connection gets 6000 ms from the last reader connect. For example, a device
            // connected 4000 ms ago leaves 2000, so the timers are moved to 2000 and 2200 ms.
            if (remainingTime > 0L) {
                KSBLEServiceEngine.getInstance().reScheduleTimers(remainingTime, remainingTime + 200L);
                KSLogger.i(null, TAG, "Just waiting for gatt connection callback");
                return;
            } else {
                // force disconnection
                KSLogger.i(null, TAG, "run ->disconnectDevice: force disconnection devicebecause last reader connect time millisecond found 0 or less then 0");
                // After the 6000 ms window, the device is dropped. The run then continues into the
                // power and movement checks below.
                KSBLEServiceEngine.getInstance().disconnectDevice(null);
            }
        } else if (KSBLEServiceDataModel.getInstance().isScanningInProgress()) {
            // get remaining time
            long remainingTime = KSBLEServiceDataModel.getInstance().getLastReaderScanStartTime() + KSBLEServiceEngine.getInstance().getDefaultScanDelayTime() - System.currentTimeMillis();
            // A scan in progress is not cut short. The timer is pushed to the end of the default
            // scan delay, counted from the scan start time.
            if (remainingTime > 0L) {
                KSLogger.i(null, TAG, "reschedule timer");
                KSBLEServiceEngine.getInstance().reScheduleScanTimer(remainingTime);
                return;
            }
        }
        // If you are in low power mode, allow scanning for 15 seconds initially.
        // If in that time app was used (home screen was shown) then no need to check for movement or anything.
        if (KSUserPreferenceUtil.isLowPowerAccessMode() && !KSBLEManager.getInstance().isHomeScreenInFront() &&
                (KSBLEServiceDataModel.getInstance().getLowPowerModeScanningTime() + 15000L < System.currentTimeMillis())) {
            // In low power mode, once more than 15000 ms have passed since low power scanning
            // began and the home screen is not in front, scanning stops and nothing is
            // rescheduled.
            KSLogger.i(null, TAG, "Low power mode scan time elapsed now");
            KSBLEServiceEngine.getInstance().stopBLEScanner();
            return;
        }
        // If you are not within a low power mode then check for movement.
        // If no step has been detected for more than 2 minutes, the home screen is not in front
        // and the geofence entry time has passed, stop scanning BLE.
        else if (!KSUserPreferenceUtil.isLowPowerAccessMode() &&
                KSBLEServiceDataModel.getInstance().getLastStepDetectedTime() + 120000L < System.currentTimeMillis() &&
                !KSBLEManager.getInstance().isHomeScreenInFront() &&
                KSAppPreference.getGeofenceEntryTime() < System.currentTimeMillis()) {

            // This branch needs all of the following: no step for over 120000 ms, the home screen
            // not in front, and a geofence entry time already in the past.
            Context context = DallanexManager.getInstance().getAppContext();
            boolean isDeviceMoving;
            // If the device's OS is either android 10 or above and ACTIVITY_RECOGNITION permission is not granted
            // Just keep scanning.
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !KSPermissionUtil.hasActivityRecognitionPermissionGranted(context)) {
                // The step detector is registered below only with this permission. Without it,
                // step times cannot be relied on, so the device is treated as moving and the scan
                // cycle restarts.
                KSLogger.i(null, TAG, "Activity Recognition permission is not granted. Not stopping BLE Scanning.");

                isDeviceMoving = true;
            } else {
                // No motion reading is taken here. The step timeout checked above is what counts
                // as not moving.
                KSLogger.i(null, TAG, "Device not in movement");

                isDeviceMoving = false;
            }

            if (!isDeviceMoving) {
                KSBLEServiceEngine.getInstance().stopBLEScanner();
                return;
            }
        }

        KSLogger.i(null, TAG, "Stop scanning");

        // Stop, pause, reschedule, then start again. The pause gives the stop time to settle
        // before the next scan.
        KSBLEServiceEngine.getInstance().stopScanningFromTimer();
        try {
            // This sleeps on the Timer thread, so other tasks of this Timer wait too. The pause is
            // 600 ms after a connection and 200 ms otherwise.
            Thread.sleep(isConnectedDevice ? 600L : 200L);
        } catch (InterruptedException e) {
            // The interruption is only logged, and the restart goes ahead.
            KSLogger.exception(null, TAG, e);
        }

        KSBLEServiceEngine.getInstance().reScheduleScanTimer(KSBLEServiceEngine.getInstance().getDefaultScanDelayTime());

        // register for step detector sensor
        KSBLESensorManager bleSensorManager = KSBLESensorManager.getInstance();

        // The step detector is registered once, only while the BLE service runs, and only on
        // Android 10+ with activity recognition granted. Below Android 10 it is never registered
        // here.
        if (!bleSensorManager.isStepDetectorRegistered()
                && KSBLEServiceDataModel.getInstance().isBLEServiceRunning()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && KSPermissionUtil
                    .hasActivityRecognitionPermissionGranted(DallanexManager.getInstance().getAppContext())) {
                boolean isStepDetectorSensorRegistered = bleSensorManager.registerForStepDetectorSensor();
                KSLogger.i(null, TAG, "Step Detector Sensor is registered : " + isStepDetectorSensorRegistered);
            }
        }

        // Start scan after some delay
        if (KSBLEServiceEngine.getInstance().startBLEReaderScanning()) {
            // The start time is recorded only after a successful start, so the
            // scanning-in-progress branch measures from here.
            KSLogger.i(null, TAG, "Start Scanning successfully");

            // set last scan start time
            KSBLEServiceDataModel.getInstance().setLastReaderScanStartTime(System.currentTimeMillis());

            // reschedule process timer again
            KSBLEServiceEngine.getInstance().reScheduleReaderProcessTimer(200L);
        } else {
            // On failure, the scan start time and process timer are left unchanged. The scan timer
            // rescheduled above drives the next attempt.
            KSLogger.i(null, TAG, "Start Scanning failed");
        }
    }
}
