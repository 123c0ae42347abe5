/*
 * Each run copies what it needs from the shared scan list under the data model's lock, then does
 * the rest outside the lock. It splits beacons off and processes them, gives each recent reader
 * RSSI limits calibrated for this phone, picks one reader, shows it and may connect to it. A run
 * returns at once while a device is connected or before a scan list exists, so it never starts a
 * second connection.
 */
package com.dallanex.kastlesdk.ble.process;

import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.beacon.KSFeasyBeaconDeviceProcessor;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.model.KSFeasyBeaconDevice;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Runs every 200 ms while the BLE service runs and processes what the scan found. Floor beacons go
 * to {@link KSFeasyBeaconDeviceProcessor} once per scan result. Of the readers seen within the last
 * scan window the best one (strongest, most often seen) is shown on the user interface with its
 * zone; in hands-free mode it is opened once it is in its action zone (zone 3 or 5), no call is
 * going on and its door was not opened in the last 5 s. When the readers leave, the user interface
 * is told once that no door is in range.
 */
public class KSReaderProcessTimerTask extends TimerTask {

    private static final String TAG = KSReaderProcessTimerTask.class.getName();

    /** Whether the previous run showed a reader; shared by the task instances of one service. */
    private static boolean sReaderShown;

    @Override
    public void run() {
        KSBLEServiceEngine engine = KSBLEServiceEngine.getInstance();
        KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();
        // Skips the whole run, beacons included, while connected; beacon results stay in the list
        // until a run after the connection ends.
        if (engine.isDeviceConnected() || dataModel.getScannedReaderInfoList() == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // The window is the scan delay plus one second. With a 3000 ms delay, a reader last
        // scanned 3900 ms ago is kept and one scanned 4100 ms ago is dropped.
        long window = engine.getDefaultScanDelayTime() + 1000L;
        ArrayList<KSBLEDevice> readers = new ArrayList<>();
        ArrayList<KSFeasyBeaconDevice> beacons = new ArrayList<>();
        // Locked on the data model so the scan list is not changed while it is copied and its
        // beacons are removed.
        synchronized (dataModel) {
            for (KSBLEDevice device : dataModel.getScannedReaderInfoList()) {
                if (device instanceof KSFeasyBeaconDevice) {
                    beacons.add((KSFeasyBeaconDevice) device);
                } else if (now - device.getScanTime() <= window && device.getAuthorizeReader() != null) {
                    // Readers with no authorized reader data are skipped, which lets later steps
                    // call getAuthorizeReader without a null check.
                    readers.add(device);
                }
            }
            // A beacon result is handled once; the next scan result of it is added again.
            dataModel.getScannedReaderInfoList().removeIf(device -> device instanceof KSFeasyBeaconDevice);
        }

        // A new processor is made for each beacon and the beacons are handled outside the lock.
        for (KSFeasyBeaconDevice beacon : beacons) {
            new KSFeasyBeaconDeviceProcessor().process(beacon);
        }

        if (readers.isEmpty()) {
            // The flag makes the empty status go to the interface once, not every 200 ms while
            // nothing is in range.
            if (sReaderShown) {
                sReaderShown = false;
                engine.updateReaderStatusOnUserInterface(null, false);
            }
            return;
        }

        // The backend's RSSI limits shifted by this phone's calibration, which the zones are measured against.
        int calibration = dataModel.getDeviceCalibration();
        // The calibrated values are written into the shared network data objects on every run. For
        // example, a presence RSSI of -80 with a calibration of 5 gives -75. A null limit leaves
        // its calibrated value as it was.
        for (KSBLEDevice device : readers) {
            KSReaderNetworkData limits = device.getAuthorizeReader();
            if (limits.getPresenceRssi() != null) limits.setCalibratedPresenceRSSI(limits.getPresenceRssi() + calibration);
            if (limits.getFastScanRssi() != null) limits.setCalibratedFastScanRSSI(limits.getFastScanRssi() + calibration);
            if (limits.getActionRssi() != null) limits.setCalibratedActionRSSI(limits.getActionRssi() + calibration);
        }

        // Called only with a non-empty list, since the empty case returned above.
        KSBLEDevice bestReader = KSBLEServiceHelper.selectReaderInfoFromList(readers);
        // Set before the update, so the next run with no readers sends one clearing update.
        sReaderShown = true;
        engine.updateReaderStatusOnUserInterface(bestReader, false);

        // The zone and door open time come from the same network data whose limits were calibrated
        // above.
        KSReaderNetworkData reader = bestReader.getAuthorizeReader();
        int zone = reader.getReaderZone();
        // For example, with a door opened at time t, an unlock is allowed only after t plus 5000
        // ms; a call in progress blocks it in any zone.
        if (KSUserPreferenceUtil.isHandsFreeAccessMode() && (zone == 3 || zone == 5)
                && !dataModel.isPhoneHookOff() && reader.getDoorOpenTime() + 5000L < now) {
            KSLogger.i(null, TAG, "Hands-free unlock of reader " + bestReader.getReaderId() + " in zone " + zone);
            // The start time is stamped before connectDevice, so the processing clock begins with
            // the connection request.
            bestReader.setStartProcessingTime(now);
            engine.connectDevice(bestReader);
        }
    }
}
