/*
 * process marks the shared engine busy, records the connect time and a STARTED status, and hands
 * the device to KSOfflineLockManager. The anonymous callback then finishes the job: it records
 * SUCCESS or FAILURE, clears the reader's tapped flag, frees the engine and reschedules the
 * engine's timers. All of this state lives in shared singletons, so other readers' processing sees
 * these changes.
 */
package com.dallanex.kastlesdk.telmetia;

import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEDeviceProcessor;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.enums.TelmetiaLockStatus;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.telmetia.model.KSBLETelmetiaDevice;

/**
 * Unlocks one Telmetia (offline) lock through {@link KSOfflineLockManager}. The engine stays busy
 * (connection in progress) until the lock answers; success updates the user interface as door
 * opened, failure is reported as error 17 with the lock's message.
 */
public class KSBLETelmetiaProcessor implements KSBLEDeviceProcessor {

    private static final String TAG = KSBLETelmetiaProcessor.class.getName();

    @Override
    public void process(KSBLEDevice device) {
        // Any other device type is logged and ignored, and the busy flag and status list are left
        // untouched.
        if (!(device instanceof KSBLETelmetiaDevice)) {
            KSLogger.i(null, TAG, "Device is not a Telmetia lock.");
            return;
        }
        KSBLETelmetiaDevice telmetiaDevice = (KSBLETelmetiaDevice) device;
        KSReaderNetworkData reader = telmetiaDevice.getAuthorizeReader();
        KSBLEServiceEngine engine = KSBLEServiceEngine.getInstance();
        // Set before the unlock starts and cleared in both callback branches, so the whole
        // asynchronous unlock counts as one connection.
        engine.setConnectionInProgress(true);
        KSBLEServiceDataModel.getInstance().setLastReaderConnectTime(System.currentTimeMillis());
        // The shared temp list moves under the reader id from STARTED to SUCCESS or FAILURE.
        KSBLEServiceDataModel.getInstance().updateTempList(telmetiaDevice.getReaderId(), TelmetiaLockStatus.STARTED);
        // State 1 is reported before the unlock. Only the failure branch reports another state
        // (3); success goes through updateReaderStatusOnUserInterface instead.
        KSBLEManager.getInstance().onReaderAccessStateUpdate(telmetiaDevice, 1);

        // reader and engine are captured when process runs, so the callback updates that same
        // reader data and engine instance.
        new KSOfflineLockManager().unlockDevice(telmetiaDevice, new KSTelmetiaUnlockCallback() {
            @Override
            public void success() {
                KSLogger.i(null, TAG, "Telmetia lock unlocked : " + telmetiaDevice.getReaderId());
                KSBLEServiceDataModel.getInstance().updateTempList(telmetiaDevice.getReaderId(), TelmetiaLockStatus.SUCCESS);
                if (reader != null) {
                    // The door open time is stamped only on success, and only when the device
                    // carries reader data; the tapped flag is cleared in both branches.
                    reader.setDoorOpenTime(System.currentTimeMillis());
                    reader.setTappedToOpen(false);
                }
                // The busy flag is dropped before the follow-up calls in both branches.
                engine.setConnectionInProgress(false);
                engine.updateReaderStatusOnUserInterface(telmetiaDevice, true);
                // Both branches reschedule the timers with the same two values, 100 and 250.
                engine.reScheduleTimers(100L, 250L);
            }

            @Override
            public void failure(String message, int failureCode) {
                KSLogger.i(null, TAG, "Telmetia lock unlock failed : " + failureCode + " : " + message);
                KSBLEServiceDataModel.getInstance().updateTempList(telmetiaDevice.getReaderId(), TelmetiaLockStatus.FAILURE);
                if (reader != null) {
                    reader.setTappedToOpen(false);
                }
                engine.setConnectionInProgress(false);
                KSBLEManager.getInstance().onReaderAccessStateUpdate(telmetiaDevice, 3);
                KSBLEReaderErrorModel errorModel = new KSBLEReaderErrorModel();
                errorModel.setErrorCode(17);
                errorModel.setErrorMessage(message);
                // reader is passed on as it is, null included; the null checks above guard only
                // its setters.
                engine.notifyErrorOnAllgionReaderAccess(reader, errorModel);
                engine.reScheduleTimers(100L, 250L);
            }
        });
    }
}
