package com.dallanex.kastlesdk.ble.bluetooth;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.telmetia.KSBLETelmetiaScanner;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.dallanex.scan.KSBLEDallanexScanner;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains code for start and stop BLE scanning,
 * Holds the instance of started scanners objects
 * received BLE devices are processes here for post use
 */
public class KSBluetoothScanManager implements KSBLEDeviceScanCallback, KSBLEScannerHandler {
    //#region Class Properties
    private static final String TAG = KSBluetoothScanManager.class.getName();
    //#endregion

    //#region Private Properties
    private List<KSBLEScanner> mScannersList;
    /**
     * Starts true and is set false only by clearInstanceStates; nothing in this class sets it
     * back, so after a clear, start returns false, stop skips the scanners and getHandler returns
     * null.
     */
    private boolean mIsInitialized = true;
    private Handler mBackgroundHandler;
    /**
     * 0 means no scanners, 1 Dallanex, 2 Telmetia, 3 both; any other value leaves the scanner list
     * empty.
     */
    private int mCurrentScanningMode = 0;
    private KSBLETelmetiaScanner mTelmetiaScanner;
    private KSBLEDallanexScanner mDallanexScanner;
    //#endregion

    //#region Setup Initialized Methods

    /**
     * initialize the new Instance of handler
     */
    private synchronized void initializeHandlerIfRequire() {
        //Initialize background handler
        if (mIsInitialized && mBackgroundHandler == null) {
            // The handler is built once and reused until clearInstanceStates quits its looper,
            // which ends this thread.
            HandlerThread dispatchQueueThread = new HandlerThread("Background Scanner");
            //Check if already not alive
            if (!dispatchQueueThread.isAlive()) {
                dispatchQueueThread.start();
                mBackgroundHandler = new Handler(dispatchQueueThread.getLooper());
            }
        }
    }

    /**
     * Clear or release all instance variables
     */
    public synchronized void clearInstanceStates() {
        //Stop Scanning and Timers
        this.stopScanning();
        // Cleared here directly because stopScanning clears the flag only when it was set and the
        // manager is still initialized.
        KSBLEServiceDataModel.getInstance().setScanningInProgress(false);
        // A null list makes the next startBLEReaderScanning rebuild the scanners, though it then
        // returns false since mIsInitialized is now false.
        mScannersList = null;

        //Release Background queue
        if (mBackgroundHandler != null) {
            if (mBackgroundHandler.getLooper() != null) {
                mBackgroundHandler.getLooper().quit();
            }
        }
        mBackgroundHandler = null;
        mIsInitialized = false;

        mTelmetiaScanner = null;
        mDallanexScanner = null;
        // Back to 0 so the next updateCurrentScanningMode with any nonzero mode rebuilds the
        // scanner list.
        mCurrentScanningMode = 0;
    }

    /**
     * Start Scanning the BLE devices
     */
    public synchronized boolean startBLEReaderScanning() {
        boolean isScanningStared = false;

        // The handler comes before the scanners, which receive this class as their
        // KSBLEScannerHandler, so getHandler has a handler to give them.
        this.initializeHandlerIfRequire();

        if (mScannersList == null) {
            this.initializeScanners();
        }

        // Checked after the list is built, so mScannersList is never null past this point.
        if (!mIsInitialized) {
            KSLogger.i(null, TAG, "KSBluetoothScanManager initialization failed. starting Scanning Failed");
            return false;
        }

        KSLogger.i(null, TAG, "Dallanex System : Start BLE Scanning");
        int totalStartedScanner = 0;

        for (KSBLEScanner aScanner : mScannersList) {
            // 50 ms gap between scanner starts, only after a scanner was started earlier in this
            // pass.
            if (totalStartedScanner != 0) {
                this.sleep();
            }

            if (aScanner instanceof KSBLETelmetiaScanner) {
                //Check not to scan Telmetia BLE devices if enrollment is not completed,
                // Telmetia rights fetched and Telmetia payload is not fetched
                boolean isTelmetiaSetupCompleted = KSAppPreference.isTelmetiaEnrollmentFlag() && KSAppPreference.isTelmetiaRightsFetched() && KSAppPreference.isTelmetiaPayloadFetched();
                if (isTelmetiaSetupCompleted) {
                    boolean isTelmetiaScanningStart = aScanner.isScanningInProgress();
                    long mLastWriteCredentialTime = KSBLEServiceDataModel.getInstance().getLastKaslteReaderCredentialsWriteTime();
                    // Telmetia is held back while it already scans or for 3000 ms after a Dallanex
                    // reader credential write; a write at 10 000 ms blocks it until 13 000 ms.
                    // stopScanning resets the write time to 0, which lifts the hold.
                    if (isTelmetiaScanningStart || (mLastWriteCredentialTime + 3000) > System.currentTimeMillis()) {
                        KSLogger.d(null, TAG, "Dallanex System : No need to start Telmetia Scanning as already running");
                        // Resetting the count means the next scanner starts without the 50 ms gap.
                        totalStartedScanner = 0;
                    } else {
                        KSLogger.i(null, TAG, "Dallanex System : Start Telmetia Scanning");
                        // Start Scanning the Telmetia devices
                        // On Android 12 and above, skip Telmetia scanning if Location Provider is disabled
                        boolean isTelmetiaScanningStart1;
                        // SDK above R is Android 12 and up; with location off, the scan is not
                        // started but is reported as started, so the in-progress flag is still
                        // set.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !KSBLEUtil.isLocationProviderEnabled(DallanexManager.getInstance().getAppContext())) {
                            isTelmetiaScanningStart1 = true;
                            KSLogger.i(null, TAG, "Dallanex System : Skip Telmetia Scanning as Device OS is 12 or above version and location service is off.");
                        } else {
                            // 40000 matches the 40 000 ms window stopScanningFormTimer waits
                            // before stopping Telmetia.
                            isTelmetiaScanningStart1 = aScanner.startScan(40000L);
                            KSLogger.i(KSBluetoothScanManager.class, TAG, "check scanning startBLEReaderScanning isScanningInProgress = " + isTelmetiaScanningStart1);
                        }

                        // Holds only the last scanner's result; a later failure replaces an
                        // earlier success in the return value, but not in the data model flag.
                        isScanningStared = isTelmetiaScanningStart1;
                        totalStartedScanner++;
                    }
                } else {
                    // Skip Telmetia Scanning
                    KSLogger.i(null, TAG, "Telmetia Setup not completed successfully, so skipping start telmetia scanning.");
                    continue;
                }
            } else {
                //Start Scanning the Dallanex devices
                boolean isDallanexScanningStart = aScanner.startScan();
                KSLogger.i(KSBluetoothScanManager.class, TAG, "check scanning startBLEReaderScanning isScanningInProgress = " + isDallanexScanningStart);

                isScanningStared = isDallanexScanningStart;
                totalStartedScanner++;
            }

            //If scanning start update to 'true' otherwise not make the flag false
            if (isScanningStared) {
                // Only ever sets true here; clearing the flag is left to the stop methods.
                KSBLEServiceDataModel.getInstance().setScanningInProgress(isScanningStared);
            }
        }

        // False when no scanner tried to start, e.g. an empty list or Telmetia setup not
        // completed.
        return isScanningStared;
    }

    /**
     * Stop Scanning the BLE devices
     */
    public synchronized boolean stopScanning() {
        KSBLEServiceDataModel serviceDataModel = KSBLEServiceDataModel.getInstance();
        boolean isScanningInProgress = serviceDataModel.isScanningInProgress();

        KSLogger.i(null, TAG, "Dallanex System : Stop BLE Scanning");
        // mIsInitialized also keeps the loop off the null list left by clearInstanceStates.
        if (isScanningInProgress && mIsInitialized) {
            //Stop BLE scanning in all scanner
            for (KSBLEScanner aScanner : mScannersList) {
                aScanner.stopScan();
                KSLogger.i(KSBluetoothScanManager.class, TAG, "check scanning stopScanning : scanning stop ");
            }
            serviceDataModel.setScanningInProgress(false);
            // The default delay is updated only when scanners were actually stopped.
            KSBLEServiceEngine.getInstance().updateSDefaultScanDelayTime();
        }

        //Clear data base time for SET credentials
        KSBLEServiceDataModel.getInstance().setLastKaslteReaderCredentialsWriteTime(0L);
        // Returns the flag as read before stopping; the credential write time above is reset
        // whether or not anything stopped.
        return isScanningInProgress;
    }

    /**
     * Stop Scanning the In progress BLE Scanner devices from Timer
     */
    public synchronized boolean stopScanningFormTimer() {
        boolean stopSuccess = false;
        KSBLEServiceDataModel serviceDataModel = KSBLEServiceDataModel.getInstance();

        KSLogger.i(null, TAG, "Dallanex System : Stop BLE Scanning from Timer");
        boolean isScanningInProgress = serviceDataModel.isScanningInProgress();
        if (isScanningInProgress && mIsInitialized) {
            int totalStoppedScanner = 0;
            int totalStartedScanner = 0;

            //Stop BLE scanning in all scanner
            boolean isScanningStopped;
            for (KSBLEScanner aScanner : mScannersList) {
                //Stop scanning if scanning in progress and mode is available for scanning to be restart
                if (aScanner.isScanningInProgress()) {
                    // Delay the functionality of 50 milli second
                    if (totalStartedScanner != 0) {
                        // 50 ms gap between stops, only after a scanner was stopped earlier in
                        // this pass.
                        this.sleep();
                    }

                    isScanningStopped = false;
                    if (aScanner instanceof KSBLETelmetiaScanner) {
                        //Stop Telmetia scanning if BLE scanning need to be restart.
                        long lastBLEScannedTime = aScanner.getLastBLEScannedStartTime() + 40000L;
                        // Telmetia is stopped only after 40 000 ms from its last scan start; a
                        // start at 100 000 ms allows a stop only after 140 000 ms.
                        if (System.currentTimeMillis() > lastBLEScannedTime) {
                            KSLogger.i(null, TAG, "Dallanex System: Stop Telmetia Scanning from timer as BLE Scanning need to be restart as per timer logic");
                            aScanner.stopScan();
                            isScanningStopped = true;
                            KSLogger.i(KSBluetoothScanManager.class, TAG, "check scanning stopScanningFormTimer : scanning stop 1");
                        } else {
                            KSLogger.d(null, TAG, "Dallanex System: Skip Stop Telmetia Scanning as per timer logic");
                            // No stop happened, so the next scanner is stopped without the gap.
                            totalStartedScanner = 0;
                        }
                    } else {
                        KSLogger.i(null, TAG, "Dallanex System: Stop Other Scanner Scanning");
                        aScanner.stopScan();
                        isScanningStopped = true;
                        KSLogger.i(KSBluetoothScanManager.class, TAG, "check scanning stopScanningFormTimer : scanning stop 2");
                    }

                    //Update Scanning Interval per scanner
                    if (isScanningStopped) {
                        // Counts scanners stopped in this pass; idle scanners are counted
                        // below.
                        totalStoppedScanner++;
                        totalStartedScanner++;
                    }
                } else {
                    // An idle scanner has nothing to stop and counts as stopped.
                    totalStoppedScanner++;
                }
            }

            //Update Scanner Status
            if (serviceDataModel.isScanningInProgress()) {
                //All in scanning scanner has been stoped successfully
                if (totalStoppedScanner == mScannersList.size()) {
                    // The flag is cleared only when every scanner in the list is stopped or idle;
                    // a Telmetia scanner still inside its window keeps it true.
                    serviceDataModel.setScanningInProgress(false);
                    stopSuccess = true;
                }
            }

            // Runs whenever scanning was flagged, even if nothing was stopped.
            KSBLEServiceEngine.getInstance().updateSDefaultScanDelayTime();
        }

        return stopSuccess;
    }
    //#endregion

    //#region Scanner Setup Process Methods

    /**
     * Initialize the scanner objects which would perform ble scanning
     */
    private synchronized void initializeScanners() {
        KSLogger.d(null, TAG, "Initialize Scanners : " + mCurrentScanningMode);
        //Check if scanner already initialized
        if (mScannersList != null) {
            // Running scanners are stopped through the old list before it is replaced.
            this.stopScanning();
        }

        mScannersList = new ArrayList<>();

        //Initialized scanners (1: Dallanex, 2: Telmetia, 3: both)
        if (mCurrentScanningMode == 1) {
            if (mDallanexScanner == null) {
                // Scanner instances are kept across mode changes and reused rather than recreated.
                mDallanexScanner = new KSBLEDallanexScanner(this, this);
            }
            mScannersList.add(mDallanexScanner);
        } else if (mCurrentScanningMode == 2) {
            if (mTelmetiaScanner == null) {
                mTelmetiaScanner = new KSBLETelmetiaScanner(this, this);
            }
            mScannersList.add(mTelmetiaScanner);
        } else if (mCurrentScanningMode == 3) {
            if (mDallanexScanner == null) {
                mDallanexScanner = new KSBLEDallanexScanner(this, this);
            }
            if (mTelmetiaScanner == null) {
                mTelmetiaScanner = new KSBLETelmetiaScanner(this, this);
            }

            mScannersList.add(mDallanexScanner);
            mScannersList.add(mTelmetiaScanner);
        }

        // Clear Scanner Last BLE scanned Interval cache
        if (mDallanexScanner != null) {
            // A start time of 0 makes an in-progress Telmetia scanner due for the timer stop at
            // once, since 0 + 40 000 is already past.
            mDallanexScanner.updateLastBLEScannedStartTime(0);
        }
        if (mTelmetiaScanner != null) {
            mTelmetiaScanner.updateLastBLEScannedStartTime(0);
        }
    }
    //#endregion

    //#region KSBLEDeviceScanCallback Interface Method
    @Override
    public void onScanBLEDevice(KSBLEDevice scanDevice) {
        KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();

        if (scanDevice != null) {
            // The scan time is stamped before storing so both stores see the same time.
            scanDevice.setScanTime(System.currentTimeMillis());
            dataModel.addScannedReaderInfoItem(scanDevice);
            KSBLEServiceDataModel.getInstance().addBLEDeviceMapping(scanDevice);
        }
    }
    //#endregion

    //#region KSBLEScannerHandler Interface Method
    @Override
    public synchronized Handler getHandler() {
        // Null before the first start and after clearInstanceStates.
        if (mIsInitialized && mBackgroundHandler != null) {
            return mBackgroundHandler;
        }

        return null;
    }
    //#endregion

    //#region Scanner per scanning Mode or Response
    public synchronized void updateCurrentScanningMode(int scanningMode) {
        KSLogger.i(null, TAG, "Previous Scanning Mode : " + mCurrentScanningMode);
        KSLogger.i(null, TAG, "Current Scanning Mode : " + scanningMode);
        // Repeating the same mode keeps the current list and the last scan start times.
        if (mCurrentScanningMode != scanningMode) {
            mCurrentScanningMode = scanningMode;
            this.initializeScanners();
        }
    }
    //#endregion

    //#region Helper Methods

    /**
     * Delay 50 milli second
     */
    private void sleep() {
        try {
            // Blocks the calling thread, which holds this manager's lock in the start and stop
            // loops; an interrupt is only logged and the loop goes on.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            KSLogger.exception(KSBluetoothScanManager.class, TAG, e);
        }
    }
    //#endregion
}
