/*
 * prepareData turns the reader name and the helper's daylight-saving value into a JSON document
 * and encrypts it with the session's temporary key. The result is stored with its header and CRC.
 * setCommandBytes is package-private and shared with the authentication command, which passes its
 * own data and header bytes.
 */
package com.dallanex.kastlesdk.telmetia.touring.commands;

import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringDataModel;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringHelper;
import com.dallanex.kastlesdk.logging.KSLogger;

/**
 * Lock configuration: the lock's name and whether daylight saving is on, as encrypted JSON. It is
 * written like the schedule command (length, data chunks, CRC); only the data and the length
 * header (bytes 2-3: 3, 4) differ.
 */
public class KSTelmetiaTourConfigCommand extends KSTelmetiaTourScheduleCommand {

    private static final String TAG = KSTelmetiaTourConfigCommand.class.getName();

    public KSTelmetiaTourConfigCommand() {
        mCommandName = "COMMAND CONFIG";
    }

    @Override
    public void prepareData() {
        KSTelmetiaTouringDataModel dataModel = KSTelmetiaTouringDataModel.getInstance();
        // A null reader name becomes an empty string. For example, the name Lobby gives
        // {"db":[{"config":{"name":"Lobby","dst":...}}]}, with the helper's value written
        // unquoted.
        String configJson = "{\"db\":[{\"config\":{\"name\":\"" + (dataModel.getReaderName() != null ? dataModel.getReaderName() : "")
                + "\",\"dst\":" + KSTelmetiaTouringHelper.isDayLightSavingOn() + "}}]}";
        KSLogger.i(null, TAG, mCommandName + " : " + configJson);
        try {
            String encryptData = KSTelmetiaTouringHelper.encryptData(configJson, dataModel.getTempKey());
            // The encrypted hex is lowercased before it is decoded to bytes, and any failure is
            // rethrown as IllegalStateException.
            setCommandBytes(KSTelmetiaTouringHelper.hexStringToByteArray(encryptData.toLowerCase()), (byte) 3, (byte) 4);
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Fills the length header (bytes 0-1 the data length, low byte first, then the two given
     * bytes) and the CRC (low byte first) for the given data.
     */
    void setCommandBytes(byte[] data, byte headerByte2, byte headerByte3) {
        mDataBytes = data;
        // The header is always 20 bytes long, and bytes 4 to 19 stay zero.
        mCommandLengthBytes = new byte[20];
        // Only the first two bytes of the helper's array are copied into the header.
        System.arraycopy(KSTelmetiaTouringHelper.convertIntegerToByteArray(data.length), 0, mCommandLengthBytes, 0, 2);
        mCommandLengthBytes[2] = headerByte2;
        mCommandLengthBytes[3] = headerByte3;
        short crc = KSTelmetiaTouringHelper.generateCrc16(data, data.length);
        // For example, CRC 0x1234 becomes {0x34, 0x12}; each cast keeps the low 8 bits of its
        // part.
        mCRCBytes = new byte[]{(byte) crc, (byte) (crc >> 8)};
    }
}
