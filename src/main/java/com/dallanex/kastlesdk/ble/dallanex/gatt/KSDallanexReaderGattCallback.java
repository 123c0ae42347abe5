/*
 * Subclasses write their credential in onServicesDiscovered and call initGattTimerHandler after a
 * queued write. When the reader answers they call disposeGattHandler first, then run
 * postWriteCharacteristicProcess on success before reporting it. The three protected fields are
 * set once in the constructor and read by subclasses.
 */
package com.dallanex.kastlesdk.ble.dallanex.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.dallanex.kastlesdk.ble.bluetooth.KSBLEOperationCallback;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.util.KSBLEElevatorUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

/**
 * Base of the per-protocol reader callbacks that {@link KSBluetoothGattManager} forwards the GATT
 * events to once the reader's service is known. Holds the service, the reader and the manager's
 * operation callback, a timeout for a reader that stops answering, and the common after-unlock
 * bookkeeping.
 */
abstract class KSDallanexReaderGattCallback extends BluetoothGattCallback {

    private static final String TAG = KSDallanexReaderGattCallback.class.getName();

    /** Time a reader gets to answer a credential write. */
    private static final long GATT_RESPONSE_TIMEOUT = 5000L;

    protected BluetoothGattService mGattService;
    protected KSBLEDallanexDevice mKSReaderInfo;
    protected KSBLEOperationCallback mBleOperationCallback;

    /**
     * At most one timeout is pending: arming replaces the old one and disposing clears it, both
     * under the instance lock.
     */
    private Handler mGattTimeoutHandler;

    KSDallanexReaderGattCallback(BluetoothGattService gattService, KSBLEDallanexDevice readerInfo, KSBLEOperationCallback operationCallback) {
        mGattService = gattService;
        mKSReaderInfo = readerInfo;
        mBleOperationCallback = operationCallback;
    }

    /**
     * Starts the answer timeout: when the reader has not answered in time the operation ends as an
     * error, which disconnects.
     */
    protected synchronized void initGattTimerHandler(final BluetoothGatt gatt) {
        disposeGattHandler();
        // Posted on the main looper, so the timeout fires on the main thread whichever thread
        // armed it.
        mGattTimeoutHandler = new Handler(Looper.getMainLooper());
        mGattTimeoutHandler.postDelayed(() -> {
            KSLogger.i(null, TAG, "Reader did not answer in time");
            // Example: a write queued at t=0 with no answer calls onError at about t=5000 ms,
            // unless disposeGattHandler ran first.
            if (mBleOperationCallback != null) {
                mBleOperationCallback.onError(gatt);
            }
        }, GATT_RESPONSE_TIMEOUT);
    }

    protected synchronized void disposeGattHandler() {
        if (mGattTimeoutHandler != null) {
            // Passing null removes every pending callback and message of this handler, which here
            // is only the timeout.
            mGattTimeoutHandler.removeCallbacksAndMessages(null);
            mGattTimeoutHandler = null;
        }
    }

    /**
     * After the reader accepted the credential: the door open time is recorded and, for a smart
     * elevator reader of a touchless building, the floor is stored as first seen and the chosen
     * destination floor is used up.
     */
    protected void postWriteCharacteristicProcess(KSBLEDallanexDevice readerInfo, boolean isTouchlessElevatorReader) {
        // A missing device or missing reader data ends the bookkeeping silently, with nothing
        // recorded.
        KSReaderNetworkData reader = readerInfo != null ? readerInfo.getAuthorizeReader() : null;
        if (reader == null) {
            return;
        }
        reader.setDoorOpenTime(System.currentTimeMillis());
        // The time and the written flag are set on the reader data object itself, so anything
        // holding that object sees the unlock.
        reader.setCredentialsWritten(true);
        if (isTouchlessElevatorReader) {
            KSBLEElevatorUtil.saveSmartElevatorProcessReaderInfo(reader.getBuildingId(), reader.getFloorId(), reader.getReaderId());
            KSBLEElevatorUtil.removeSelectedDestinationFloorId();
        }
    }
}
