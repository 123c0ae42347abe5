/*
 * Runs one touring session with a reader over Bluetooth LE, driven entirely by Android GATT
 * callbacks. After connecting it requests a larger MTU, discovers the data service and enables
 * notifications or indications on four characteristics in a chain, each started by the previous
 * descriptor write. Each incoming message from the lock arrives as a length header, data chunks
 * and a CRC; the first chunk starts authentication, and the reply that follows starts schedule,
 * config or tour data commands. After that, each acknowledgement from the reader sends the next
 * command that mNextCommand names. The current command, the GATT handle and the acknowledgement
 * counters live in the singleton KSTelmetiaTouringDataModel, and most work is posted to the
 * manager's background handler. The session ends in success when the processed acknowledgements
 * reach the total, or in an error report on a failed connection or an early disconnect.
 */
package com.dallanex.kastlesdk.telmetia.touring;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.telmetia.touring.commands.KSTelmetiaTourAuthenticationCommand;
import com.dallanex.kastlesdk.telmetia.touring.commands.KSTelmetiaTourConfigCommand;
import com.dallanex.kastlesdk.telmetia.touring.commands.KSTelmetiaTourDataCommand;
import com.dallanex.kastlesdk.telmetia.touring.commands.KSTelmetiaTourScheduleCommand;
import com.dallanex.kastlesdk.telmetia.touring.constants.KSTelmetiaTourCommand;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;

import java.util.Arrays;

/**
 * GATT callback for one touring session with an Telmetia reader. The steps are connect, MTU
 * request, service discovery, notification registration, authentication against the lock's
 * challenge, and then schedule, config and tour data commands, each sent after the reader
 * acknowledges the previous one. Several flags here are only ever set once, so reusing an instance
 * carries them over.
 */
@SuppressLint("MissingPermission")
public class KSTelmetiaTouringGattCallback extends BluetoothGattCallback {
    private static final String TAG = KSTelmetiaTouringGattCallback.class.getName();

    /**
     * Set in onServicesDiscovered and used later to look up the TX ack characteristic when
     * answering a CRC; it stays null until discovery finds the data service.
     */
    private BluetoothGattService mDataService;
    /**
     * Counts authentication attempts: the first challenge sets it to 1 and the failure branch
     * pre-increments it, so one failed reply gives 2 and one retry, and a second failure gives 3
     * and no further command.
     */
    private int mAuthCommandWritten;
    /**
     * Bytes of the current message already copied into mRxBuffer; each length header resets it to
     * 0.
     */
    private int mBytesRead = 0;
    /**
     * Once set, nothing here clears it, so only the first challenge chunk sends an authentication
     * command.
     */
    private boolean mIsAuthenticationInProgress;
    /**
     * Hex text of the latest TX data chunk only, not of the whole assembled message;
     * authentication, the serial check and the status check all read this chunk.
     */
    private String mChallengeData;
    private byte mRxDestination;
    private int mRxLength;
    private byte[] mRxBuffer;
    /**
     * True until the first length header arrives; that first message is then always treated as a
     * challenge.
     */
    private boolean mFirstConnection = true;
    /**
     * Makes the post-authentication command choice run once; later matching chunks fall to the
     * retry branch instead.
     */
    private boolean mIsServerCommandWritten;

    /**
     * Decides what the next RX acknowledgement triggers; NONE means acknowledgements only count
     * and send nothing.
     */
    private KSTelmetiaTourCommand mNextCommand = KSTelmetiaTourCommand.NONE;

    // Connection retry state
    private boolean isRetryingInProgress;
    /**
     * Set on the first STATE_CONNECTED and never cleared, so after one connection no status-133
     * failure is retried.
     */
    private boolean isConnected;
    /**
     * Number of reconnect attempts granted so far; shouldRetryForConnection allows at most 5.
     */
    private int retryCounter;

    /**
     * Set when the first authentication command is sent and used only to log how long the session
     * took.
     */
    protected long touringStartTime = 0;

    @Override
    public void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {
        // The status is only logged: discovery is posted even when the MTU request failed, so the
        // session continues with whatever MTU the link has.
        KSLogger.i(null, TAG, "onMtuChanged : New MTU: " + mtu + " Status: " + status + " Succeed: " + (status == BluetoothGatt.GATT_SUCCESS));
        KSTelmetiaTouringManager.getInstance().postRunnableOnBackgroundHandler(gatt::discoverServices);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // The status check and the newState switch both run, so a status-133 callback that also
        // reports STATE_DISCONNECTED takes the retry path and then the disconnect branch.
        KSLogger.i(null, TAG, "onConnectionStateChange : Status: " + (status) + " Succeed: " + (status == BluetoothGatt.GATT_SUCCESS));
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // Re-try for the status 133
            if (status == 133) {
                // shouldRetryForConnection increments retryCounter as a side effect, so each call
                // here uses up one attempt.
                if (shouldRetryForConnection()) {
                    if (gatt != null) {
                        closeGattConnection(gatt);
                    }
                    // The flag is set right after the manager starts the retry; the disconnect
                    // branch below reads it to tell a retry's disconnect from the end of the
                    // session.
                    KSTelmetiaTouringManager.getInstance().retryForConnection(this);
                    isRetryingInProgress = true;
                    KSLogger.i(null, TAG, "Retrying for Connection and retry counter is : " + retryCounter);
                } else {
                    // Code 1 is reported once the five retries are used up, or when a 133 arrives
                    // after the link had already connected.
                    onReaderConfigureError(1, R.string.error_touring_ble_connection);
                }
            }
        }

        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                KSLogger.i(null, TAG, "onConnectionStateChange : BluetoothGatt.STATE_CONNECTED");

                updateProgress(0.1F, "Connected");

                isConnected = true; // Mark Connected to reader
                if (gatt != null) {
                    // Publishes the handle on the shared model; the final disconnect sets it back
                    // to null.
                    KSTelmetiaTouringDataModel.getInstance().setBluetoothGatt(gatt);
                    KSTelmetiaTouringManager.getInstance().postRunnableOnBackgroundHandler(new Runnable() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void run() {
                            // The MTU result arrives in onMtuChanged, which carries the chain on
                            // to service discovery.
                            gatt.requestMtu(256);
                        }
                    });

                }

                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                KSLogger.i(null, TAG, "onConnectionStateChange : BluetoothGatt.STATE_DISCONNECTED");

                if (gatt != null) {
                    gatt.close();
                }

                // A disconnect caused by a retry only clears the flag; the model keeps its handle
                // and the manager is not told, so the new connection can carry on.
                if (isRetryingInProgress) {
                    isRetryingInProgress = false;
                } else {
                    KSTelmetiaTouringDataModel.getInstance().setBluetoothGatt(null);
                    // For example, with a total of 5 and 3 processed, error code 4 is reported and
                    // then onDeviceDisconnected; on the success path the counts are equal, so only
                    // onDeviceDisconnected runs.
                    if (KSTelmetiaTouringDataModel.getInstance().getProcessedAcknowledgementCount() <
                            KSTelmetiaTouringDataModel.getInstance().getTotalAcknowledgementCount()) {
                        // Report the disconnection as a communication error.
                        KSLogger.i(null, TAG, "Processed Acknowledgement Count is less than Total Acknowledgement Count - Sending Disconnect Error.");
                        onReaderConfigureError(4, R.string.error_touring_ble_communication);
                    }

                    KSTelmetiaTouringManager.getInstance().onDeviceDisconnected();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
        KSTelmetiaTouringManager.getInstance().postRunnableOnBackgroundHandler(new Runnable() {
            @Override
            public void run() {

                KSLogger.i(null, TAG, "onServicesDiscovered : Status: " + (status) + " Succeed: " + (status == BluetoothGatt.GATT_SUCCESS));

                // A failed discovery status or a missing data service both end in error code 4,
                // and nothing further is registered.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    onReaderConfigureError(4, R.string.error_touring_ble_communication);
                    return;
                }

                mDataService = gatt.getService(KSTelmetiaTouringDataModel.UUID_DATA_TRANSACTION_SERVICE);
                // The model is updated before the null check, so a missing service also leaves
                // null in the model.
                KSTelmetiaTouringDataModel.getInstance().setDataService(mDataService);
                if (mDataService == null) {
                    onReaderConfigureError(4, R.string.error_touring_ble_communication);
                    return;
                }

                updateProgress(0.2F, "Service Discovered.");

                BluetoothGattCharacteristic characteristic = mDataService.getCharacteristic(KSTelmetiaTouringDataModel.UUID_TX_LENGTH_CHARACTERISTIC);
                // Only the TX length registration starts here; each following one waits for
                // onDescriptorWrite, because Android's BluetoothGatt handles one operation at a
                // time.
                characteristicRegistration(characteristic, gatt);
                KSLogger.i(null, TAG, "onServicesDiscovered : TX_LENGTH_CHARACTERISTIC Set Characteristic Notification Started.");

            }
        });
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status) {
        KSTelmetiaTouringManager.getInstance().postRunnableOnBackgroundHandler(new Runnable() {
            @Override
            public void run() {
                // UUID.toString gives lowercase text, so it is upper-cased to match the case
                // labels.
                String characteristicUUID = descriptor.getCharacteristic().getUuid().toString().toUpperCase();
                // Register the characteristics one after another: TX length, TX data, TX CRC, RX ack.
                switch (characteristicUUID) {
                    // The status argument is not read; each case continues the chain from the
                    // characteristic whose descriptor write just completed.
                    case "52052C11-E701-4782-99F5-8CE88DBB1505":
                        KSLogger.i(null, TAG, "OnDescriptorWrite : TX_LENGTH_CHARACTERISTIC Set Characteristic Notification Done.");
                        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic().getService().getCharacteristic(KSTelmetiaTouringDataModel.UUID_TX_DATA_CHARACTERISTIC);
                        characteristicRegistration(characteristic, gatt);
                        KSLogger.i(null, TAG, "OnDescriptorWrite : TX_DATA_CHARACTERISTIC Set Characteristic Notification Started.");
                        break;
                    case "52052C11-E701-4782-99F5-8CE88DBB1506":
                        KSLogger.i(null, TAG, "OnDescriptorWrite : TX_DATA_CHARACTERISTIC Set Characteristic Notification Done.");
                        characteristic = descriptor.getCharacteristic().getService().getCharacteristic(KSTelmetiaTouringDataModel.UUID_TX_CRC_CHARACTERISTIC);
                        characteristicRegistration(characteristic, gatt);
                        KSLogger.i(null, TAG, "OnDescriptorWrite : TX_CRC_CHARACTERISTIC Set Characteristic Notification Started.");
                        break;
                    case "52052C11-E701-4782-99F5-8CE88DBB1507":
                        KSLogger.i(null, TAG, "OnDescriptorWrite : TX_CRC_CHARACTERISTIC Set Characteristic Notification Done.");
                        characteristic = descriptor.getCharacteristic().getService().getCharacteristic(KSTelmetiaTouringDataModel.UUID_RX_ACK_CHARACTERISTIC);
                        characteristicRegistration(characteristic, gatt);
                        KSLogger.i(null, TAG, "OnDescriptorWrite : RX_ACK_CHARACTERISTIC Set Characteristic Notification Started.");
                        break;
                    // Nothing is written after the last registration; the next step is driven by
                    // the lock sending its own TX length message.
                    case "52052C11-E701-4782-99F5-8CE88DBB1504":
                        KSLogger.i(null, TAG, "OnDescriptorWrite : RX_ACK_CHARACTERISTIC Set Characteristic Notification Done.");
                        updateProgress(0.3F, "Characteristic Registered.");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void characteristicRegistration(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt) {
        // Expects both the characteristic and its client config descriptor to exist in the
        // service; a null from either lookup would throw a NullPointerException.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(KSTelmetiaTouringDataModel.UUID_GATT_CHARACTERISTIC_CLIENT_CONFIG);
        characteristic.addDescriptor(descriptor);
        // TX data uses notifications, all other characteristics use indications.
        if (characteristic.getUuid().toString().equalsIgnoreCase("52052C11-E701-4782-99F5-8CE88DBB1506")) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        }
        // Completion of this write comes back in onDescriptorWrite, which registers the next
        // characteristic.
        gatt.writeDescriptor(descriptor);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        // Runs on the callback thread, not the background handler; the status argument is not
        // read.
        String characteristicUUdi = characteristic.getUuid().toString().toUpperCase();
        KSLogger.d(null, TAG, "onCharacteristicWrite : " + characteristicUUdi);
        switch (characteristicUUdi) {
            // Each of the three RX write labels sets the write confirmation on the model's current
            // command, so the command that wrote last receives the flag.
            case "52052C11-E701-4782-99F5-8CE88DBB1501":
                KSLogger.d(null, TAG, "onCharacteristicWrite : " + characteristicUUdi);
                KSLogger.i(null, TAG, "onCharacteristicWrite : " +
                        KSTelmetiaTouringDataModel.getInstance().getCurrentTourCommand().getCommandName() + " - Confirmation Received on Rx Length Written.");
                KSTelmetiaTouringDataModel.getInstance().getCurrentTourCommand().setCharacteristicWriteConfirmation(true);
                break;
            case "52052C11-E701-4782-99F5-8CE88DBB1502":
                KSLogger.i(null, TAG, "onCharacteristicWrite : " +
                        KSTelmetiaTouringDataModel.getInstance().getCurrentTourCommand().getCommandName() + " - Confirmation Received on Rx Data Written.");
                KSTelmetiaTouringDataModel.getInstance().getCurrentTourCommand().setCharacteristicWriteConfirmation(true);
                break;
            case "52052C11-E701-4782-99F5-8CE88DBB1503":
                KSLogger.i(null, TAG, "onCharacteristicWrite : " +
                        KSTelmetiaTouringDataModel.getInstance().getCurrentTourCommand().getCommandName() + " - Confirmation Received on Rx CRC Written.");
                KSTelmetiaTouringDataModel.getInstance().getCurrentTourCommand().setCharacteristicWriteConfirmation(true);
                break;
            // Completion of the ack or NAK written in the CRC branch; it is only logged.
            case "52052C11-E701-4782-99F5-8CE88DBB1508":
                KSLogger.i(null, TAG, "onCharacteristicWrite : We ACKed Lock");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        KSLogger.i(null, TAG, "OnCharacteristicChanged - Invoked");
        // Handled on the callback thread; only the TX data case takes the instance lock.
        String characteristicUUId = characteristic.getUuid().toString().toUpperCase();
        switch (characteristicUUId) {
            // Header before each message from the lock. Bytes 0-1 are the big-endian length and
            // byte 3 is the destination; for example 0x00 0x2D gives mRxLength 45. A header shorter
            // than 4 bytes leaves the previous length and destination in place.
            case "52052C11-E701-4782-99F5-8CE88DBB1505": {
                KSLogger.i(null, TAG, "OnCharacteristicChanged - UUID_TX_LENGTH_CHARACTERISTIC");

                byte[] data = characteristic.getValue();
                if (characteristic.getValue().length >= 4) {
                    mRxLength = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
                    // Byte 2 is read into a local and is not used further.
                    byte securityOptions = data[2];
                    mRxDestination = data[3];
                }

                // Force Authentication
                if (mFirstConnection) {
                    // Whatever byte 3 says, the first message after construction is forced to
                    // destination 10 so that it starts authentication.
                    if (mRxDestination != 10) {
                        KSLogger.i(null, TAG, "OnCharacteristicChanged - Lock really meant to say that it is a challenge... changing ");
                        mRxDestination = 10;
                    }
                }
                mFirstConnection = false;
                // A fresh buffer is made for every header; a length of 0 gives an empty buffer, so
                // data chunks copy nothing and the CRC check compares against zero bytes.
                mRxBuffer = new byte[mRxLength];
                mBytesRead = 0;
                break;
            }
            case "52052C11-E701-4782-99F5-8CE88DBB1506":
                // Guards the assembly state and the authentication flags while one data chunk is
                // processed.
                synchronized (this) {
                    KSLogger.i(null, TAG, "OnCharacteristicChanged - UUID_TX_DATA_CHARACTERISTIC");

                    // Save the data
                    mChallengeData = KSTelmetiaTouringHelper.bytesToHexString(characteristic.getValue());

                    KSLogger.i(null, TAG, "OnCharacteristicChanged: Lock Sent - Data - " + mChallengeData);
                    // "ACED", "FAIL" and "ACEF" stop processing of this chunk, so it is neither
                    // buffered nor acted on.
                    if (onChallengeReceived(mChallengeData)) {
                        break;
                    }

                    // Chunks are capped at 20 bytes and at the remaining length: with mRxLength 45
                    // and mBytesRead 40, 45 > 60 is false, so amtLeft is 5, and a 20-byte chunk
                    // then copies only 5 bytes at offset 40.
                    int amtLeft = (this.mRxLength > (this.mBytesRead + 20))
                            ? 20
                            : this.mRxLength - this.mBytesRead;
                    amtLeft = (amtLeft > characteristic.getValue().length)
                            ? characteristic.getValue().length
                            : amtLeft;
                    // Before any header mRxBuffer is null, and once the message is full amtLeft is
                    // 0; in both cases the chunk is dropped from the buffer but still handled
                    // below.
                    if (mRxBuffer != null && amtLeft > 0) {
                        System.arraycopy(characteristic.getValue(), 0, mRxBuffer, this.mBytesRead, amtLeft);
                        this.mBytesRead += amtLeft;
                    }
                    // The destination is checked for every chunk rather than once the message is
                    // complete, so the first chunk already triggers the command.
                    if (this.mRxDestination == 10) {
                        KSLogger.i(null, TAG, "OnCharacteristicChanged: Challenge data......");
                        KSLogger.i(null, TAG, "OnCharacteristicChanged: AuthChallenge found, write security token");
                        if (!mIsAuthenticationInProgress) {
                            mIsAuthenticationInProgress = true;
                            mAuthCommandWritten++;

                            // Execute authentication command
                            KSTelmetiaTourAuthenticationCommand authCommand =
                                    new KSTelmetiaTourAuthenticationCommand(mChallengeData, false);
                            KSTelmetiaTouringDataModel.getInstance().setCurrentTourCommand(authCommand);
                            authCommand.execute();

                            touringStartTime = System.currentTimeMillis();
                        }
                    } else if (this.mRxDestination == 4
                            || this.mRxDestination == 3) {
                        KSLogger.i(null, TAG, "OnCharacteristicChanged: Authenticated...... " + this.mRxDestination);
                        KSLogger.i(null, TAG, "Challange Data : " + mChallengeData);

                        KSLogger.i(null, TAG, "*************************************************" + mChallengeData);

                        KSLogger.i(null, TAG, "BLEDevice serial number : " + KSTelmetiaTouringDataModel.getInstance().getBLEDevice().getSerialNumber());
                        KSLogger.i(null, TAG, "BLEDevice serial number : " + KSTelmetiaTouringDataModel.getInstance().getReaderData().getSerialNumber());
                        KSLogger.i(null, TAG, "*** Compare ***" + mChallengeData.toLowerCase().contains(KSTelmetiaTouringDataModel.getInstance().getBLEDevice().getSerialNumber().toLowerCase()) + ", mIsServerCommandWritten : " + mIsServerCommandWritten);
                        // Authentication counts as successful when this chunk's text contains the
                        // BLE device serial number, ignoring case; otherwise the else branch
                        // treats the reply as a failed authentication.
                        if (!mIsServerCommandWritten && mChallengeData.toLowerCase().contains(KSTelmetiaTouringDataModel.getInstance().getBLEDevice().getSerialNumber().toLowerCase())) {
                            mIsServerCommandWritten = true;
                            KSLogger.i(null, TAG, "OnCharacteristicChanged: Authenticated, writing server command to open door:");

                            KSReaderNetworkData readerData = KSTelmetiaTouringDataModel.getInstance().getReaderData();
                            // Touring-required readers whose credentials need no configuration go
                            // straight to tour data; with null credentials or configuration
                            // required they run schedule, then config, then tour data; other
                            // readers run config, then schedule, then tour data.
                            if (KSTelmetiaTouringUtil.isTouringRequired(KSBLEServiceHelper.isApartmentReader(readerData),
                                    KSBLEServiceHelper.isOfflineTypeLock(readerData))) {
                                // Tour & Broadcast Command Execution
                                KSTelmetiaCredentialData telmetiaCredentialsData = KSTelmetiaTouringDataModel.getInstance().getTelmetiaCredentialsData();
                                if (telmetiaCredentialsData != null && !telmetiaCredentialsData.isConfigurationRequired()) {
                                    KSTelmetiaTourDataCommand tourDataCommand =
                                            new KSTelmetiaTourDataCommand(KSTelmetiaTouringDataModel.getInstance().getNextTelmetiaTourDataChunks());
                                    KSTelmetiaTouringDataModel.getInstance().setCurrentTourCommand(tourDataCommand);
                                    tourDataCommand.execute();
                                    // When this chunk was the last one, NONE makes later
                                    // acknowledgements only count toward the total.
                                    if (KSTelmetiaTouringDataModel.getInstance().isPendingTouringDataExists()) { //Tour/Broadcast Pending
                                        mNextCommand = KSTelmetiaTourCommand.TOUR;
                                    } else { //Jump to None Command
                                        mNextCommand = KSTelmetiaTourCommand.NONE;
                                    }
                                } else { // Day Light Saving On Case
                                    KSLogger.i(null, TAG, "OnCharacteristicChanged: Day Light Saving On Scheduling command.");
                                    //Execute Schedule Command
                                    KSTelmetiaTourScheduleCommand scheduleCommand =
                                            new KSTelmetiaTourScheduleCommand();
                                    KSTelmetiaTouringDataModel.getInstance().setCurrentTourCommand(scheduleCommand);
                                    scheduleCommand.execute();
                                    mNextCommand = KSTelmetiaTourCommand.CONFIG;
                                }
                            } else { // Write Config Command
                                KSLogger.i(null, TAG, "OnCharacteristicChanged: Write Config:");
                                KSTelmetiaTourConfigCommand configCommand =
                                        new KSTelmetiaTourConfigCommand();
                                KSTelmetiaTouringDataModel.getInstance().setCurrentTourCommand(configCommand);
                                configCommand.execute();
                                mNextCommand = KSTelmetiaTourCommand.SCHEDULE;
                            }

                        } else {
                            // Pre-increment: after the first attempt this gives 2 and retries
                            // once, and the next failure gives 3 and stops without reporting an
                            // error.
                            if (++mAuthCommandWritten > 2) {
                                break;
                            }
                            KSLogger.i(null, TAG, "OnCharacteristicChanged: Authentication Failed, Retry...");
                            mIsAuthenticationInProgress = true;
                            // Acknowledgements from before the retry would otherwise count toward
                            // the total, so the count restarts at 0.
                            KSTelmetiaTouringDataModel.getInstance().setProcessedAcknowledgementCount(0);
                            KSTelmetiaTourAuthenticationCommand authCommand =
                                    new KSTelmetiaTourAuthenticationCommand(mChallengeData, true);
                            KSTelmetiaTouringDataModel.getInstance().setCurrentTourCommand(authCommand);
                            authCommand.execute();
                        }
                    }
                    break;
                }
            case "52052C11-E701-4782-99F5-8CE88DBB1504": {
                KSLogger.i(null, TAG, "OnCharacteristicChanged - UUID_RX_ACK_CHARACTERISTIC");

                // Only the exact text "01" counts as success; any other value skips the count but
                // still lets the next command be sent below.
                String acknowledgement = KSTelmetiaTouringHelper.bytesToHexString(characteristic.getValue());

                KSLogger.i(null, TAG, "OnCharacteristicChanged - Telmetia Reader sent Acknowledgement as " + acknowledgement);

                // Acknowledgement is 1 - Telmetia Reader Sent Success Response.
                if (acknowledgement.equals("01")) {
                    int acknowledgementCount = KSTelmetiaTouringDataModel.getInstance().getProcessedAcknowledgementCount();
                    acknowledgementCount = acknowledgementCount + 1;
                    KSTelmetiaTouringDataModel.getInstance().setProcessedAcknowledgementCount(acknowledgementCount);
                    KSLogger.i(null, TAG, "Total Acknowledgement Count : " +
                            KSTelmetiaTouringDataModel.getInstance().getTotalAcknowledgementCount());
                    KSLogger.i(null, TAG, "Processed Acknowledgement Count : " + acknowledgementCount);

                    // For example, with a total of 3, the third "01" closes the link and reports
                    // success; this break leaves the outer switch case, so no further command is
                    // sent.
                    if (acknowledgementCount == KSTelmetiaTouringDataModel.getInstance().getTotalAcknowledgementCount()) {
                        KSLogger.i(null, TAG, "Acknowledgement Count == Total Acknowledgement Count");
                        KSLogger.i(null, TAG, " Touring Finish in millis : " + (System.currentTimeMillis() - touringStartTime));
                        // The close is posted with a delay, and the disconnect it causes then
                        // finds processed equal to total, so no error is reported.
                        closeGattConnection(gatt);
                        KSTelmetiaTouringManager.getInstance().onReaderConfigureSuccess();
                        break;
                    }
                }

                KSLogger.i(null, TAG, "OnCharacteristicChanged - Command : " + mNextCommand.name());
                // One command is sent per acknowledgement, and each branch sets the command that
                // the following acknowledgement will send.
                switch (mNextCommand) {
                    case SCHEDULE:
                        KSTelmetiaTourScheduleCommand scheduleCommand = new KSTelmetiaTourScheduleCommand();
                        KSTelmetiaTouringDataModel.getInstance().setCurrentTourCommand(scheduleCommand);
                        scheduleCommand.execute();
                        // Config is already done when the schedule runs from here, so the order is
                        // config, schedule, tour data.
                        mNextCommand = KSTelmetiaTourCommand.TOUR;
                        break;
                    case CONFIG:
                        KSTelmetiaTourConfigCommand configCommand = new KSTelmetiaTourConfigCommand();
                        KSTelmetiaTouringDataModel.getInstance().setCurrentTourCommand(configCommand);
                        configCommand.execute();
                        // Reached only from the branch that ran the schedule first, giving
                        // schedule, config, tour data.
                        mNextCommand = KSTelmetiaTourCommand.TOUR;
                        break;
                    case TOUR:
                        // Execute Next Data Command.
                        KSTelmetiaTourDataCommand tourDataCommand =
                                new KSTelmetiaTourDataCommand(KSTelmetiaTouringDataModel.getInstance().getNextTelmetiaTourDataChunks());
                        KSTelmetiaTouringDataModel.getInstance().setCurrentTourCommand(tourDataCommand);
                        tourDataCommand.execute();
                        // Tour data keeps repeating, one chunk per acknowledgement, until the
                        // model reports none pending.
                        if (KSTelmetiaTouringDataModel.getInstance().isPendingTouringDataExists()) { //Tour/Broadcast Pending
                            mNextCommand = KSTelmetiaTourCommand.TOUR;
                        } else { //Jump to None Command
                            mNextCommand = KSTelmetiaTourCommand.NONE;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case "52052C11-E701-4782-99F5-8CE88DBB1507": {
                KSLogger.i(null, TAG, "OnCharacteristicChanged - UUID_TX_CRC_CHARACTERISTIC");
                KSLogger.i(null, TAG, "OnCharacteristicChanged: Lock Sent - Data - ");
                // With no data chunk received since construction there is nothing to check, so the
                // CRC is ignored.
                if (mChallengeData == null) {
                    return;
                }
                int myCrc;
                byte[] myAck;
                BluetoothGattCharacteristic ackCharacteristic;

                // Byte counts are compared before the CRC; a mismatch writes "04" for too much or
                // "03" for too little, without response, and skips the CRC check.
                if (mBytesRead > mRxLength) {
                    KSLogger.i(null, TAG, "OnCharacteristicChanged - mBytesRead > mRxLength : NAK - too much data");
                    ackCharacteristic = mDataService.getCharacteristic(KSTelmetiaTouringDataModel.UUID_TX_ACK_CHARACTERISTIC);
                    ackCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    myAck = KSTelmetiaTouringHelper.hexStringToByteArray("04"); //NAK
                    ackCharacteristic.setValue(myAck);
                    gatt.writeCharacteristic(ackCharacteristic);
                    break;
                }
                if (mBytesRead < mRxLength) {
                    KSLogger.i(null, TAG, "OnCharacteristicChanged - mBytesRead < mRxLength : NAK - not enough data");
                    ackCharacteristic = mDataService.getCharacteristic(KSTelmetiaTouringDataModel.UUID_TX_ACK_CHARACTERISTIC);
                    ackCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    myAck = KSTelmetiaTouringHelper.hexStringToByteArray("03"); //NAK
                    ackCharacteristic.setValue(myAck);
                    gatt.writeCharacteristic(ackCharacteristic);
                    break;
                }
                // The CRC covers only the bytes actually assembled for this message.
                myCrc = KSTelmetiaTouringHelper.generateCrc16(mRxBuffer, mBytesRead);
                byte[] data = new byte[characteristic.getValue().length];
                System.arraycopy(characteristic.getValue(), 0, data, 0, characteristic.getValue().length);
                // The first two bytes are read big-endian and cast to short, so values from 0x8000
                // up become negative: 0xAB 0xCD gives -21555, and a match then depends on
                // generateCrc16 returning the same signed form.
                int crc = (short) (((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
                final boolean crcMatches = (myCrc == crc);
                // A matching CRC writes nothing back; only a mismatch writes "02".
                if (crcMatches) {
                    KSLogger.i(null, TAG, "OnCharacteristicChanged - myCrc == crc");
                } else {
                    KSLogger.i(null, TAG, "OnCharacteristicChanged - myCrc != crc");
                    ackCharacteristic = mDataService.getCharacteristic(KSTelmetiaTouringDataModel.UUID_TX_ACK_CHARACTERISTIC);
                    ackCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    myAck = KSTelmetiaTouringHelper.hexStringToByteArray("02"); //FAIL
                    ackCharacteristic.setValue(myAck);
                    gatt.writeCharacteristic(ackCharacteristic);
                }
                break;
            }
            // This UUID differs from the data service ones in its third group; its value is only
            // logged.
            case "52052C11-E701-4782-99F7-8CE88DBB1502":
                KSLogger.i(null, TAG, "OnCharacteristicChanged - UUID_CONFIG_CHARACTERISTIC");
                KSLogger.i(null, TAG, "OnCharacteristicChanged: " + characteristic.getUuid().toString().toUpperCase() + " : " + Arrays.toString(characteristic.getValue()));
                break;
            default:
                break;
        }
    }

    /**
     * Checks whether the data sent by the lock is a status response.
     *
     * @param challengeData - data sent by lock
     * @return - true if the data is a status response and needs no further processing
     */
    private boolean onChallengeReceived(String challengeData) {
        KSLogger.i(null, TAG, "OnChallengeReceived : ChallengeData - " + challengeData);
        // The result is true for all three status strings; "ACEF" returns true without reporting
        // an error, so that chunk is dropped silently.
        boolean isFailure = true;
        // The hex text is upper-cased, so the labels match in either case.
        switch (challengeData.toUpperCase()) {
            case "ACED":
            case "FAIL":
                // Error code 3 marks an authentication failure, as opposed to 1 for connection and
                // 4 for communication.
                onReaderConfigureError(3, R.string.error_touring_authentication_failure);
                break;
            case "ACEF":
                break;
            default:
                // Any other value, including real challenge or reply data, returns false so that
                // the caller processes it.
                isFailure = false;
        }
        return isFailure;
    }

    private void updateProgress(float progress, String message) {
        // The progress is stored on the model as well as sent to the manager; the steps here are
        // 0.1, 0.2 and 0.3.
        KSTelmetiaTouringDataModel.getInstance().setCurrentTouringProgress(progress);
        KSTelmetiaTouringManager.getInstance().onReaderConfigureProgressUpdate(progress, message);
    }

    private void onReaderConfigureError(int code, int message) {
        // The message resource is resolved through the app context; without a context the manager
        // gets the code with a null message.
        Context context = DallanexManager.getInstance().getAppContext();
        String msg;
        if (context != null) {
            msg = context.getString(message);
        } else {
            msg = null;
        }
        KSTelmetiaTouringManager.getInstance().onReaderConfigureError(code, msg);
    }

    /**
     * Checks if retry should be allowed or not.
     *
     * @return true if not connected yet and the max retry count has not been reached, else false.
     */
    private boolean shouldRetryForConnection() {
        // The counter grows only when a retry is granted: attempts 1 to 5 return true, and the
        // sixth 133 failure returns false and leads to error code 1.
        if (!isConnected && retryCounter < 5) {
            retryCounter++;
            return true;
        }
        return false;
    }

    /**
     * Null handles are ignored.
     */
    private void closeGattConnection(BluetoothGatt gatt) {
        if (gatt != null) {
            // The work runs later on the background handler, with 20 passed as its delay.
            KSTelmetiaTouringManager.getInstance().postRunnableOnBackgroundHandler(() -> {
                gatt.disconnect();
                try {
                    // The sleep between disconnect and close blocks the background handler for 200
                    // ms, so other posted work waits behind it.
                    Thread.sleep(200);
                } catch (Exception e){
                    // An interrupted sleep is only logged, and close still runs.
                    KSLogger.exception(null, TAG, e);
                }
                gatt.close();
            }, 20);
        }
    }

}
