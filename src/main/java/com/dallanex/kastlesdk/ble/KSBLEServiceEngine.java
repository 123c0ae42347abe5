/*
 * Singleton engine that drives reader scanning and connection with two java.util.Timer instances:
 * a one-shot scan task, and a processing task that repeats every 200 ms. The schedule and
 * reschedule methods cancel and recreate both tasks, but only while the service data model reports
 * the BLE service as running. A tap on a nearby reader goes from connectToDevice through a
 * per-type tapped builder to connectDevice. That method cancels the tasks, stops scanning on a
 * side thread, and hands the device to the GATT manager or, for the "TELMETIA" type, to a worker
 * thread that either unlocks directly or starts reader configuration. Two flags, connection in
 * progress and configuration in progress, are shared state: while either is set, scanning and new
 * connections are refused. Almost every method is synchronized on the engine, so timer tasks,
 * sensor callbacks and worker threads are serialized.
 */
package com.dallanex.kastlesdk.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Build;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.telmetia.KSBLETelmetiaProcessor;
import com.dallanex.kastlesdk.telmetia.KSBLETelmetiaTappedBuilder;
import com.dallanex.kastlesdk.telmetia.model.KSBLETelmetiaDevice;
import com.dallanex.kastlesdk.ble.bluetooth.KSBluetoothScanManager;
import com.dallanex.kastlesdk.ble.dallanex.KSBLEDallanexTappedBuilder;
import com.dallanex.kastlesdk.ble.dallanex.gatt.KSBluetoothGattManager;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEElevatorReader;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.process.KSReaderProcessTimerTask;
import com.dallanex.kastlesdk.ble.process.KSReaderScanTimerTask;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEElevatorUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.geofence.KSGeofenceUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.util.Timer;

/**
 * The {@code KSBLEServiceEngine} class is responsible to perform the BLE start scanning, stops scanning and the device
 * connect, disconnect functionality. Single Instance of this class is used throughout the app life cycle.
 * It means internally maintains the state of task like opening doors.
 */
public class KSBLEServiceEngine
{
    private static final String TAG = KSBLEServiceEngine.class.getName();

    /**
     * Created lazily by getInstance and never reset, so every caller shares one engine and its
     * flags, timers and managers.
     */
    private static KSBLEServiceEngine SInstance = null;

    /**
     * Created by initialize only when null, so it survives rescheduling; stopEngineEnvironment
     * clears its state and sets it to null, and methods that use it check for null first.
     */
    private KSBluetoothScanManager mBluetoothScanManager;

    /**
     * Handles GATT connect and disconnect for the "DALLANEX" and "FEASY BEACON" types; it has the
     * same lifetime rules as the scan manager.
     */
    private KSBluetoothGattManager mBluetoothGattManager;

    /**
     * Both timers are replaced on every initialize call and are cancelled and set to null by
     * stopTimers; while null, the scheduling methods only log.
     */
    private Timer mReaderScanTimer;
    private Timer mReaderProcessorTimer;

    /**
     * References to the most recently scheduled tasks, kept so they can be cancelled before new
     * ones are scheduled; stopTimers sets them to null together with their timers.
     */
    private KSReaderScanTimerTask mReaderScanTimerTask;
    private KSReaderProcessTimerTask mReaderProcessTimerTask;

    // Flag to check connection is in progress or not for single reader for every instance of service
    private boolean mIsConnectionInProgress;

    // Flag to check reader configuration in progress or not for single reader for every instance of service
    private boolean mIsReaderConfigureInProgress;

    /**
     * Returns a singleton SDK instance
     */
    public static KSBLEServiceEngine getInstance()
    {
        // The instance is created on the first call that finds it null; later calls return the
        // same object.
        if (SInstance == null)
        {
            synchronized (KSBLEServiceEngine.class)
            {
                SInstance = new KSBLEServiceEngine();
            }
        }

        return SInstance;
    }

    private KSBLEServiceEngine()
    {
        // Private constructor for the singleton
    }

    /**
     * Initialize this class' members
     */
    private synchronized void initialize()
    {
        // New Timer objects are made on each call because a java.util.Timer whose cancel() has run
        // rejects new tasks with IllegalStateException; stopTimers may have cancelled the previous
        // ones.
        mReaderScanTimer = new Timer();
        mReaderProcessorTimer = new Timer();

        // The managers are created only once and kept across reschedules, so their internal state
        // is not lost when the timers are rebuilt.
        if (mBluetoothScanManager == null)
        {
            mBluetoothScanManager = new KSBluetoothScanManager();
        }

        if (mBluetoothGattManager == null)
        {
            mBluetoothGattManager = new KSBluetoothGattManager();
        }
    }

    /**
     * Schedule BLE task timer to scan reader
     */
    public synchronized void scheduleBLEProcessTimers()
    {
        // Nothing is scheduled unless the service data model says the BLE service is running.
        if (!KSBLEServiceDataModel.getInstance().isBLEServiceRunning())
        {
            return;
        }

        // Pending tasks are cancelled before the timers are rebuilt, so an old periodic process
        // task does not keep firing beside the new one.
        cancelBLETasks();

        initialize();

        // The scan manager gets the current scanning support mode before the first scan task runs.
        updateCurrentBLEScanningMode();

        // The scan task runs once, at once (0 ms); the process task first runs after 200 ms and
        // then every 200 ms, so found readers are processed after scanning has begun.
        scheduleReaderScanTimer(0L);

        scheduleReaderProcessTimer(200L);

        // The movement clock starts from scheduling time, so later step and proximity handling
        // measure from here.
        KSBLEServiceDataModel.getInstance().setLastStepDetectedTime(System.currentTimeMillis());

        if (KSUserPreferenceUtil.isLowPowerAccessMode())
        {
            // In low power access mode, the low power scanning window is also stamped with the
            // current time.
            KSBLEServiceDataModel.getInstance().setLowPowerModeScanningTime(System.currentTimeMillis());
        }
    }

    /**
     * Function to execute code as soon as possible without delay
     */
    public void scheduleForImmediateProcess()
    {
        // The scanning mode is refreshed before rescheduling; reScheduleTimers then starts
        // scanning at 0 ms and processing at 200 ms, but only if the BLE service is running.
        updateCurrentBLEScanningMode();

        // Immediate execution of code
        reScheduleTimers(0L, 200L);
    }

    /**
     * Schedule BLE task timer to scan reader
     * @param scanDelayTime
     */
    private synchronized void scheduleReaderScanTimer(long scanDelayTime)
    {
        // Create reader scan timer task
        if (mReaderScanTimer != null)
        {
            KSLogger.i(null, TAG, "scheduleReaderScanTimer : mReaderScanTimer not null");
            // A fresh task object is needed for each scheduling because a TimerTask can be
            // scheduled only once.
            mReaderScanTimerTask = new KSReaderScanTimerTask();
            // schedule(task, delay) runs the scan task a single time after scanDelayTime ms, so a
            // rescan needs another scheduling call.
            mReaderScanTimer.schedule(mReaderScanTimerTask, scanDelayTime);
        }
        else
        {
            KSLogger.i(null, TAG, "scheduleReaderScanTimer : mReaderScanTimer null");
        }
    }

    /**
     * Schedule BLE task timer to process found readers
     * @param processDelayTime
     */
    private synchronized void scheduleReaderProcessTimer(long processDelayTime)
    {
        /*
        Create reader process timer task
         */
        if (mReaderProcessorTimer != null)
        {
            mReaderProcessTimerTask = new KSReaderProcessTimerTask();
            // Fixed-rate scheduling with a 200 ms period: with processDelayTime 200, the task runs
            // at about 200, 400 and 600 ms after the call, until its cancel() is invoked.
            mReaderProcessorTimer.scheduleAtFixedRate(mReaderProcessTimerTask, processDelayTime, 200L);
        }
        else
        {
            KSLogger.i(null, TAG, "Scheduling reader processing failed as null timer instance");
        }
    }

    /**
     * Re-Schedule both the reader scan and the reader process timers
     */
    public synchronized void reScheduleTimers(long scanDelayTime, long processDelayTime)
    {
        if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning())
        {
            // Scan is rescheduled before processing so the one-shot scan task is queued first;
            // both calls check the running flag again.
            reScheduleScanTimer(scanDelayTime);
            reScheduleReaderProcessTimer(processDelayTime);
        }
    }

    /**
     * Re-Schedule BLE task timer to scan reader
     * @param scanDelayTime
     */
    public synchronized void reScheduleScanTimer(long scanDelayTime)
    {
        if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning())
        {
            // Reset reader scan task timer
            if (mReaderScanTimerTask != null)
            {
                // Cancelling the previous one-shot task keeps it from running if it has not fired
                // yet, so only the newly scheduled scan runs.
                mReaderScanTimerTask.cancel();
            }

            scheduleReaderScanTimer(scanDelayTime);
        }
    }

    /**
     * Re-Schedule BLE task timer to process found readers
     * @param processDelayTime
     */
    public synchronized void reScheduleReaderProcessTimer(long processDelayTime)
    {
        if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning())
        {
            // Reset reader process task timer
            if (mReaderProcessTimerTask != null)
            {
                // Cancelling the old periodic task stops its future runs, so only one process task
                // repeats every 200 ms on the timer.
                mReaderProcessTimerTask.cancel();
            }

            scheduleReaderProcessTimer(processDelayTime);
        }
    }

    /**
     * Cancel BLE task timer task to stop processing scan readers
     */
    private synchronized void cancelBLETasks()
    {
        // Only the tasks are cancelled; the timers stay alive so they can take new tasks without
        // initialize.
        if (mReaderScanTimerTask != null)
        {
            mReaderScanTimerTask.cancel();
        }

        if (mReaderProcessTimerTask != null)
        {
            mReaderProcessTimerTask.cancel();
        }
    }

    /**
     * Stop the BLE task timers
     */
    private synchronized void stopTimers()
    {
        if (mReaderScanTimer != null)
        {
            // Timer.cancel discards its scheduled tasks, and the null assignments make the
            // schedule methods log instead of throwing until initialize creates new timers.
            mReaderScanTimer.cancel();
            mReaderScanTimer = null;
            mReaderScanTimerTask = null;
        }

        if (mReaderProcessorTimer != null)
        {
            mReaderProcessorTimer.cancel();
            mReaderProcessorTimer = null;
            mReaderProcessTimerTask = null;
        }

        // Both flags are cleared so isDeviceConnected reports false after the timers stop, letting
        // later scans and connections proceed.
        setConnectionInProgress(false);
        setReaderConfigureInProgress(false);
    }

    /**
     * Stop the BLE scanner
     */
    public synchronized void stopBLEScanner()
    {
        // Tasks are cancelled before scanning stops, so a pending scan task cannot start scanning
        // again right after this stop.
        cancelBLETasks();

        stopScanning();

        // Clear all entries of BLE device found as we stops scanning
        KSBLEServiceDataModel.getInstance().clearScanningDeviceMapping();

        // The geofence utility is asked to retry failed building entry or exit API calls, if any
        // exist, once scanning has stopped.
        KSGeofenceUtil.retryFailureBuildingEntryExitAPIsIfExist();
    }

    /**
     * Retrieves default scan time delay
     * @return int
     */
    public synchronized int getDefaultScanDelayTime()
    {
        // A stored value of 0 is taken as unset: 8000 ms is returned and also saved, so later
        // reads get 8000 directly.
        int defaultScanTime = KSBLEServiceDataModel.getInstance().getDefaultScanTime();

        if (defaultScanTime == 0)
        {
            defaultScanTime = 8000;
            setScanTimeDefaultDelayTime(8000);
        }

        return defaultScanTime;
    }

    /**
     * Update default scan delay time
     */
    public synchronized void updateSDefaultScanDelayTime()
    {
        // The window is 3000 ms only in low power access mode within 2000 ms of the last screen
        // action. Example: action at t = 10000 ms; at t = 11500, 12000 > 11500 gives 3000; at t =
        // 12500 the check fails and 8000 is stored.
        if (KSUserPreferenceUtil.isLowPowerAccessMode() && (
                KSBLEServiceDataModel.getInstance().getDeviceScreenActionOnTime() +
                        2000L >
                        System.currentTimeMillis()))
        {
            setScanTimeDefaultDelayTime(3000);
        }
        else
        {
            setScanTimeDefaultDelayTime(8000);
        }
    }

    /**
     * Sets the default scan delay time to 3 seconds for low power access mode
     */
    public synchronized void setDefaultScanDelayTimeForLowPowerMode()
    {
        setScanTimeDefaultDelayTime(3000);
    }

    /**
     * Set Scan Delay Time as per the Screen On and OFF
     * @param delayTime
     */
    private synchronized void setScanTimeDefaultDelayTime(int delayTime)
    {
        // The value is stored in the shared service data model, where getDefaultScanDelayTime and
        // onSensorChanged read it.
        KSBLEServiceDataModel.getInstance().setDefaultScanTime(delayTime);
    }

    /**
     * Start Scanning
     */
    public synchronized boolean startBLEReaderScanning()
    {
        boolean response = false;

        KSLogger.i(null, TAG, "Start Scanning");

        // Scanning is not started while a connection or configuration is in progress, or before
        // the scan manager exists; in those cases false is returned.
        if (mBluetoothScanManager != null && !isDeviceConnected())
        {
            response = mBluetoothScanManager.startBLEReaderScanning();

            KSLogger.i(null, TAG, (response) ? "Started Scanning" : "Failed to start scanning");
        }
        return response;
    }

    /**
     * Stop Scanning
     */
    public synchronized void stopScanning()
    {
        KSLogger.i(null, TAG, "Stop scanning");

        if (mBluetoothScanManager != null)
        {
            // The stop result is only logged; callers get no status.
            boolean status = mBluetoothScanManager.stopScanning();

            KSLogger.i(null, TAG, (status) ? "Stopped Scanning" : "Failed to stop scanning");
        }
    }

    /**
     * Stops the scanning asynchronously
     */
    private void stopScanningAsync()
    {
        // The worker thread takes the engine's lock, so the scan stop runs only after the
        // synchronized caller, such as connectDevice, has released it; the caller does not wait
        // for scanning to stop.
        new Thread(() -> {
            synchronized (KSBLEServiceEngine.this)
            {
                if (mBluetoothScanManager != null)
                {
                    mBluetoothScanManager.stopScanning();
                }
            }
        }).start();
    }

    /**
     * Stop Scanning from timer
     */
    public synchronized void stopScanningFromTimer()
    {
        KSLogger.i(null, TAG, "Stop scanning");

        if (mBluetoothScanManager != null)
        {
            // Unlike stopScanning, this calls the manager's stopScanningFormTimer; the returned
            // status is only logged.
            boolean status = mBluetoothScanManager.stopScanningFormTimer();

            KSLogger.i(null, TAG, (status) ? "Stopped All Scanner Scanning" : "Not Stopped All Scanner Scanning");
        }
    }

    /**
     * Connect to BluetoothGatt using device
     * @param readerDevice
     */
    public synchronized void connectDevice(KSBLEDevice readerDevice)
    {
        // If either flag is set, only the connection flag is cleared and no connection is
        // attempted; a set configuration flag still keeps isDeviceConnected true afterwards.
        if (isDeviceConnected())
        {
            setConnectionInProgress(false);
            KSLogger.i(null, TAG, "Gatt Connection already exists. Returning from task");
        }
        else
        {
            KSLogger.i(KSBLEServiceEngine.class, "connectDevice", "closing gatt manager for reconnect");

            // Scan and process tasks are cancelled and scanning is stopped before connecting; on
            // the three return paths below, the tasks stay cancelled here.
            cancelBLETasks();

            stopScanningAsync();

            // A switch on a String throws NullPointerException when the device type is null; types
            // other than the three cases fall through to the rescheduling below.
            switch (readerDevice.getDeviceType())
            {
                case "DALLANEX":
                    if (mBluetoothGattManager != null)
                    {
                        KSLogger.i(KSBLEServiceEngine.class, "connectDevice", "connect device by gatt manager of dallanex");
                        // "DALLANEX" and "FEASY BEACON" devices both go through the same GATT
                        // manager call; a null manager falls through to rescheduling.
                        mBluetoothGattManager.connectDevice(readerDevice);
                        return;
                    }
                    break;

                case "TELMETIA":
                    // The "TELMETIA" path needs a hardware address; with one,
                    // connectTelmetiaDevice does its work on a new thread and this method returns
                    // at once.
                    if (readerDevice.getHardwareAddress() != null)
                    {
                        // A device with type "TELMETIA" must be a KSBLETelmetiaDevice instance, or
                        // this cast fails.
                        connectTelmetiaDevice((KSBLETelmetiaDevice) readerDevice);
                        return;
                    }
                    KSLogger.i(null, TAG, "Null Value of Hardware Address");
                    break;

                case "FEASY BEACON":
                    if (mBluetoothGattManager != null)
                    {
                        KSLogger.i(KSBLEServiceEngine.class, "connectDevice", "connect device by gatt manager of beacon");
                        mBluetoothGattManager.connectDevice(readerDevice);
                        return;
                    }
                    break;
            }

            // Connection request not triggered/failed, then re-schedule the timers to avoid idle state
            KSLogger.i(null, TAG, "Connection request not triggered. Scheduling Timers...");
            // Reached when no connection was started (unknown type, null manager or null address):
            // scanning resumes after 10 ms and processing after 200 ms, so the engine does not
            // stay idle with its tasks cancelled.
            getInstance().reScheduleTimers(10L, 200L);
        }
    }

    /**
     * Connect an Telmetia Device
     * @param readerDevice
     */
    private void connectTelmetiaDevice(KSBLEDevice readerDevice)
    {
        // The touring checks and database reads run on a new thread, outside the engine's lock;
        // unlockTelmetiaLocks and configureTelmetiaReader are synchronized and take the lock when
        // called from it.
        Thread tThread = new Thread(() -> {
            // The authorized reader is dereferenced for logging, so this thread expects the device
            // to carry reader network data.
            KSReaderNetworkData reader = readerDevice.getAuthorizeReader();

            KSLogger.i(null, TAG, "------------**** CONNECT TELMETIA READER ****------------");
            KSLogger.i(null, TAG, "Reader Id : " + reader.getReaderId() +
                    " Reader Serial Number : " + reader.getSerialNumber() +
                    " Reader Number : " + reader.getReaderNumber() +
                    " Reader Type : " + reader.getReaderType());

            // When no touring process is needed, the reader is unlocked directly and no database
            // access happens.
            boolean telmetiaTouringRequired = KSTelmetiaTouringUtil.shouldStartTouringProcess(reader);

            if (telmetiaTouringRequired)
            {
                Context context = DallanexManager.getInstance().getAppContext();

                if (context != null)
                {
                    // The database is opened, read for the touring state and credential data by
                    // reader id, and closed before any decision is made.
                    KSAppDatabase appDatabase = KSDatabaseUtil.getDatabaseInstance(context);

                    // The touring check takes the reader id as a string, built by appending an
                    // empty string; the credential lookup takes the id as is.
                    boolean isTouringCompleted = KSTelmetiaTouringUtil.isTouringCompletedForReader(readerDevice.getAuthorizeReader().getReaderId() + "");
                    KSTelmetiaCredentialData telmetiaCredentialData = KSDatabaseUtil.getTelmetiaTouringDataByReaderId(appDatabase, readerDevice.getAuthorizeReader().getReaderId());
                    KSDatabaseUtil.closeDatabase(appDatabase);

                    // This variable holds the result of isValidCredentialsTourDataExists for the
                    // stored credential data and is used only in the second unlock condition.
                    boolean isConfigurationExpired = KSTelmetiaTouringController.getInstance().isValidCredentialsTourDataExists(telmetiaCredentialData);

                    KSLogger.i(null, TAG, " connectTelmetiaDevice :  isTouringCompleted : " + isTouringCompleted +
                            " isConfigurationRequired : " + telmetiaCredentialData.isConfigurationRequired());

                    // Unlock when touring is done, no configuration is required and the user is
                    // not a prospect lease holder. Otherwise, unlock when touring is done, no
                    // configuration is required and the check above returned true. Otherwise
                    // configure. Example: touring done, no configuration required, prospect lease
                    // holder, check false gives configuration.
                    if (isTouringCompleted &&
                            !telmetiaCredentialData.isConfigurationRequired() &&
                            !KSTelmetiaTouringUtil.isProspectLeaseHolder())
                    {
                        unlockTelmetiaLocks(readerDevice);
                    }
                    else if (isTouringCompleted && isConfigurationExpired && !telmetiaCredentialData.isConfigurationRequired())
                    {
                        unlockTelmetiaLocks(readerDevice);
                    }
                    else
                    {
                        configureTelmetiaReader((KSBLETelmetiaDevice) readerDevice);
                    }
                }
                else
                {
                    // Without an application context the touring state cannot be read, so the
                    // reader is configured.
                    configureTelmetiaReader((KSBLETelmetiaDevice) readerDevice);
                }
            }
            else
            {
                unlockTelmetiaLocks(readerDevice);
            }
        });

        tThread.start();
    }

    /**
     * Unlock Telmetia lock and prepare data for backend verification
     * @param readerDevice
     */
    public synchronized void unlockTelmetiaLocks(KSBLEDevice readerDevice)
    {
        // A new processor is created for each unlock, so no processor state is carried between
        // readers.
        KSBLETelmetiaProcessor readerTaskProcessor = new KSBLETelmetiaProcessor();
        readerTaskProcessor.process(readerDevice);
    }

    /**
     * Connect to device from nearby reader list
     * @param deviceBLEData
     */
    synchronized void connectToDevice(KSBLEReaderModel deviceBLEData)
    {
        // Package-private entry for a tap from the nearby reader list; nothing happens until
        // initialize has created both managers.
        if (mBluetoothScanManager == null || mBluetoothGattManager == null)
        {
            return;
        }

        if (isDeviceConnected())
        {
            KSLogger.i(null, TAG, "Gatt Connection already exists. Returning...");

            // Error 15 is sent while a connection or configuration is in progress; without a
            // context, no error message is set before the notification.
            KSBLEReaderErrorModel readerErrorModel = new KSBLEReaderErrorModel();
            readerErrorModel.setErrorCode(15);

            Context context = DallanexManager.getInstance().getAppContext();

            if (context != null)
            {
                readerErrorModel.setErrorMessage(context.getString(R.string.notification_error_connection_in_progress));
            }

            KSBLEManager.getInstance().notifyState(readerErrorModel);
            return;
        }

        // Fetching hardware address from the map as well
        KSBLEDevice connectedDevice = KSBLEServiceDataModel.getInstance().getScanningDeviceFromMapping(deviceBLEData.getReaderId());

        // The scanned device is replaced by the instance a type-specific tapped builder returns;
        // other types, such as "FEASY BEACON", pass through unchanged. If a builder returns null,
        // nothing is connected.
        if (connectedDevice != null && connectedDevice.getDeviceType().equals("DALLANEX"))
        {
            KSBLEDallanexTappedBuilder builder = new KSBLEDallanexTappedBuilder();
            connectedDevice = builder.buildTappedDeviceInstance(connectedDevice);
        }
        else if (connectedDevice != null && connectedDevice.getDeviceType().equals("TELMETIA"))
        {
            KSBLETelmetiaTappedBuilder builder = new KSBLETelmetiaTappedBuilder();
            connectedDevice = builder.buildTappedDeviceInstance(connectedDevice);
        }

        // A reader id that is not in the scan mapping gives null here, and the tap is dropped
        // without any notification.
        if (connectedDevice != null)
        {
            // The same Telmetia reader is not unlocked again within 10 s of its last door open.
            // Example: opened at t = 50000 ms, a tap before t = 60000 ms reports error 16 and
            // returns.
            if (connectedDevice.getDeviceType().equals("TELMETIA") &&
                    (connectedDevice.getAuthorizeReader().getDoorOpenTime() + 10000L > System.currentTimeMillis()))
            {
                KSLogger.i(null, TAG, "Skip unlocking the same Telmetia Reader as opened just few seconds before.");

                KSBLEReaderErrorModel readerErrorModel = new KSBLEReaderErrorModel();
                // Error 16 reports too-frequent access to the same Telmetia reader; its message
                // comes from KSBLEUtil rather than the context.
                readerErrorModel.setErrorCode(16);

                readerErrorModel.setErrorMessage(KSBLEUtil.getString(R.string.telmetia_frequent_access_device_error));

                KSBLEManager.getInstance().notifyState(readerErrorModel);

                return;
            }

            String deviceType = connectedDevice.getDeviceType();

            KSLogger.i(KSBLEServiceEngine.class, "connectToDevice", "connectToDevice -> connectDevice " + deviceType);

            // connectDevice runs under the same engine lock, which Java monitors allow to be taken
            // again, and it checks isDeviceConnected once more before connecting.
            connectDevice(connectedDevice);
        }
    }

    /**
     * Initiate Telmetia Reader Configuration
     * @param readerDevice
     */
    private synchronized void configureTelmetiaReader(KSBLETelmetiaDevice readerDevice)
    {
        // Synchronized, so when the Telmetia worker thread calls it, it waits for the engine lock
        // before the touring controller configures the reader.
        KSLogger.i(null, TAG, "------------**** Configuring TELMETIA READER ****------------");

        /*
        Initiate Telmetia Task Configuration
         */
        KSTelmetiaTouringController.getInstance().configureReader(readerDevice);
    }

    /**
     * Stop all resources being used by the engine
     */
    synchronized void stopEngineEnvironment()
    {
        // Timers are stopped first so no task runs against managers that are being cleared;
        // afterwards scheduleBLEProcessTimers, through initialize, must create new managers before
        // scanning can resume.
        stopTimers();

        if (mBluetoothScanManager != null)
        {
            mBluetoothScanManager.clearInstanceStates();
            mBluetoothScanManager = null;
        }

        if (mBluetoothGattManager != null)
        {
            mBluetoothGattManager.clearInstanceStates();
            mBluetoothGattManager = null;
        }

        // stopTimers has already cleared both flags through the setters; they are assigned here
        // again directly.
        mIsConnectionInProgress = false;
        mIsReaderConfigureInProgress = false;
    }

    /**
     * Disconnect the BluetoothGatt
     * @param gatt
     */
    public synchronized void disconnectDevice(BluetoothGatt gatt)
    {
        // With no GATT manager, such as after stopEngineEnvironment, the disconnect is only logged
        // and the gatt is left untouched.
        if (mBluetoothGattManager != null)
        {
            KSLogger.i(KSBLEServiceEngine.class, "disconnectDevice", "invoke disconnect device method");
            mBluetoothGattManager.disconnectDevice(gatt);
        }
        else
        {
            KSLogger.i(KSBLEServiceEngine.class, "disconnectDevice", "Gatt is null");

        }
    }

    /**
     * Check whether the device is connected or in connection progress
     * @return boolean
     */
    public synchronized boolean isDeviceConnected()
    {
        // True while either a connection or a reader configuration is in progress;
        // startBLEReaderScanning, connectDevice and connectToDevice use it to refuse new work.
        return mIsConnectionInProgress || mIsReaderConfigureInProgress;
    }

    /**
     * Set Connection Status
     * @param isConnectionInProgress
     */
    public synchronized void setConnectionInProgress(boolean isConnectionInProgress)
    {
        // Synchronized, so flag writes from connection callbacks are ordered with
        // isDeviceConnected reads under the engine lock.
        mIsConnectionInProgress = isConnectionInProgress;
    }

    /**
     * Set Reader Configuration Status
     * @param isReaderConfigureInProgress
     */
    public synchronized void setReaderConfigureInProgress(boolean isReaderConfigureInProgress)
    {
        mIsReaderConfigureInProgress = isReaderConfigureInProgress;
    }

    /**
     * Update Reader Presence Zone once it reach near zone for single instance app on User Interface and initiate opening door
     * @param dallanexDevice
     * @param isUpdateUI
     */
    public synchronized void updateReaderStatusOnUserInterface(KSBLEDevice dallanexDevice, boolean isUpdateUI)
    {
        // The runtime class chooses the handler; a non-null device of another subclass is ignored,
        // while null is forwarded to KSBLEManager unchanged.
        if (dallanexDevice != null)
        {
            if (dallanexDevice instanceof KSBLEDallanexDevice)
            {
                updateDallanexDataOnUserInterface((KSBLEDallanexDevice) dallanexDevice, isUpdateUI);
            }
            else if (dallanexDevice instanceof KSBLETelmetiaDevice)
            {
                updateTelmetiaDataOnUserInterface((KSBLETelmetiaDevice) dallanexDevice, isUpdateUI);
            }
        }
        else
        {
            KSBLEManager.getInstance().updateReaderStatusOnUserInterface(null, isUpdateUI);
        }
    }

    /**
     * Update Data for the Telmetia Reader
     * @param telmetiaReader
     * @param isDoorOpened
     */
    private void updateTelmetiaDataOnUserInterface(KSBLETelmetiaDevice telmetiaReader, boolean isDoorOpened)
    {
        // A reader without authorized network data is skipped: no zone is set and the UI is not
        // updated.
        KSReaderNetworkData readerModel = telmetiaReader.getAuthorizeReader();

        if (readerModel != null)
        {
            try
            {
                KSLogger.i(null, TAG, "Backend Configured RSSI for the Reader : PRESENCE : " + readerModel.getPresenceRssi()
                        + " FAST SCAN : " + readerModel.getFastScanRssi() +
                        " ACTION : " + readerModel.getActionRssi());

                // Example with action RSSI -60 and fast scan RSSI -80: RSSI -45 (> -50) gives zone
                // 3, -55 gives zone 5, -70 gives zone 2 and -85 gives zone 1. A null Integer
                // threshold throws inside the try.
                if (telmetiaReader.getRssi() > (readerModel.getActionRssi().intValue() + 10))
                {
                    readerModel.setReaderZone(3);
                }
                else if (telmetiaReader.getRssi() >= readerModel.getActionRssi().intValue())
                {
                    readerModel.setReaderZone(5);
                }
                else if (telmetiaReader.getRssi() >= readerModel.getFastScanRssi().intValue())
                {
                    readerModel.setReaderZone(2);
                }
                else if (telmetiaReader.getRssi() < readerModel.getFastScanRssi().intValue())
                {
                    readerModel.setReaderZone(1);
                }

                // This call is inside the try, so an exception while computing the zone also skips
                // the UI update; the isDoorOpened argument is passed straight through.
                KSBLEManager.getInstance().updateReaderStatusOnUserInterface(telmetiaReader, isDoorOpened);
            }
            catch (Exception exception)
            {
                KSLogger.exception(null, TAG, exception);
            }
        }
    }

    /**
     * Update the Data for the Dallanex Reader
     * @param dallanexReader
     * @param isUpdateUI
     */
    private void updateDallanexDataOnUserInterface(KSBLEDallanexDevice dallanexReader, boolean isUpdateUI)
    {
        KSReaderNetworkData readerModel = dallanexReader.getAuthorizeReader();

        if (readerModel != null)
        {
            // UI update is turned off when requested but the ePack flag is false, or when the
            // reader is LEQ and its credentials have not been written. Example: isUpdateUI true,
            // ePack true, LEQ reader, credentials not written gives false.
            if ((isUpdateUI && !dallanexReader.isEPackFlag()) || (isUpdateUI && readerModel.isLEQReader() && !readerModel.isCredentialsWritten()))
            {
                isUpdateUI = false;
            }

            // The credentials-written flag is reset on every call after it was read, so a later
            // call sees false unless something sets it again.
            readerModel.setCredentialsWritten(false);

            try
            {
                // Same zone thresholds as the Telmetia reader, using calibrated values. Unlike the
                // Telmetia path, the UI is updated below even if the zone calculation throws.
                if (dallanexReader.getRssi() > (readerModel.getCalibratedActionRSSI() + 10))
                {
                    readerModel.setReaderZone(3);
                }
                else if (dallanexReader.getRssi() >= readerModel.getCalibratedActionRSSI())
                {
                    readerModel.setReaderZone(5);
                }
                else if (dallanexReader.getRssi() >= readerModel.getCalibratedFastScanRSSI())
                {
                    readerModel.setReaderZone(2);
                }
                else if (dallanexReader.getRssi() < readerModel.getCalibratedFastScanRSSI())
                {
                    readerModel.setReaderZone(1);
                }

            }
            catch (Exception exception)
            {
                KSLogger.exception(null, TAG, exception);
            }

            // Placed outside the try, so the UI is updated even when the zone calculation failed,
            // keeping the previous zone.
            KSBLEManager.getInstance().updateReaderStatusOnUserInterface(dallanexReader, isUpdateUI);
        }
    }

    /**
     * Invoked when the sensor attached with a device detect the change in values
     * @param sensorEvent
     */
    synchronized void onSensorChanged(SensorEvent sensorEvent)
    {
        KSBLEServiceDataModel serviceDataModel = KSBLEServiceDataModel.getInstance();

        // Event types other than light, proximity and step detector are ignored.
        switch (sensorEvent.sensor.getType())
        {
            case Sensor.TYPE_LIGHT:
                // Light sensor events are ignored on Pixel devices

                if (!Build.MODEL.toLowerCase().contains("pixel"))
                {
                    // The light sensor reports lux in values[0]: above 1.0 counts as out of
                    // pocket, and 1.0 or less, such as 0.5, counts as in pocket.
                    serviceDataModel.setIsPhoneInPocket(!(sensorEvent.values[0] > 1.0F));
                }
                break;

            case Sensor.TYPE_PROXIMITY:
            case Sensor.TYPE_STEP_DETECTOR:

                // Proximity and step detector events share one handling; this flag only chooses
                // the log text.
                boolean isProximitySensor = false;

                if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY)
                {
                    KSLogger.d(null, TAG, "Proximity Sensor Event");
                    isProximitySensor = true;
                }
                else
                {
                    KSLogger.d(null, TAG, "Step Detector Sensor Event");
                }

                // Movement is handled only after the current scan window plus 1 s has passed.
                // Example: scan started at 100000 ms with an 8000 ms window, so events before
                // 109001 ms are ignored.
                if ((serviceDataModel.getLastReaderScanStartTime()
                        + serviceDataModel.getDefaultScanTime() + 1000L) < System.currentTimeMillis())
                {
                    KSLogger.i(null, TAG, "Device movement detected - " + ((isProximitySensor) ? "Proximity" : "Step Detector"));

                    // The step time is recorded before the low power check, so it is updated even
                    // when the low power check below returns.
                    serviceDataModel.setLastStepDetectedTime(System.currentTimeMillis());

                    /*
                    In low power access mode, only process while the device screen action is on
                     */
                    boolean isLowPowerAccessMode = KSUserPreferenceUtil.isLowPowerAccessMode();

                    // In low power access mode with the screen action off, the event stops here
                    // and no scan is triggered.
                    if (isLowPowerAccessMode && !serviceDataModel.isIsDeviceScreenActionOn())
                    {
                        return;
                    }

                    if (isLowPowerAccessMode)
                    {
                        serviceDataModel.setLowPowerModeScanningTime(System.currentTimeMillis());
                    }

                    // A qualifying movement triggers a scan at once and processing 200 ms later,
                    // if the service is running.
                    scheduleForImmediateProcess();
                }
                break;
        }
    }

    /**
     * Updates the scan manager with the current BLE scanning support mode
     */
    private synchronized void updateCurrentBLEScanningMode()
    {
        // Before initialize or after stopEngineEnvironment the scan manager is null and the mode
        // is not updated.
        if (mBluetoothScanManager != null)
        {
            KSBLEManager manager = KSBLEManager.getInstance();
            mBluetoothScanManager.updateCurrentScanningMode(manager.getCurrentBLEScanningSupportMode());
        }
    }

    /**
     * Notify error on/to Telmetia Reader
     */
    public synchronized void notifyErrorOnAllgionReaderAccess(KSReaderNetworkData readerNetworkData, KSBLEReaderErrorModel readerErrorModel)
    {
        // A null error model is never notified; a null reader sends the error unchanged.
        if (readerErrorModel != null)
        {
            if (readerNetworkData != null)
            {
                boolean isApartmentReader = KSBLEServiceHelper.isApartmentReader(readerNetworkData);
                boolean isOfflineTypeLock = KSBLEServiceHelper.isOfflineTypeLock(readerNetworkData);
                // The second argument is the negation of the offline-lock check, so an online-type
                // lock passes true.
                boolean touringRequired = KSTelmetiaTouringUtil.isTouringRequired(isApartmentReader, !isOfflineTypeLock);

                if (touringRequired)
                {
                    Context context = DallanexManager.getInstance().getAppContext();

                    if (context != null)
                    {
                        String message = context.getString(R.string.notification_error_telmetia_payload_access_failed);

                        // The error text is replaced only when the generic payload-access failure
                        // message contains it, so other errors keep their own text.
                        if (message.contains(readerErrorModel.getErrorMessage()))
                        {
                            message = context.getString(R.string.error_telmetia_online_payload_access_failed);
                            readerErrorModel.setErrorMessage(message);
                        }
                    }
                }
            }

            KSBLEManager.getInstance().notifyState(readerErrorModel);
        }
    }

    /**
     * Notify an elevator error with its message to the user interface
     * @param reason
     */
    public synchronized void notifyElevatorError(int reason)
    {
        // The reason becomes the error code; codes 101 to 104 get specific messages, other codes
        // get an empty message, and without a context no message is set.
        KSBLEReaderErrorModel errorModel = new KSBLEReaderErrorModel();
        errorModel.setErrorCode(reason);

        Context context = DallanexManager.getInstance().getAppContext();

        if (context != null)
        {
            if (reason == 102)
            {
                errorModel.setErrorMessage(context.getString(R.string.elevator_current_and_destination_floor_are_same));
            }
            else if (reason == 104)
            {
                errorModel.setErrorMessage(context.getString(R.string.elevator_in_car_destination_write_credential_error));
            }
            else if (reason == 101)
            {
                errorModel.setErrorMessage(context.getString(R.string.elevator_destination_not_found_error));
            }
            else if (reason == 103)
            {
                errorModel.setErrorMessage(context.getString(R.string.elevator_has_not_touch_less_subscription_error));
            }
            else
            {
                errorModel.setErrorMessage("");
            }
        }

        // Elevator errors go to KSBLEManager's elevator channel, not to notifyState.
        KSBLEManager.getInstance().notifyElevatorError(errorModel);
    }

    /**
     * Prepares Elevator Reader Data
     * @param readerDevice
     * @param isDoorOpened
     * @return KSBLEElevatorReader
     */
    public synchronized KSBLEElevatorReader getElevatorReaderData(KSBLEDevice readerDevice, boolean isDoorOpened)
    {
        // A reader object is always returned; with a null device or no authorized reader data, its
        // fields keep their defaults.
        KSBLEElevatorReader reader = new KSBLEElevatorReader();

        if (readerDevice != null)
        {
            KSReaderNetworkData authorizeReader = readerDevice.getAuthorizeReader();

            if (authorizeReader != null)
            {
                reader.setReaderId(readerDevice.getReaderId());
                reader.setReaderRSSI(readerDevice.getRssi());
                reader.setIsDoorOpened(isDoorOpened);
                reader.setReaderZone(authorizeReader.getReaderZone());
                reader.setDescription(authorizeReader.getDescription());
                reader.setNCBLEIntentRequired(authorizeReader.getNCBLEIntentRequired());
                reader.setDoorOpenTime(authorizeReader.getDoorOpenTime());
                reader.setIdentifier(readerDevice.getHardwareAddress());

                // Telmetia readers always report mode 3, whatever the backend mode is.
                if (readerDevice.getDeviceType().equals("TELMETIA"))
                {
                    reader.setReaderModeOfOperation(3);
                    // The mode text is built from mode 3 with the application context instead of
                    // being read from the reader data.
                    reader.setReaderModeOfOperationString(KSBLEUtil.getReaderModeOfOperation(DallanexManager.getInstance().getAppContext(), 3));
                }
                else
                {
                    reader.setReaderModeOfOperation(authorizeReader.getReaderModeOfOperation());
                    reader.setReaderModeOfOperationString(authorizeReader.getModeOfOperationString());
                }

                reader.setReaderType(authorizeReader.getReaderLocation());
                reader.setReaderTypeString(authorizeReader.getReaderLocationString());

                // Tapping is disabled only when getModeOfOperation returns 9; this getter differs
                // from the getReaderModeOfOperation used for the reported mode.
                reader.setIsReaderTappingEnabled(authorizeReader.getModeOfOperation() != 9);

                reader.setDeviceType(readerDevice.getDeviceType());
            }

            // Elevator fields are filled only for smart elevator readers with network data; other
            // readers return with just the general fields.
            if (authorizeReader != null && authorizeReader.isSmartElevatorReader())
            {
                reader.setIsSmartElevatorReader(authorizeReader.isSmartElevatorReader());

                reader.setIsInCarReader(authorizeReader.isTypeCIElevatorInCarReader());
                reader.setIsDDHallwayReader(authorizeReader.isDDHallwayReader());

                reader.setIsTypeCIHallwayReader(authorizeReader.isTypeCIHallwayReader());

                // The floor list and destination are set only when touchless elevators are
                // supported for the building and its elevator building data exists.
                if (authorizeReader.isTouchlessElevatorSupportedForBuilding() && authorizeReader.getElevatorBuilding() != null)
                {
                    reader.setElevatorFloorList(authorizeReader.getElevatorBuilding().getElevatorFloorList());

                    KSElevatorFloor destinationFloor = KSBLEElevatorUtil.getSelectedDestinationFloor(authorizeReader);

                    // With no selected destination, an in-car reader falls back to its in-car
                    // destination floor, and any other reader falls back to the building's default
                    // floor.
                    if (destinationFloor == null)
                    {
                        if (authorizeReader.isTypeCIElevatorInCarReader())
                        {
                            destinationFloor = KSBLEElevatorUtil.getDestinationFloorForInCarReader(authorizeReader);
                            reader.setDestinationFloor(destinationFloor);
                        }
                        else
                        {
                            destinationFloor = KSBLEElevatorUtil.getDefaultFloorNumber(authorizeReader, authorizeReader.getElevatorBuilding());
                            reader.setDestinationFloor(destinationFloor);
                        }
                    }
                    else
                    {
                        reader.setDestinationFloor(destinationFloor);
                    }
                }
            }

        }

        return reader;
    }

}
