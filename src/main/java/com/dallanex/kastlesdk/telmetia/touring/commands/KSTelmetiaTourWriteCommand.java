/*
 * Holds the state and shared steps of a touring command sent to the reader over Bluetooth GATT: a
 * 20-byte length header, the payload and a CRC, each written to its own characteristic of the
 * model's data service. Subclasses fill the three arrays in prepareData and write the payload in
 * writeData, while writeCommandLength and writeCRC are shared. Each write clears
 * mCharacteristicWriteConfirmation and, once the stack accepts it, blocks until the flag is set
 * true from outside the loop, as setCharacteristicWriteConfirmation allows. updateCommandProgress
 * and onReaderConfigureError pass the outcome to the touring manager.
 */
package com.dallanex.kastlesdk.telmetia.touring.commands;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringDataModel;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringManager;
import com.dallanex.kastlesdk.logging.KSLogger;

//==============================================
// Class declaration
//==============================================
public abstract class KSTelmetiaTourWriteCommand {

    //==============================================
    // Declaration
    //==============================================
    private static final String TAG = KSTelmetiaTourWriteCommand.class.getName();

    /**
     * Sent to the length characteristic; subclasses build it as 20 bytes with the payload length
     * in the first two.
     */
    protected byte[] mCommandLengthBytes;
    protected byte[] mDataBytes;
    protected byte[] mCRCBytes;
    /**
     * Volatile, so a value set on another thread is seen by the polling loop without locking.
     */
    protected volatile boolean mCharacteristicWriteConfirmation;//flag used as the synchronisation in wait loop in waitForCharacteristicWriteConfirmation()
    /**
     * Largest payload slice per data write; a subclass that prefixes an index byte sends packets
     * of up to 241 bytes.
     */
    protected int maxWriteByteLength = 240;

    protected String mCommandName;
    protected long commandStartTime = 0;

    //==============================================
    // Getter Setter
    //==============================================
    public String getCommandName() {
        return mCommandName;
    }

    public boolean isCharacteristicWriteConfirmation() {
        return mCharacteristicWriteConfirmation;
    }

    public void setCharacteristicWriteConfirmation(boolean characteristicWriteConfirmation) {
        mCharacteristicWriteConfirmation = characteristicWriteConfirmation;
    }

    //==============================================
    // Constructor
    //==============================================
    public KSTelmetiaTourWriteCommand(String commandName) {
        mCommandName = commandName;
    }

    public abstract void execute();

    public abstract void prepareData();

    public abstract void writeData();

    //==============================================
    // Public Methods
    //==============================================
    public void writeCommandLength() {
        //-------------------------------------
        // Write Command Length
        //-------------------------------------
        BluetoothGattCharacteristic characteristic = KSTelmetiaTouringDataModel.getInstance().getDataService().getCharacteristic(KSTelmetiaTouringDataModel.UUID_RX_LENGTH_CHARACTERISTIC);

        // Up to six attempts, each after a 100 ms pause; the sixth refusal throws, and the
        // subclass's execute reports it as an error.
        int retryCount = 0;
        boolean isSuccess;
        do {
            sleepCurrentThread(100);
            KSLogger.i(null, TAG, mCommandName + " : Start RxLength Writing & Retry Counter : " + retryCount);
            // The default write type asks the reader for a response, unlike the payload chunks,
            // which are written without one.
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            characteristic.setValue(mCommandLengthBytes);

            mCharacteristicWriteConfirmation = false;
            isSuccess = KSTelmetiaTouringDataModel.getInstance().getBluetoothGatt().writeCharacteristic(characteristic);
            KSLogger.i(null, TAG, mCommandName + " : RxLength Writing response - " + isSuccess);
            if (isSuccess) {
                waitForCharacteristicWriteConfirmation();
            } else {
                retryCount++;
                if (retryCount == 6) {
                    throw new IllegalStateException(mCommandName + " : RxLength write refused");
                }
            }
        } while (!isSuccess);

        // retryCount is not reset on success here, so it counts the refusals before the accepted
        // attempt.
        if (retryCount > 0) {
            KSLogger.i(null, TAG, mCommandName + " : RxLength Written failed - " + retryCount);
        }

        KSLogger.i(null, TAG, mCommandName + " : RxLength Written End.");
    }

    /**
     * Sent after the payload, with the same 100 ms pause before each attempt and the same limit of
     * six refusals as the length write.
     */
    public void writeCRC() {
        //-------------------------------------
        // Write CRC of the data bytes
        //-------------------------------------
        BluetoothGattCharacteristic characteristic = KSTelmetiaTouringDataModel.getInstance().getDataService().getCharacteristic(KSTelmetiaTouringDataModel.UUID_RX_CRC_CHARACTERISTIC);

        int retryCount = 0;
        boolean isSuccess;
        do {
            sleepCurrentThread(100);
            KSLogger.i(null, TAG, mCommandName + " : Start RxCRC Writing & Retry Counter: " + retryCount);

            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            characteristic.setValue(mCRCBytes);

            mCharacteristicWriteConfirmation = false;
            isSuccess = KSTelmetiaTouringDataModel.getInstance().getBluetoothGatt().writeCharacteristic(characteristic);

            if (isSuccess) {
                // Unlike the length write, a success clears the count, and six refused attempts
                // end the command, so the log below is not reached.
                retryCount = 0;
                KSLogger.i(null, TAG, mCommandName + " : RxCRC Writing response - " + isSuccess);

                waitForCharacteristicWriteConfirmation();
            } else {
                retryCount++;
                if (retryCount == 6) {
                    throw new IllegalStateException(mCommandName + " : RxCRC write refused");
                }
            }

        } while (!isSuccess);

        if (retryCount > 0) {
            KSLogger.i(null, TAG, mCommandName + " : RxCRC Written failed - " + retryCount);
        }

        KSLogger.i(null, TAG, mCommandName + " : RxCRC Written");
    }

    /**
     * Wait for characteristic write confirmation from reader to send another chunck of data
     */
    public void waitForCharacteristicWriteConfirmation() {
        // Polls every 10 ms with no time limit, so the thread stays here until the flag is set; an
        // interrupt is logged and the wait goes on.
        while (!mCharacteristicWriteConfirmation) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                KSLogger.exception(null, TAG, e);
            }
        }
    }

    /**
     * An interrupt cuts the sleep short and is only logged; the caller carries on.
     */
    public void sleepCurrentThread(long sleepTime) {
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            KSLogger.exception(null, TAG, e);
        }
    }

    protected void updateCommandProgress() {
        // Adds one step of ack progress units to the shared total (for example 40 plus 10 gives
        // 50), stores it and reports it with the command name.
        float touringProgress = KSTelmetiaTouringDataModel.getInstance().getCurrentTouringProgress();
        touringProgress = touringProgress + KSTelmetiaTouringDataModel.getInstance().getTouringAckProgressUnits();
        KSTelmetiaTouringDataModel.getInstance().setCurrentTouringProgress(touringProgress);
        KSTelmetiaTouringManager.getInstance().onReaderConfigureProgressUpdate(touringProgress, mCommandName);
    }

    /**
     * errorMessage is a string resource ID; without an app context the manager receives a null
     * message.
     */
    protected void onReaderConfigureError(int errorCode, int errorMessage) {
        String message = null;
        Context appContext = DallanexManager.getInstance().getAppContext();
        if (appContext != null) {
            message = appContext.getString(errorMessage);
        }
        KSTelmetiaTouringManager.getInstance().onReaderConfigureError(errorCode, message);
    }
}
