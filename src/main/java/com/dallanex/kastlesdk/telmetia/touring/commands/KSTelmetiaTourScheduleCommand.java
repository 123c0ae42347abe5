/*
 * Sends a fixed schedule for all seven days to the reader with the same GATT sequence as the
 * touring data command. prepareData encrypts the schedule JSON with the model's temporary key and
 * fills the header, payload and CRC arrays. The header, the payload chunks and the CRC are then
 * written in that order on the touring manager's background handler. Here the payload chunks carry
 * no packet index. A completed run advances the shared touring progress, and any exception is
 * reported as error code 2.
 */
package com.dallanex.kastlesdk.telmetia.touring.commands;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringDataModel;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringHelper;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringManager;
import com.dallanex.kastlesdk.logging.KSLogger;

import java.io.UnsupportedEncodingException;

//==============================================
// Class declaration
//==============================================
public class KSTelmetiaTourScheduleCommand extends KSTelmetiaTourWriteCommand{

    //==============================================
    // Declaration
    //==============================================
    private static final String TAG = KSTelmetiaTourScheduleCommand.class.getName();

    public KSTelmetiaTourScheduleCommand() {
        super("COMMAND SCHEDULE");
    }

    @Override
    public void execute() {
        // Runs off the calling thread because each write step blocks until the reader confirms the
        // write.
        KSTelmetiaTouringManager.getInstance().postRunnableOnBackgroundHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    commandStartTime = System.currentTimeMillis();

                    KSLogger.i(null, TAG, mCommandName + " : Started...");

                    prepareData();
                    writeCommandLength();
                    writeData();
                    writeCRC();

                    KSLogger.i(null, TAG, mCommandName + " : End Now...");
                    KSLogger.i(null, TAG, mCommandName + " : Finish in millis : " + (System.currentTimeMillis() - commandStartTime));

                    updateCommandProgress();
                } catch (Exception exception) {
                    KSLogger.exception(null, TAG, exception);
                    onReaderConfigureError(2, R.string.error_touring_ble_data_write);
                }
            }
        });
    }

    @Override
    public void prepareData() {
        KSLogger.i(null, TAG, mCommandName + " : Prepare Data Start");

        // Fixed schedule: every day, whole day
        String HardCodeScheduleJson = "{\"db\":[{\"schedules\":[{\"days\": [\"Su\",\"Mo\",\"Tu\",\"We\",\"Th\",\"Fr\",\"Sa\"],\"strtHr\": 0, \"strtMn\": 0, \"lngth\": 1439 }] }] }";
        // The schedule is a literal, so the same JSON is sent on every run, whatever the reader or
        // model state.
        KSLogger.i(null, TAG, HardCodeScheduleJson);

        //-------------------------------------
        // Get Hex string from schedule json
        //-------------------------------------
        byte[] bytes = null;
        try {
            // The charset is named by a string, so the checked UnsupportedEncodingException must
            // be caught; the bytes only feed the hex log.
            bytes = HardCodeScheduleJson.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            KSLogger.exception(null, TAG, e);
        }
        String hexString = KSTelmetiaTouringHelper.bytesToHexString(bytes);
        KSLogger.d(null, TAG, "Hex String : " + hexString + " and length is : " + hexString.length());
        String encryptData = null;
        try {
            String key = KSTelmetiaTouringDataModel.getInstance().getTempKey();
            KSLogger.i(null, TAG, "Prepare Data : temp key available : " + (key != null));
            encryptData = KSTelmetiaTouringHelper.encryptData(HardCodeScheduleJson, key);
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }

        KSLogger.i(null, TAG, "Length of encrypted schedule record is " + encryptData.length());

        // The encrypted result is treated as hex text and decoded into the payload bytes.
        this.mDataBytes = KSTelmetiaTouringHelper.hexStringToByteArray(encryptData.toLowerCase());

        KSLogger.i(null, TAG, "Length of config bytes is : " + this.mDataBytes.length);

        //--------------------------------------------
        // Generating command length (Index-0-1)(20 Bytes)
        //--------------------------------------------
        this.mCommandLengthBytes = new byte[20];
        System.arraycopy(KSTelmetiaTouringHelper.convertIntegerToByteArray(this.mDataBytes.length), 0, this.mCommandLengthBytes, 0, 2);
        this.mCommandLengthBytes[2] = 2;
        this.mCommandLengthBytes[3] = 4;

        //--------------------------------------------
        // CRC
        //--------------------------------------------
        String crcHex = String.format("%04X", KSTelmetiaTouringHelper.generateCrc16(this.mDataBytes, this.mDataBytes.length));
        String lsb = crcHex.substring(0, 2);
        String msb = crcHex.substring(2, 4);
        crcHex = msb + lsb;
        this.mCRCBytes = KSTelmetiaTouringHelper.hexStringToByteArray(crcHex);

        KSLogger.i(null, TAG, mCommandName + " : Prepare Data End");
    }

    @Override
    public void writeData() {
        KSLogger.i(null, TAG, mCommandName + " : Start RxData Writing");
        BluetoothGattCharacteristic characteristic = KSTelmetiaTouringDataModel.getInstance().getDataService().getCharacteristic(KSTelmetiaTouringDataModel.UUID_RX_DATA_CHARACTERISTIC);
        int offset, length, counterValue = 0;
        // Chunks are taken straight from the payload without an index byte: 500 bytes give writes
        // of 240, 240 and 20 bytes.
        for (offset = 0; offset < this.mDataBytes.length; offset += length) {
            if (this.mDataBytes.length > offset + this.maxWriteByteLength) {
                length = maxWriteByteLength;
            } else {
                length = this.mDataBytes.length - offset;
            }

            byte[] destBytes = new byte[length];
            System.arraycopy(this.mDataBytes, offset, destBytes, 0, length);

            KSLogger.i(null, TAG, "Data Writing");

            boolean isSuccess = false;
            // There is no pause between attempts; a refused write is tried again at once.
            do {
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                characteristic.setValue(destBytes);

                KSLogger.i(null, TAG,  "Data Writing" + " : " + offset + " Destination Bytes - " + length + " Data Bytes: " + this.mDataBytes.length + " Length : " + length);
                isSuccess = KSTelmetiaTouringDataModel.getInstance().getBluetoothGatt().writeCharacteristic(characteristic);
                if (isSuccess) {
                    KSLogger.i(null, TAG, mCommandName + " : RxData Writing response.");

                    KSLogger.d(null, TAG, mCommandName + " : RxData Writing response - " + isSuccess);

                    // Unlike the other writes, the flag is cleared only after the write has been
                    // accepted, just before the wait.
                    mCharacteristicWriteConfirmation = false;
                    waitForCharacteristicWriteConfirmation();
                } else {
                    // counterValue is shared across chunks and reset after any chunk that needed
                    // retries, so each chunk gets six attempts. The sixth refusal breaks out with
                    // isSuccess false, and the exception below ends the command.
                    counterValue++;
                    if (counterValue == 6) {
                        break;
                    }
                }
            } while (!isSuccess);
            if (!isSuccess) {
                throw new IllegalStateException(mCommandName + " : RxData write refused at offset " + offset);
            }

            if (counterValue > 0) {
                KSLogger.i(null, TAG, mCommandName + " : RxData Written failed - " + counterValue);
                counterValue = 0;
            }
        }
        KSLogger.i(null, TAG, mCommandName + " : RxData Written");
    }
}
