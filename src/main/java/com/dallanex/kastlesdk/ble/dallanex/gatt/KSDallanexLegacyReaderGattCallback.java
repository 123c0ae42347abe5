/*
 * Runs a legacy reader's GATT session once its service is discovered. It builds the credential
 * from the stored card details and the reader's BLE key, writes it to the first writable
 * characteristic, and starts the base class answer timeout. The write confirmation cancels that
 * timeout, records the unlock through the base bookkeeping, and reports success or error to the
 * operation callback.
 */
package com.dallanex.kastlesdk.ble.dallanex.gatt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.dallanex.kastlesdk.ble.bluetooth.KSBLEOperationCallback;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.dallanex.util.KSAuthEncryptionHelper;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEElevatorUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

/**
 * Legacy (pre-PKOC) Dallanex reader: the credential is the 20-byte AES block of
 * {@link KSAuthEncryptionHelper} (virtual card encrypted with today's reader key, plus action and
 * RSSI byte), written once to the writable characteristic of the reader's service. The reader's
 * write confirmation is the result.
 */
@SuppressLint("MissingPermission")
class KSDallanexLegacyReaderGattCallback extends KSDallanexReaderGattCallback {

    private static final String TAG = KSDallanexLegacyReaderGattCallback.class.getName();

    KSDallanexLegacyReaderGattCallback(BluetoothGattService gattService, KSBLEDallanexDevice readerInfo, KSBLEOperationCallback operationCallback) {
        super(gattService, readerInfo, operationCallback);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        try {
            KSReaderNetworkData reader = mKSReaderInfo.getAuthorizeReader();
            KSCardDetailsNetworkData cardDetails = KSBLEServiceDataModel.getInstance().getCardDetails();
            String bleKey = KSBLEServiceHelper.getBLEKeyFromAPIReaderInfo(reader);
            BluetoothGattCharacteristic characteristic = getWritableCharacteristic();
            // Without a virtual card, a BLE key or a writable characteristic no credential can be
            // built, so the session ends before any write.
            if (cardDetails == null || cardDetails.getVirtualCard() == null || bleKey == null || characteristic == null) {
                KSLogger.i(null, TAG, "Credential or write characteristic missing");
                mBleOperationCallback.onError(gatt);
                return;
            }
            // A lift reader of a touchless building takes the destination floor (action 8) in place of the RSSI byte.
            KSElevatorFloor floor = KSBLEElevatorUtil.isReaderTouchLessElevatorAndSmartElevatorReader(mKSReaderInfo)
                    ? KSBLEElevatorUtil.getCurrentDestinationFloor(reader) : null;
            // If the touchless check passes but no destination floor is chosen, floor is null and
            // the ordinary credential is written.
            byte[] data = floor == null ? KSAuthEncryptionHelper.getGattCharacteristicData(cardDetails.getVirtualCard(), bleKey,
                    (short) mKSReaderInfo.getRssi(), reader) : KSAuthEncryptionHelper.getGattCharacteristicData(cardDetails.getVirtualCard(),
                    bleKey, (short) mKSReaderInfo.getRssi(), reader, 8, floor.getFloorNumber());
            // WRITE_TYPE_DEFAULT requests a write with response, which is what delivers
            // onCharacteristicWrite with a status.
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            characteristic.setValue(data);
            // writeCharacteristic returns false when the request cannot be queued, for example
            // while another GATT operation is still pending.
            boolean isWritten = gatt.writeCharacteristic(characteristic);
            KSLogger.i(null, TAG, "Legacy credential write requested : " + isWritten);
            if (isWritten) {
                // The timeout is armed only after a queued write, so a reader that never confirms
                // still ends the session.
                initGattTimerHandler(gatt);
            } else {
                mBleOperationCallback.onErrorWithRetry(gatt);
            }
        } catch (Exception exception) {
            KSLogger.exception(null, TAG, exception);
            mBleOperationCallback.onError(gatt);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The answer arrived, so the pending timeout is cancelled first; left running, it would
        // report an error after the result.
        disposeGattHandler();
        KSLogger.i(null, TAG, "Legacy credential write status : " + status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The bookkeeping runs before onSuccess, so the reader data already shows the
            // credential as written when the callback fires.
            postWriteCharacteristicProcess(mKSReaderInfo, KSBLEElevatorUtil.isReaderTouchLessElevatorAndSmartElevatorReader(mKSReaderInfo));
            mBleOperationCallback.onSuccess(gatt);
        } else {
            mBleOperationCallback.onError(gatt);
        }
    }

    /**
     * Returns the first characteristic in service order with the write property; a characteristic
     * that only allows write without response is not picked.
     */
    private BluetoothGattCharacteristic getWritableCharacteristic() {
        for (BluetoothGattCharacteristic characteristic : mGattService.getCharacteristics()) {
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                return characteristic;
            }
        }
        return null;
    }
}
