/*
 * Runs one BLE GATT session with an access reader. connectDevice opens a direct LE connection with
 * a new KSBLEGattCallback, and its connection-state events go to handlers that start service
 * discovery, retry once, count failures or disconnect. After discovery, the callback picks a PKOC
 * or legacy wrapper callback by service UUID and forwards the later write, read, notify,
 * descriptor and MTU events to it. The wrapper reports the outcome through onSuccess, onError and
 * onErrorWithRetry, which record a timestamp, disconnect and clear the reader's tapped-to-open
 * flag. Disconnects go through disconnectDevice to disconnectGattConnection, which clears the
 * engine's connection-in-progress flag, closes the gatt and reschedules the engine timers.
 */
package com.dallanex.kastlesdk.ble.dallanex.gatt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEOperationCallback;
import com.dallanex.kastlesdk.ble.elevator.KSCallElevatorManager;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.model.KSFeasyBeaconDevice;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSRemoteUnlock;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Each wrapper callback receives KSBluetoothGattManager.this, so it reports back through the
 * KSBLEOperationCallback methods below. The fields hold the state of one connection and are
 * replaced on the next connectDevice or onServicesDiscovered call.
 */
@SuppressLint ("MissingPermission")
public class KSBluetoothGattManager implements KSBLEOperationCallback {

    private static final String TAG = "KSBluetoothGattManager";

    // The reader of the current connection. connectDevice sets it, and the state handlers, the
    // unlock call, the UI update and the wrapper callbacks all read it.
    private KSBLEDallanexDevice mKSReaderInfo;
    // The callback of the current connection. handleGattDisconnectedState reads its
    // mServiceDiscovered flag to decide whether a disconnect is a failure to count.
    private KSBLEGattCallback mKSGattCallback;
    // The protocol wrapper chosen in onServicesDiscovered. KSBLEGattCallback forwards every later
    // GATT event to it.
    private BluetoothGattCallback mReaderGattWrapperCallback;


    /**
     * Method called to reset the BLE connection related global variables.
     */
    public void clearInstanceStates() {

        // Only these two fields are reset. mReaderGattWrapperCallback keeps its value until the
        // next onServicesDiscovered assigns a new wrapper.
        mKSGattCallback = null;
        mKSReaderInfo = null;
    }

    /**
     * Method call to connect to discovered device.
     *
     * @param device BLE device.
     */
    @SuppressLint ("MissingPermission")
    public synchronized void connectDevice(KSBLEDevice device) {
        KSLogger.i(KSBluetoothGattManager.class, "connectDevice", "setConnectionInProgress true");
        // The engine flag is raised before any other step. It is lowered again in
        // disconnectGattConnection and in onErrorWithRetry.
        KSBLEServiceEngine.getInstance().setConnectionInProgress(true);
        KSBLEServiceDataModel.getInstance().setLastReaderConnectTime(System.currentTimeMillis());
        final int readerID = device.getReaderId();
        KSLogger.i(KSBluetoothGattManager.class, "connectDevice", "Device Info - Reader " + readerID);
        final int rssiValue = device.getRssi();
        KSLogger.i(KSBluetoothGattManager.class, "connectDevice", "Device Info - RSSI " + rssiValue);
        try {
            // The engine timers get 6000 and 6200 before the connect call.
            // disconnectGattConnection later reschedules them with 100 and 250.
            KSBLEServiceEngine.getInstance().reScheduleTimers(6000, 6200);
            // A Dallanex reader is stored as it is. A device of any other type than the two
            // checked here leaves mKSReaderInfo unchanged.
            if (device instanceof KSBLEDallanexDevice) {
                KSLogger.i(getClass(), "connectDevice", "Device instance is Dallanex reader.");
                mKSReaderInfo = (KSBLEDallanexDevice) device;
            } else if (device instanceof KSFeasyBeaconDevice) {
                KSLogger.i(getClass(), "connectDevice", "Device instance is Feasy Beacon.");
                // A Feasy beacon is turned into a Dallanex reader so the rest of the flow handles a
                // single device type. The reader id comes from the beacon's network data, not from
                // the device.
                KSBLEDallanexDevice ksBLEReaderDevice = new KSBLEDallanexDevice();
                ksBLEReaderDevice.setAuthorizeReader(device.getAuthorizeReader());
                ksBLEReaderDevice.setRssi(device.getRssi());
                ksBLEReaderDevice.setHardwareAddress(device.getHardwareAddress());
                ksBLEReaderDevice.setDeviceType("DALLANEX");
                ksBLEReaderDevice.setStartProcessingTime(device.getStartProcessingTime());
                ksBLEReaderDevice.setReaderId(((KSFeasyBeaconDevice) device).getBeaconNetworkData().getReaderId());
                ksBLEReaderDevice.setDevice(device.getDevice());
                mKSReaderInfo = ksBLEReaderDevice;
                KSLogger.i(getClass(), "connectDevice", "mKSReaderInfo property updated : " + mKSReaderInfo.getReaderId());
            }
            // Each attempt gets a new callback, so mServiceDiscovered starts false for every
            // connection.
            mKSGattCallback = new KSBLEGattCallback();
            Context context = DallanexManager.getInstance().getAppContext();
            // With autoConnect false and the LE transport, this is a direct BLE connection. The
            // result arrives later in onConnectionStateChange. The BluetoothGatt that is returned
            // is not kept, because the handlers use the gatt passed to each callback.
            device.getDevice().connectGatt(context, false, mKSGattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (Exception e) {
            KSLogger.exception(KSBluetoothGattManager.class, "connectDevice", e);
        }
        // connectGatt returns before the link is up, so this reads the engine's flag as it stands
        // right after the call. The unlock request is sent only when that flag is true.
        if (KSBLEServiceEngine.getInstance().isDeviceConnected()) {
            invokeBLEReliableRemoteUnlockAPI();
        }
    }

    /**
     * Method call to invoke BLE Remote Unlock API to create / update the access event.
     */
    private void invokeBLEReliableRemoteUnlockAPI() {
        if (mKSReaderInfo != null) {
            KSReaderNetworkData ksReaderNetworkData = mKSReaderInfo.getAuthorizeReader();
            if (ksReaderNetworkData != null) {
                // No need to call the BLE Remote Unlock API for open door command and Overlay readers, nor for Cardinal readers.
                if (ksReaderNetworkData.getReaderConfigType() != null && (KSBLEServiceHelper.shouldWriteOpenDoorCredentials(mKSReaderInfo.getAuthorizeReader()) || KSBLEServiceHelper.shouldWriteOverlayCredentials(mKSReaderInfo.getAuthorizeReader()))) {
                    KSLogger.i(null, TAG, "No need to invoke BLE Remote Unlock API for Weigend open door command or Overlay reader.");
                } else if (mKSReaderInfo.isCardinalDevice()) {
                    KSLogger.i(null, TAG, "No need to invoke BLE Remote Unlock API for Cardinal Reader");
                } else if ((ksReaderNetworkData.getNotifyDoorOpen() == 2 || ksReaderNetworkData.isIntentGiven()) && !ksReaderNetworkData.isSmartElevatorReader()) {
                    KSRemoteUnlock remoteUnlock = new KSRemoteUnlock();
                    remoteUnlock.setReaderId(ksReaderNetworkData.getReaderId());
                    remoteUnlock.setReaderDesignator(ksReaderNetworkData.getReaderDesignator());
                    remoteUnlock.setCardFormatId(ksReaderNetworkData.getCardFormatId());
                    KSLogger.i(null, TAG, "Invoke BLEReliableRemoteUnlockAPI - Reader ID : " + ksReaderNetworkData.getReaderId() + " - Reader Designator : " + ksReaderNetworkData.getReaderDesignator() + " - Reader card format id : " + ksReaderNetworkData.getCardFormatId());
                    KSBLEUtil.invokeBLEReliableRemoteUnlockAPI(remoteUnlock);
                }
            }
        }
    }

    /**
     * Method Called To Disconnect Connected device,
     *
     * @param gatt Connected Client
     */
    public synchronized void disconnectDevice(@Nullable BluetoothGatt gatt) {
        // isConnected is used only in the log line. The disconnect runs whatever its value, and a
        // null gatt still goes through disconnectGattConnection.
        boolean isConnected = KSBLEServiceEngine.getInstance().isDeviceConnected();
        KSLogger.i(KSBluetoothGattManager.class, "disconnectDevice:", "moving to disconnectGattConnection" + isConnected);
        disconnectGattConnection(gatt);
    }

    /**
     * Method called to reset the GATT failed counter to 0 for all of the readers.
     */
    private void resetGattFailedCounterOfReaders() {
        // A null or empty list does nothing, and counters already at 0 are left alone. Because
        // handleGattConnectedState calls this, one successful connection clears the failure counts
        // of every listed reader, not only the connected one.
        List<KSReaderNetworkData> readerNetworkDataList = KSBLEServiceDataModel.getInstance().getBLEReaderList();
        if (readerNetworkDataList != null && readerNetworkDataList.size() > 0) {
            for (KSReaderNetworkData readerNetworkData : readerNetworkDataList) {
                if (readerNetworkData.getGattFailedCounter() > 0) {
                    readerNetworkData.setGattFailedCounter(0);
                }
            }
        }
    }

    /**
     * This method will be called when the device reaches disconnected State after releasing the GATT.
     * This will reset the Reader Connection In Progress Flag which will further help in searching of Reader or BT Beacon from the scanned devices.
     */
    private synchronized void handleGattDisconnectedState(BluetoothGatt initialGatt) {
        boolean isConnected;
        KSLogger.i(KSBluetoothGattManager.class, "handleGattDisconnectedState", "Disconnected from GATT server.");
        isConnected = KSBLEServiceEngine.getInstance().isDeviceConnected();
        // The counter lives in the reader's network data, so it carries over between connectDevice
        // calls for that reader. At 5 or more, scanning stops, the counter returns to 0, the app
        // is told to restart, and the gatt is released. Both branches here need the engine to
        // report a connected device.
        if (isConnected && mKSReaderInfo != null && mKSReaderInfo.getAuthorizeReader() != null && mKSReaderInfo.getAuthorizeReader().getGattFailedCounter() >= 5) {
            KSReaderNetworkData ksReaderNetworkData = mKSReaderInfo.getAuthorizeReader();
            KSBLEServiceEngine.getInstance().stopScanning();
            KSLogger.i(KSBluetoothGattManager.class, "handleGattDisconnectedState", "Fail counter get max to 5 now counter is 0");
            ksReaderNetworkData.setGattFailedCounter(0);
            KSLogger.i(KSBluetoothGattManager.class, "handleGattDisconnectedState", "calling notifyAppToRestartProcess");
            notifyAppToRestartProcess();
            KSLogger.i(KSBluetoothGattManager.class, "handleGattDisconnectedState", "calling disconnectDevice");
            disconnectDevice(initialGatt);
        } else if (mKSGattCallback != null && (!mKSGattCallback.mServiceDiscovered) && isConnected) {
            if (mKSReaderInfo != null && mKSReaderInfo.getAuthorizeReader() != null) {
                KSReaderNetworkData ksReaderNetworkData = mKSReaderInfo.getAuthorizeReader();
                ksReaderNetworkData.setGattFailedCounter(ksReaderNetworkData.getGattFailedCounter() + 1);
                // Only the first failure can retry. Counter 0 becomes 1, and with the door open
                // time 10000 ms ago (over 7000) the gatt reconnects and the method returns.
                // Counter 1 becomes 2 and falls through to disconnect. A door open time only 3000
                // ms ago also disconnects.
                if (ksReaderNetworkData.getGattFailedCounter() < 2) {
                    long getTime = ksReaderNetworkData.getDoorOpenTime();
                    KSLogger.i(KSBluetoothGattManager.class, "handleGattDisconnectedState", "Credential written time - " + getTime);
                    if ((System.currentTimeMillis() - ksReaderNetworkData.getDoorOpenTime()) > 7000) {
                        // Reconnects the same BluetoothGatt, so the same KSBLEGattCallback and its
                        // mServiceDiscovered flag stay in use.
                        initialGatt.connect();
                        KSLogger.i(KSBluetoothGattManager.class, "handleGattDisconnectedState", "Retrying.. to make gatt connection");
                        return;
                    }
                }
            }
            // Also reached when the reader info or its network data is missing, and when the retry
            // condition above fails.
            disconnectDevice(initialGatt);
        }

    }

    /**
     * This method will be called when the device reaches connected State after successful connection with GATT.
     */
    private synchronized void handleGattConnectedState(BluetoothGatt initialGatt) {
        // A successful connection clears every failure counter and the VKK-given flag before
        // discovery starts.
        resetGattFailedCounterOfReaders();
        KSBLEServiceDataModel.getInstance().setIsVKKGiven(false);
        if (initialGatt != null) {
            // There is a 200 ms pause between the priority request and discoverServices, and it
            // blocks the callback thread. An interruption is printed and discovery goes ahead.
            initialGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            KSLogger.i(KSBluetoothGattManager.class, "handleGattConnectedState:", " requestConnectionPriority to HIGH");
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                KSLogger.i(getClass(), "handleGattConnectedState", "Gatt discovering service");
                // The outcome arrives in onServicesDiscovered. An exception here is only logged,
                // and no disconnect follows.
                initialGatt.discoverServices();
            } catch (Exception e) {
                KSLogger.exception(KSBluetoothGattManager.class, "handleGattConnectedState", e);
            }

        } else {
            // Without a gatt there is nothing to discover, so only the engine timers are
            // rescheduled, with 10 and 200.
            KSBLEServiceEngine.getInstance().reScheduleTimers(10, 200);
        }
    }

    /**
     * This method will be called when the device does not get connected successfully with GATT.
     *
     */
    private synchronized void handleGattConnectionUnsuccessfulStatus(BluetoothGatt initialGatt) {
        boolean isConnected;
        isConnected = KSBLEServiceEngine.getInstance().isDeviceConnected();
        // This uses the same limit of 5 as the disconnected handler. Here it releases the gatt
        // through disconnectDevice and then returns.
        if (isConnected && mKSReaderInfo != null && mKSReaderInfo.getAuthorizeReader() != null && mKSReaderInfo.getAuthorizeReader().getGattFailedCounter() >= 5) {
            KSReaderNetworkData ksReaderNetworkData = mKSReaderInfo.getAuthorizeReader();
            KSBLEServiceEngine.getInstance().stopScanning();
            ksReaderNetworkData.setGattFailedCounter(0);
            KSLogger.i(KSBluetoothGattManager.class, "handleGattConnectionUnsuccessfulStatus", "Notify App to restart process as fail count reach to max");
            notifyAppToRestartProcess();
            disconnectDevice(initialGatt);
            return;
        }
        // Each failed status while connected adds one. For example, a counter at 4 becomes 5 here,
        // and the next failure meets the check above and raises the restart notice.
        isConnected = KSBLEServiceEngine.getInstance().isDeviceConnected();
        if (isConnected && mKSReaderInfo != null && mKSReaderInfo.getAuthorizeReader() != null) {
            KSReaderNetworkData ksReaderNetworkData = mKSReaderInfo.getAuthorizeReader();
            KSLogger.i(KSBluetoothGattManager.class, "handleGattConnectionUnsuccessfulStatus", "increasing the fail counter value");
            ksReaderNetworkData.setGattFailedCounter(ksReaderNetworkData.getGattFailedCounter() + 1);
        }
        //To Disconnect the Gatt
        disconnectDevice(initialGatt);

    }

    /**
     * This method is used to notify application to restart the process related to BLE Scanning & release of GATT.
     */
    private synchronized void notifyAppToRestartProcess() {
        KSBLEReaderErrorModel ksBLEReaderErrorModel = new KSBLEReaderErrorModel();
        // Error code 5 is sent through DallanexManager.notifyBLEFailure, unlike the coded onError,
        // which uses KSBLEManager.notifyState. Without an app context, the message is left unset.
        ksBLEReaderErrorModel.setErrorCode(5);
        Context appContext = DallanexManager.getInstance().getAppContext();
        if (appContext != null) {
            ksBLEReaderErrorModel.setErrorMessage(appContext.getString(R.string.notification_restart_app_on_reader_gatt_connection_failed));
        }
        KSLogger.i(null, TAG, "Notify App - To Restart App Process");
        DallanexManager.getInstance().notifyBLEFailure(ksBLEReaderErrorModel);
    }

    /**
     * This overridden method is used to invoked once the GATT operation is failed.
     *
     */
    @Override
    public void onError(BluetoothGatt initialGatt) {
        // All four outcome callbacks record this timestamp first. The tapped-to-open flag is
        // cleared only after the gatt has been closed.
        KSBLEServiceDataModel.getInstance().setLastKaslteReaderCredentialsWriteTime(System.currentTimeMillis());
        //To Disconnect the Gatt
        disconnectDevice(initialGatt);
        clearReaderProperties();
    }

    /**
     * This overridden method is used to invoked once the GATT operation is failed with retry.
     *
     */
    @Override
    public void onErrorWithRetry(BluetoothGatt initialGatt) {
        KSLogger.i(KSBluetoothGattManager.class, "onErrorWithRetry", "onErrorWithRetry: error");
        KSBLEServiceDataModel.getInstance().setLastKaslteReaderCredentialsWriteTime(System.currentTimeMillis());
        //To Disconnect the Gatt
        KSLogger.i(null, TAG, "onErrorWithRetry -> disconnectDevice");
        disconnectDevice(initialGatt);
        // This runs after disconnectGattConnection's own reschedule with 100 and 250, so 10 and
        // 200 is the last reschedule on this path. Only this path lowers the in-progress flag a
        // second time.
        KSBLEServiceEngine.getInstance().reScheduleTimers(10, 200);
        KSBLEServiceEngine.getInstance().setConnectionInProgress(false);
        clearReaderProperties();
    }

    /**
     * This overridden method is used to invoked once the GATT operation is failed with specific error code and error message.
     *
     * @param errorCode Error code integer.
     * @param message   Error message.
     */
    @Override
    public void onError(BluetoothGatt initialGatt, int errorCode, String message) {
        KSBLEServiceDataModel.getInstance().setLastKaslteReaderCredentialsWriteTime(System.currentTimeMillis());
        KSBLEReaderErrorModel ksBLEReaderErrorModel = new KSBLEReaderErrorModel();
        // The wrapper's code and message are passed on unchanged and are reported before the gatt
        // is released.
        ksBLEReaderErrorModel.setErrorCode(errorCode);
        ksBLEReaderErrorModel.setErrorMessage(message);
        KSBLEManager.getInstance().notifyState(ksBLEReaderErrorModel);
        KSLogger.i(KSBluetoothGattManager.class, "onError", "onError -> disconnectDevice");
        //To Disconnect the Gatt
        disconnectDevice(initialGatt);
        clearReaderProperties();
    }

    /**
     * This overridden method is used to invoked once the GATT operation is successful.
     */
    @Override
    public void onSuccess(BluetoothGatt initialGatt) {
        KSLogger.i(KSBluetoothGattManager.class, "onSuccess", "on Success callback invoke");
        KSBLEServiceDataModel.getInstance().setLastKaslteReaderCredentialsWriteTime(System.currentTimeMillis());
        // The UI update runs before the disconnect, while mKSReaderInfo is still set, and it also
        // triggers the elevator check.
        updateReaderStatusOnUserInterface();
        KSLogger.i(KSBluetoothGattManager.class, "onSuccess", "moving to disconnect device after getting success");
        //To Disconnect the Gatt
        disconnectDevice(initialGatt);
        clearReaderProperties();
    }

    /**
     * Method is used to update the user interface status of the Reader which successfully provided the access.
     */
    private void updateReaderStatusOnUserInterface() {
        if (mKSReaderInfo != null) {
            Date date = new Date();
            // The elapsed time is counted from the reader's start processing time and cast to int.
            // For example, a start at 1000 ms and now at 3500 ms gives 2500.
            int totalTime = (int) (date.getTime() - mKSReaderInfo.getStartProcessingTime());
            int readerID = mKSReaderInfo.getReaderId();
            KSLogger.i(KSBluetoothGattManager.class, "updateReaderStatusOnUserInterface", "Total time taken after Gatt Characterstic write callback for Reader : " + readerID + " in milliseconds is -" + totalTime);
            // The EPack flag is set on the reader before the elevator check, and the engine is
            // then told the reader succeeded.
            mKSReaderInfo.setEPackFlag(true);
            handleCallDDElevatorProcess(mKSReaderInfo.getAuthorizeReader());
           KSBLEServiceEngine.getInstance().updateReaderStatusOnUserInterface(mKSReaderInfo, true);
        } else
            KSLogger.i(KSBluetoothGattManager.class, "updateReaderStatusOnUserInterface", "reader info is null");
    }

    /**
     * Method called when connection of device is not successful and disconnect the GATT connection and again start the BLE Device Scanning.
     *
     * @param gatt The Gatt.
     */
    private synchronized void disconnectGattConnection(BluetoothGatt gatt) {
        try {
            KSLogger.d(getClass(), "disconnectGattConnection ", "setting device connection to false");
            // The flag is cleared before any gatt call, so a throwing disconnect or close still
            // leaves no connection marked in progress.
            KSBLEServiceEngine.getInstance().setConnectionInProgress(false);
            KSLogger.d(getClass(), "disconnectGattConnection ", "Gatt disconnection in process");
            if (gatt != null) {
                gatt.disconnect();
            }

            KSLogger.d(getClass(), "disconnectGattConnection ", "Gatt disconnection successful");
            try {
                // disconnect() gets 200 ms before close() releases the BluetoothGatt, and the
                // calling thread is blocked for that time. A null gatt skips both calls but still
                // waits.
                Thread.sleep(200);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (gatt != null)
                gatt.close();
            KSLogger.d(getClass(), "disconnectGattConnection ", "Gatt close successfully");
        } catch (Exception e) {
            KSLogger.exception(getClass(), "disconnectGattConnection", e);
            e.printStackTrace();
        } finally {
            try {
                KSLogger.i(getClass(), "disconnectGattConnection", "Disconnect and Start scan");
                // Being in the finally block, this reschedule with 100 and 250 runs even after a
                // caught exception above. Its own failure is only logged.
                KSBLEServiceEngine.getInstance().reScheduleTimers(100, 250);
            } catch (Exception e) {
                KSLogger.exception(KSBluetoothGattManager.class, "disconnectGattConnection", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * clear Last Reader Clicked Property
     */
    private void clearReaderProperties() {
        // Java monitors are reentrant, so the inner block on the same object does not block. Only
        // the tapped-to-open flag is reset, and mKSReaderInfo stays set.
        synchronized (this) {
            KSReaderNetworkData ksReaderNetworkData = null;
            synchronized (this) {
                if (mKSReaderInfo != null) {
                    ksReaderNetworkData = mKSReaderInfo.getAuthorizeReader();
                }
            }
            if (ksReaderNetworkData != null) {
                String readerID = String.valueOf(ksReaderNetworkData.getReaderId());
                KSLogger.i(KSBluetoothGattManager.class, "clearReaderProperties", "clearReaderProperties reader ID= " + readerID);
                ksReaderNetworkData.setTappedToOpen(false);
            } else {
                KSLogger.i(KSBluetoothGattManager.class, "clearReaderProperties", "clearReaderProperties reader is null");
            }
        }
    }

    /**
     * Method called to verify the enabled elevator process.
     *
     * @param ksReaderNetworkData The instance of Reader info.
     */
    private void handleCallDDElevatorProcess(KSReaderNetworkData ksReaderNetworkData) {
        if (ksReaderNetworkData != null) {
            boolean isDDHallwayReader = ksReaderNetworkData.isDDHallwayReader();
            KSLogger.i(KSBluetoothGattManager.class, "handleCallDDElevatorProcess", "isDDHallwayReader : " + isDDHallwayReader);
            boolean isTurnsTileReader = KSBLEServiceHelper.isTurnsTileReader(ksReaderNetworkData);
            KSLogger.i(KSBluetoothGattManager.class, "handleCallDDElevatorProcess", "isTurnsTileReader : " + isTurnsTileReader);
            boolean isTurnsTileDDElevator = KSBLEServiceHelper.isTurnsTileDDElevator(ksReaderNetworkData);
            KSLogger.i(KSBluetoothGattManager.class, "handleCallDDElevatorProcess", "isTurnsTileDDElevator : " + isTurnsTileDDElevator);
            //Call the elevator only for DD hallway turnstile readers with DD elevator enabled
            if (ksReaderNetworkData.isDDHallwayReader() && KSBLEServiceHelper.isTurnsTileReader(ksReaderNetworkData) && KSBLEServiceHelper.isTurnsTileDDElevator(ksReaderNetworkData)) {
                KSBeaconNetworkData ksBeaconNetworkData = new KSBeaconNetworkData();
                KSCallElevatorManager.getInstance().invokeCallElevator(ksBeaconNetworkData, "DALLANEX");
            }
        } else
            KSLogger.i(KSBluetoothGattManager.class, "handleCallDDElevatorProcess", "Reader not found.");
    }

    /**
     * The type KS GATT Callback to invoke once the GATT operation is done like connection with GATT,
     * over the air credential write on characteristic, writing descriptor in some of the operations and read operation on characteristics.
     */
    private class KSBLEGattCallback extends BluetoothGattCallback {

        /**
         * Set to true at the start of onServicesDiscovered whatever the status, so a failed
         * discovery also counts as discovered for handleGattDisconnectedState.
         */
        private boolean mServiceDiscovered = false;

        /**
         * A disconnected state is checked first whatever the status, so a disconnect with an error
         * status goes to the disconnected handler. Any other state with a failed status is treated
         * as unsuccessful, and only a connected state with success starts discovery.
         */
        @Override
        public synchronized void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            KSLogger.i(KSBLEGattCallback.class, "onConnectionStateChange", " Callback: ");
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                KSLogger.i(KSBLEGattCallback.class, "onConnectionStateChange", "Disconnected from GATT server.");
                handleGattDisconnectedState(gatt);
            } else if (status != BluetoothGatt.GATT_SUCCESS) {
                KSLogger.i(KSBLEGattCallback.class, "onConnectionStateChange", "Gatt Connection Error : Status Not GATT SUCCESS : " + status);
                // To Resolve GATT ERROR Status 133
                if (status == 133) {
                    // For status 133 the gatt is closed here first. The handler then reaches
                    // disconnectGattConnection, which calls disconnect and close on the same
                    // object inside its try block.
                    gatt.close();
                }
                handleGattConnectionUnsuccessfulStatus(gatt);
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                KSLogger.i(KSBLEGattCallback.class, "onConnectionStateChange", "Attempting to start service discovery:");
                handleGattConnectedState(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            KSLogger.i(KSBLEGattCallback.class, "onServicesDiscovered", "Callback: status = " + status);
            // Set before the status check, so the disconnected handler will not count this
            // connection as a failure even when discovery failed.
            mServiceDiscovered = true;
            try {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    KSLogger.i(getClass(), "onServicesDiscovered", "Disconnecting gat callback not success");
                    disconnectDevice(gatt);
                    return;
                }
                //For PKOC Reader
                BluetoothGattService requiredService = gatt.getService(UUID.fromString("41fb60a1-d4d0-4ae9-8cbb-b62b5ae81810"));
                KSLogger.i(getClass(), "onServicesDiscovered", "required service is for PKOC");
                // With the PKOC service and a known reader, PKOC is enabled, the card format id
                // becomes 53 and a wrapper is chosen. If the service exists but the reader info is
                // missing, neither branch runs and the final null check does not disconnect.
                if (requiredService != null && mKSReaderInfo != null && mKSReaderInfo.getAuthorizeReader() != null) {
                    KSLogger.i(getClass(), "onServicesDiscovered", "required service and reader info not null");
                    mKSReaderInfo.getAuthorizeReader().setPKOCEnabled(true);
                    mKSReaderInfo.getAuthorizeReader().setCardFormatId(53);
                    // A reader with a public key of its own runs the ECDHE session, the others the obfuscation one.
                    mReaderGattWrapperCallback = TextUtils.isEmpty(mKSReaderInfo.getAuthorizeReader().getReaderPublicKey())
                            ? new KSDallanexPKOCReaderObfuscationGattCallback(requiredService, mKSReaderInfo, KSBluetoothGattManager.this)
                            : new KSDallanexPKOCReaderECDHGattCallback(requiredService, mKSReaderInfo, KSBluetoothGattManager.this);
                    KSLogger.i(getClass(), "onServicesDiscovered", "PKOC service discovered");
                    // The wrapper is handed this same discovery event along with the service
                    // already found, because no other discovery event follows.
                    mReaderGattWrapperCallback.onServicesDiscovered(gatt, status);
                    return;
                }
                //For Legacy Reader
                else if (requiredService == null) {
                    KSLogger.i(getClass(), "onServicesDiscovered", "required service is null");
                    requiredService = gatt.getService(UUID.fromString("ee1c7c8d-53fe-423d-a711-02cc30e089b1"));
                    KSLogger.i(getClass(), "onServicesDiscovered", "required service is for Legacy");
                    if (requiredService != null) {
                        // The reader data is not null-checked here. A null value throws, and the
                        // catch below disconnects.
                        mKSReaderInfo.getAuthorizeReader().setCardFormatId(32);
                        mReaderGattWrapperCallback = new KSDallanexLegacyReaderGattCallback(requiredService, mKSReaderInfo, KSBluetoothGattManager.this);
                        mReaderGattWrapperCallback.onServicesDiscovered(gatt, status);

                        return;
                    }
                }
                // if none of the above services is found then DISCONNECT DEVICE
                if (requiredService == null) {
                    KSLogger.i(getClass(), "onServicesDiscovered", "Disconnecting gat callback as required service is null");
                    disconnectDevice(gatt);
                }
            } catch (Exception e) {
                KSLogger.exception(KSBLEGattCallback.class, "onServicesDiscovered", e);
                e.printStackTrace();
                disconnectDevice(gatt);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            KSLogger.i(null, "KSBLEGattCallback", "onCharacteristicWrite started");
            try {
                // There is no null check here. A missing wrapper throws, and the catch
                // disconnects, the same end that onMtuChanged reaches with its explicit check.
                mReaderGattWrapperCallback.onCharacteristicWrite(gatt, characteristic, status);
            } catch (Exception e) {
                KSLogger.exception(KSBLEGattCallback.class, "onCharacteristicWrite", e);
                e.printStackTrace();
                disconnectDevice(gatt);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            try {
                super.onMtuChanged(gatt, mtu, status);
                if (mReaderGattWrapperCallback == null) {
                    KSLogger.i(getClass(), "onMtuChanged", "bluetoothGattCallback is null");
                    disconnectDevice(gatt);
                    return;
                }
                mReaderGattWrapperCallback.onMtuChanged(gatt, mtu, status);
                KSLogger.i(getClass(), "onMtuChanged", "GattCallback called");
            } catch (Exception e) {
                KSLogger.exception(KSBLEGattCallback.class, "onMtuChanged", e);
                e.printStackTrace();
                disconnectDevice(gatt);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            try {
                KSLogger.i(getClass(), "onDescriptorWrite", "callback started");
                super.onDescriptorWrite(gatt, descriptor, status);
                mReaderGattWrapperCallback.onDescriptorWrite(gatt, descriptor, status);
            } catch (Exception e) {
                KSLogger.exception(KSBLEGattCallback.class, "onDescriptorWrite", e);
                e.printStackTrace();
                disconnectDevice(gatt);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            try {
                KSLogger.i(getClass(), "onCharacteristicRead", "callback started");
                super.onCharacteristicRead(gatt, characteristic, status);
                mReaderGattWrapperCallback.onCharacteristicRead(gatt, characteristic, status);
            } catch (Exception e) {
                KSLogger.exception(KSBLEGattCallback.class, "onCharacteristicRead", e);
                e.printStackTrace();
                disconnectDevice(gatt);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            try {
                KSLogger.i(getClass(), "onCharacteristicChanged", "callback started");
                super.onCharacteristicChanged(gatt, characteristic);
                // As with the other forwarded events, an exception from the wrapper, including one
                // for a missing wrapper, is logged and the connection ends through
                // disconnectDevice.
                mReaderGattWrapperCallback.onCharacteristicChanged(gatt, characteristic);
            } catch (Exception e) {
                KSLogger.exception(KSBLEGattCallback.class, "onCharacteristicChanged", e);
                e.printStackTrace();
                disconnectDevice(gatt);
            }
        }
    }
}
