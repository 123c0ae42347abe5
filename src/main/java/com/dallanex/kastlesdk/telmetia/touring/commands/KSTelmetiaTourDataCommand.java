/*
 * Builds a JSON update of the reader's user records from the given lock tour data, encrypts it
 * with the model's temporary key and writes it to the reader over Bluetooth GATT on the touring
 * manager's background handler. prepareData fills the header, payload and CRC arrays. Then the
 * header goes to the length characteristic, the payload goes to the data characteristic in
 * index-prefixed chunks, and the CRC goes last. Each GATT write waits on the shared confirmation
 * flag before the next one starts. A completed run advances the shared touring progress, and any
 * exception is reported as error code 2.
 */
package com.dallanex.kastlesdk.telmetia.touring.commands;

import android.bluetooth.BluetoothGattCharacteristic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringDataModel;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringHelper;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringManager;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaLockTourData;

import java.nio.charset.StandardCharsets;
import java.util.List;

//==============================================
// Class declaration
//==============================================
public class KSTelmetiaTourDataCommand extends KSTelmetiaTourWriteCommand {

    //==============================================
    // Declaration
    //==============================================
    private static final String TAG = KSTelmetiaTourDataCommand.class.getName();
    /**
     * Records serialized into the add list; the first one also supplies the key fields of the
     * delete list.
     */
    private List<KSTelmetiaLockTourData> mTelmetiaTourDataList;

    public KSTelmetiaTourDataCommand(List<KSTelmetiaLockTourData> telmetiaTourDataList) {
        super("COMMAND TOURING");
        this.mTelmetiaTourDataList = telmetiaTourDataList;
    }

    @Override
    public void execute() {
        // The steps block, since they sleep between attempts and poll for write confirmations, so
        // they run on the background handler instead of the caller's thread.
        KSTelmetiaTouringManager.getInstance().postRunnableOnBackgroundHandler(() -> {
            try {
                commandStartTime = System.currentTimeMillis();

                KSLogger.i(null, TAG, mCommandName + " : Started...");

                // prepareData must come first because the three write steps send the arrays it
                // fills.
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
        });
    }

    @Override
    public void prepareData() {
        KSLogger.i(null, TAG, mCommandName + " : Prepare Data Start");

        KSReaderNetworkData readerNetworkData = KSTelmetiaTouringDataModel.getInstance().getReaderData();
        boolean isApartmentKiosk = KSBLEServiceHelper.isApartmentReader(readerNetworkData);
        boolean isOfflineKiosk = KSBLEServiceHelper.isOfflineTypeLock(readerNetworkData);

        // Together with the processed-record index, this flag chooses between a delete-all update
        // and an incremental one in getTouringDataCommand.
        boolean isTouringRequired = KSTelmetiaTouringUtil.isTouringRequired(isApartmentKiosk, isOfflineKiosk);
        String touringData = getTouringDataCommand(mTelmetiaTourDataList, isTouringRequired);

        KSLogger.i(null, TAG, "prepareData : Touring Data found : " + touringData);

        //-------------------------------------
        // Get Hex string of touring data
        //-------------------------------------
        byte[] bytes = null;
        try {
            // These UTF-8 bytes only feed the hex log below; the payload is made by encrypting the
            // string itself.
            bytes = touringData.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        String hexString = KSTelmetiaTouringHelper.bytesToHexString(bytes);
        KSLogger.i(null, TAG, "Hex String : " + hexString + " and length is : " + hexString.length());

        String encryptData = null;
        try {
            String key = KSTelmetiaTouringDataModel.getInstance().getTempKey();
            KSLogger.i(null, TAG, "Prepare Data : temp key available : " + (key != null));
            encryptData = KSTelmetiaTouringHelper.encryptData(touringData, key);
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }

        KSLogger.i(null, TAG, "Length of encrypted touring data record is " + encryptData.length());

        // The encrypted result is treated as hex text and decoded into the bytes that form the
        // payload.
        this.mDataBytes = KSTelmetiaTouringHelper.hexStringToByteArray(encryptData.toLowerCase());

        KSLogger.i(null, TAG, "Length of encrypted touring bytes : " + this.mDataBytes.length);

        //--------------------------------------------
        // Generating command length (Index-0-1)(20 Bytes)
        //--------------------------------------------
        this.mCommandLengthBytes = new byte[20];
        // The first two bytes of convertIntegerToByteArray's result hold the payload length in the
        // 20-byte header; byte 2 is set to 4 and the remaining bytes stay zero.
        System.arraycopy(KSTelmetiaTouringHelper.convertIntegerToByteArray(this.mDataBytes.length), 0, mCommandLengthBytes, 0, 2);
        mCommandLengthBytes[2] = 4;

        //--------------------------------------------
        // CRC
        //--------------------------------------------
        String crcHex = String.format("%04X", KSTelmetiaTouringHelper.generateCrc16(this.mDataBytes, this.mDataBytes.length));
        // The two byte pairs of the four-digit CRC are swapped, so the low-order byte goes first:
        // 0x1A2B formats as "1A2B", becomes "2B1A" and is sent as 0x2B, 0x1A.
        String lsb = crcHex.substring(0, 2);
        String msb = crcHex.substring(2, 4);
        crcHex = msb + lsb;
        this.mCRCBytes = KSTelmetiaTouringHelper.hexStringToByteArray(crcHex);

        KSLogger.i(null, TAG, mCommandName + " : Prepare Data End");
    }

    /**
     * If no records have been processed yet (index 0) and touring is not required, the template
     * sets deleteAll to 1 and has no delete list. Otherwise it sets deleteAll to 0 and builds the
     * delete list from the first record's primeCr and prCrTyp.
     */
    public String getTouringDataCommand(List<KSTelmetiaLockTourData> telmetiaTourDataList, boolean isTouringRequired) {
        String tourData;
        boolean hasDeleteData;

        if (KSTelmetiaTouringDataModel.getInstance().getProcessedTourDataIndex() == 0 && !isTouringRequired) {
            tourData = "{'db':{'usrRcrd':{'deleteAll':1,'delete':[],'update':[],'add':#DataHere#}}}";
            hasDeleteData = false;
        } else {
            tourData = "{'db':{'usrRcrd':{'deleteAll':0,'delete':#DeleteDataHere#,'update':[],'add':#DataHere#}}}";
            hasDeleteData = true;
        }

        // Only fields marked with @Expose are written, and null fields appear as JSON null instead
        // of being left out.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeNulls()
                .create();
        String data = gson.toJson(telmetiaTourDataList);
        // Gson's double quotes become single quotes to match the single-quoted template, and the
        // last replacement turns every single quote back into a double quote to give valid JSON.
        tourData = tourData.replace("#DataHere#", data.replace("\"", "\'"));

        // An adaEn entry with value 1 or 0 is removed only where a comma follows it, so an adaEn
        // that is the last field of an object stays.
        tourData = tourData.replace("\'adaEn\':1,", "");
        tourData = tourData.replace("\'adaEn\':0,", "");
        tourData = tourData.replace("\'", "\"");
        if (hasDeleteData) {
            // The delete path reads the first record, so an empty list throws
            // IndexOutOfBoundsException, which execute reports as a write error.
            KSTelmetiaLockTourData tourData1 = telmetiaTourDataList.get(0);
            String deleteStr = getDeleteRecordJsonString(tourData1.getPrimeCr(), tourData1.getPrCrTyp());
            tourData = tourData.replace("#DeleteDataHere#", deleteStr);
        }

        return tourData;
    }

    /**
     * Produces a one-element array such as [{"primeCr":"A1","prCrTyp":"2"}]; values are inserted
     * without escaping, and a null value appears as the quoted text "null".
     */
    private String getDeleteRecordJsonString(String primeCr, String primCrType) {
        StringBuilder sb = new StringBuilder();
        sb.append("[{\"").append("primeCr").append("\":\"").append(primeCr).append("\"");
        sb.append(",\"").append("prCrTyp").append("\":\"").append(primCrType).append("\"}]");
        return sb.toString();
    }

    @Override
    public void writeData() {
        KSLogger.i(null, TAG, mCommandName + " : Start RxData Writing");
        BluetoothGattCharacteristic characteristic = KSTelmetiaTouringDataModel.getInstance().getDataService().getCharacteristic(KSTelmetiaTouringDataModel.UUID_RX_DATA_CHARACTERISTIC);

        KSLogger.i(null, TAG, "Touring Data Hex String : " + KSTelmetiaTouringHelper.bytesToHexString(this.mDataBytes));

        int offset, length;
        byte packetIndex = 0;
        int dataWrittenLength = 0;
        // With the default 240-byte limit, a 500-byte payload gives chunks of 240, 240 and 20
        // bytes, sent as packets of 241, 241 and 21 bytes with indices 0, 1 and 2. An empty
        // payload writes nothing.
        for (offset = 0; offset < this.mDataBytes.length; offset += length) {
            length = (this.mDataBytes.length > offset + this.maxWriteByteLength)
                    ? maxWriteByteLength
                    : (mDataBytes.length - offset);

            // First byte of each chunk carries the packet index
            byte[] destBytes = new byte[length + 1];
            System.arraycopy(this.mDataBytes, offset, destBytes, 1, length);
            // packetIndex is a byte, so after 127 it wraps to -128.
            destBytes[0] = packetIndex++;
            KSLogger.i(null, TAG, "Chunk - Touring Data Hex String : " + KSTelmetiaTouringHelper.bytesToHexString(destBytes));

            int counterValue = 0;
            boolean isWriteSuccessful;
            do {
                sleepCurrentThread(200);
                KSLogger.i(null, TAG, mCommandName + " : Start RxData Writing & Retry Counter - " + counterValue);

                KSLogger.i(null, TAG, "Data Writing : " + offset + " Destination Bytes - " + destBytes.length + " Data Bytes Length : " + mDataBytes.length);
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                characteristic.setValue(destBytes);

                // The flag is cleared before the write so that a confirmation arriving right after
                // the write is accepted is not wiped out.
                mCharacteristicWriteConfirmation = false;
                isWriteSuccessful = KSTelmetiaTouringDataModel.getInstance().getBluetoothGatt().writeCharacteristic(characteristic);
                KSLogger.i(null, TAG, mCommandName + " : RxData Writing response - " + isWriteSuccessful);

                if (isWriteSuccessful) {
                    waitForCharacteristicWriteConfirmation();
                } else {
                    // counterValue starts at 0 for each chunk, so every chunk gets up to six
                    // attempts, each preceded by a 200 ms pause.
                    counterValue++;
                    if (counterValue == 6) {
                        throw new IllegalStateException(mCommandName + " : RxData write refused for packet " + destBytes[0]);
                    }
                }
            } while (!isWriteSuccessful);

            if (counterValue > 0) {
                KSLogger.i(null, TAG, mCommandName + " : RxData Written failed - " + counterValue);
            }

            // Counts payload bytes only; the index byte of each packet is not included.
            dataWrittenLength += length;
            KSLogger.i(null, TAG, mCommandName + " : Touring Data written: " + dataWrittenLength);
        }
        KSLogger.i(null, TAG, mCommandName + " : RxData Written");
    }
}
