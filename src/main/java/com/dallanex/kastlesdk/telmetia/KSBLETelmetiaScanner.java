/*
 * Scans for Telmetia BLE locks through a lazily created offline lock manager, which receives this
 * scanner as its scan callback. Results reaching onScanBLEDevice are handled on the injected
 * handler's thread, where they are filtered by signal strength and device type before reaching
 * process. process keeps only Platinum devices that map to a stored wireless reader that is
 * assigned or an overlay reader, updates their scan counter, and then forwards them to the
 * callback given at construction. The scanning flag and the last start time are set by the start
 * and stop calls, and the update methods can overwrite them.
 */
package com.dallanex.kastlesdk.telmetia;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.telmetia.accesssdk.actions.AlPlatinumDevice;
import com.dallanex.kastlesdk.telmetia.model.KSBLETelmetiaDevice;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEDeviceScanCallback;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEScanner;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEScannerHandler;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

import java.util.Arrays;
import java.util.List;

/**
 * Class is responsible for Telmetia Scanning and processing
 */
public class KSBLETelmetiaScanner implements KSBLEScanner, KSBLEDeviceScanCallback {
    private static final String TAG = KSBLETelmetiaScanner.class.getName();
    /**
     * Set to true by either startScan and to false by stopScan; updateScanningInProgress can also
     * overwrite it.
     */
    private boolean mScanningInProgress;
    /**
     * Wall-clock milliseconds of the last startScan call, reset to 0 by stopScan.
     */
    private long mLastScannedStartTime;
    //Variable declaration
    private KSOfflineLockManager mOfflineLockManager;

    /**
     * Outer listener that receives only devices that pass both the filter and the reader mapping.
     */
    private KSBLEDeviceScanCallback mCallback;
    /**
     * Supplies the Handler whose thread runs the filtering; without it, scanned devices are
     * dropped.
     */
    private KSBLEScannerHandler mHandler;

    //Constructor
    public KSBLETelmetiaScanner(KSBLEDeviceScanCallback callback, KSBLEScannerHandler handler) {
        this.mCallback = callback;
        this.mHandler = handler;
    }

    //Start Scanning for telmetia devices
    @Override
    public boolean startScan() {
        // The manager is created on first use, so calling start again reuses the same instance.
        if (null == mOfflineLockManager) {
            mOfflineLockManager = new KSOfflineLockManager();
        }
        KSLogger.i(null, TAG, "Request to start telmetia scanning");
        // Passes this scanner as the scan callback and divides the default delay by 1000 with
        // integer division, so 15000 becomes 15 and 1500 becomes 1.
        mOfflineLockManager.startScan(this, KSBLEServiceEngine.getInstance().getDefaultScanDelayTime() / 1000);
        mScanningInProgress = true;
        mLastScannedStartTime = System.currentTimeMillis();
        return true;

    }

    @Override
    public boolean startScan(long scan_period) {
        if (null == mOfflineLockManager) {
            mOfflineLockManager = new KSOfflineLockManager();
        }
        KSLogger.i(null, TAG, "Request to start telmetia scanning");
        // The int cast applies to scan_period before the division, so 30000 becomes 30 and any
        // remainder below 1000 is dropped.
        mOfflineLockManager.startScan(this, (int) scan_period / 1000);
        mScanningInProgress = true;
        mLastScannedStartTime = System.currentTimeMillis();
        return true;
    }

    //Stop scan for Telmetia devices
    @Override
    public void stopScan() {
        KSLogger.i(null, TAG, "Request to stop telmetia scanning");
        // Creating the manager here ensures cancelScan is never called on null, even if stop comes
        // before any start.
        if (null == mOfflineLockManager) {
            mOfflineLockManager = new KSOfflineLockManager();
        }
        mScanningInProgress = false;
        mLastScannedStartTime = 0;
        mOfflineLockManager.cancelScan();
    }

    /**
     * Method is called when device is received from scanner.
     * Method will match the Platinum device with a stored reader by its decoded Serial Number,
     * falling back to the Reader Number, and forward it if that reader is assigned or an overlay reader.
     */
    @Override
    public void process(KSBLEDevice device) {
        // Devices of any other KSBLEDevice type are ignored without a log entry.
        if (device instanceof KSBLETelmetiaDevice) {
            KSBLETelmetiaDevice telmetiaDevice = (KSBLETelmetiaDevice) device;
            try {
                KSLogger.d(null, TAG, "Getting Device Info from received bytes");
                // The mapping call must run before updateScanCounter, because it sets the serial
                // number that the counter lookup uses; it also fills reader fields on the device
                // even when it returns false.
                if (telmetiaDevice.getAlDevice() instanceof AlPlatinumDevice && isScannedReaderAvailableForProcessing(telmetiaDevice)) {
                    updateScanCounter(telmetiaDevice);
                    KSLogger.d(null, TAG, "ServiceUUID matched " + telmetiaDevice.getReaderId());
                    mCallback.onScanBLEDevice(telmetiaDevice); //Forward scan BLE object
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so a failing device is not forwarded and
                // later devices still get processed.
                KSLogger.e(null, TAG, "Exception occurred while parsing scan result. Exception Message - " + e.getMessage());
                KSLogger.exception(null, TAG, e);
            }
        }
    }

    @Override
    public boolean isScanningInProgress() {
        return mScanningInProgress;
    }

    @Override
    public void updateScanningInProgress(boolean isScanningInProgress) {
        this.mScanningInProgress = isScanningInProgress;
    }

    @Override
    public long getLastBLEScannedStartTime() {
        return mLastScannedStartTime;
    }

    @Override
    public void updateLastBLEScannedStartTime(long lastBLEScannedStartTime) {
        this.mLastScannedStartTime = lastBLEScannedStartTime;
    }

    /**
     * Callback method which is called when the Telmetia scanner received the callback for a scanned device;
     *
     * @param bleDevice: Telmetia Device Object
     */
    @Override
    public void onScanBLEDevice(KSBLEDevice bleDevice) {
        // If no handler or no Handler is available, the device is discarded without any
        // processing.
        if (mHandler != null && mHandler.getHandler() != null) {
            Handler backgroundServiceHandler = mHandler.getHandler();
            backgroundServiceHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (bleDevice != null) {
                        int scannedDeviceRssi = bleDevice.getRssi();
                        KSLogger.d(null, TAG, "Device RSSI : " + scannedDeviceRssi);
                        // The accepted RSSI floor is wider while the app screen is on. For
                        // example, -95 passes with the screen on but fails with it off, while -85
                        // passes in both cases.
                        int ignorableRssi = KSBLEServiceDataModel.getInstance().isIsAppScreenOn() ? -100 : -90;
                        KSLogger.d(null, TAG, "ignorableRssi RSSI : " + ignorableRssi);
                        // Both bounds are exclusive, so an RSSI of 0 or exactly the floor is
                        // rejected, and only devices whose type is "TELMETIA" go on to process.
                        if (scannedDeviceRssi < 0 && scannedDeviceRssi > ignorableRssi && bleDevice.getDeviceType().equals("TELMETIA")) {
                            process(bleDevice);
                        }
                    } else {
                        KSLogger.d(null, TAG, "Scanned Device is null");
                    }
                }
            });
        }
    }

    //Map the scanned Platinum device to a stored reader and tell whether it may be processed
    private boolean isScannedReaderAvailableForProcessing(KSBLETelmetiaDevice bleTelmetiaDevice) {
        // If no reader list is stored, no device can be mapped and the method returns false.
        List<KSReaderNetworkData> readerList = KSBLEServiceDataModel.getInstance().getBLEReaderList();
        if (readerList != null && bleTelmetiaDevice.getAlDevice() instanceof AlPlatinumDevice) {
            AlPlatinumDevice alPlatinumDevice = (AlPlatinumDevice) bleTelmetiaDevice.getAlDevice();

            // The current device name serves as the reader (lock) number for the fallback match.
            String strTelmetiaReaderNumber = alPlatinumDevice.getCurrentDevice().getName();
            String strDeviceSerialNumber = alPlatinumDevice.getCurrentDevice().getSerialNumber();

            KSLogger.d(null, TAG, "Device lock Number: " + strTelmetiaReaderNumber);
            KSLogger.d(null, TAG, "Encoded Device Serial Number: " + strDeviceSerialNumber);

            String strDeviceDecodedSerialNumber = null;
            KSReaderNetworkData matchedReader = null;
            if (null != strDeviceSerialNumber) {
                // The serial number arrives as Base64 and is decoded here.
                byte[] byteDeviceDecodedSerialNumber = Base64.decode(strDeviceSerialNumber, Base64.NO_WRAP);
                if (null != byteDeviceDecodedSerialNumber && byteDeviceDecodedSerialNumber.length >= 8) {
                    // The first 8 decoded bytes are dropped and only the rest is hex-encoded for
                    // matching. A decode of exactly 8 bytes yields an empty string, which the
                    // serial lookup treats as no match.
                    byteDeviceDecodedSerialNumber = Arrays.copyOfRange(byteDeviceDecodedSerialNumber, 8, byteDeviceDecodedSerialNumber.length);
                    strDeviceDecodedSerialNumber = bytesToHexString(byteDeviceDecodedSerialNumber);
                    KSLogger.i(null, TAG, "Device decoded serial number(Str): " + strDeviceDecodedSerialNumber + " and Device Lock Number : " + strTelmetiaReaderNumber);
                    if (null != strDeviceDecodedSerialNumber) {
                        matchedReader = getReaderOfSerialNumberInList(strDeviceDecodedSerialNumber, readerList);
                    }
                    if (null != matchedReader) {
                        KSLogger.i(null, TAG, "Stored Reader mapped with telmetia scan records on the basis of serial number. " + matchedReader.getSerialNumber());
                    }
                }
            }
            // The reader-number match is tried only when the serial match failed or could not be
            // attempted.
            if (null == matchedReader) {
                if (null != strTelmetiaReaderNumber) {
                    matchedReader = getReaderOfReaderNumberInList(strTelmetiaReaderNumber, readerList);
                }
                if (null != matchedReader) {
                    KSLogger.i(null, TAG, "Stored Reader mapped with telmetia scan records on the basis of reader number. " + matchedReader.getReaderNumber());
                }
            }
            if (null != matchedReader) {
                bleTelmetiaDevice.setReaderId(matchedReader.getReaderId());
                bleTelmetiaDevice.setAuthorizeReader(matchedReader);
                // The stored serial number is preferred, and the decoded one is used only when the
                // stored reader has none.
                bleTelmetiaDevice.setSerialNumber(matchedReader.getSerialNumber() != null ? matchedReader.getSerialNumber() : strDeviceDecodedSerialNumber);
                bleTelmetiaDevice.setReaderNumber(matchedReader.getReaderNumber());
                // A mapped reader that is neither assigned nor an overlay reader still leaves its
                // data on the device, but the method returns false.
                if (matchedReader.getIsAssigned() || matchedReader.getIsOverlayReader()) {
                    return true;
                }
            } else {
                KSLogger.i(null, TAG, "No Stored Reader mapping found with scanned  Telmetia Records");
            }
        }
        return false;
    }

    /**
     * Returns the first wireless reader whose serial number equals the given one, ignoring case;
     * an empty input or no match returns null.
     */
    private KSReaderNetworkData getReaderOfSerialNumberInList(String serialNumber, List<KSReaderNetworkData> readerList) {
        if (!TextUtils.isEmpty(serialNumber)) {
            for (KSReaderNetworkData reader : readerList) {
                String readerSerialNumber = reader.getSerialNumber();
                if (!TextUtils.isEmpty(readerSerialNumber) && readerSerialNumber.equalsIgnoreCase(serialNumber)
                        && KSBLEServiceHelper.isWirelessReader(reader)) {
                    return reader;
                }
            }
        }
        return null;
    }

    /**
     * Works like the serial lookup but compares reader numbers: it matches case-insensitively,
     * considers only wireless readers, and returns the first hit.
     */
    private KSReaderNetworkData getReaderOfReaderNumberInList(String readerNumber, List<KSReaderNetworkData> readerList) {
        if (!TextUtils.isEmpty(readerNumber)) {
            for (KSReaderNetworkData reader : readerList) {
                String readerNumberFromList = reader.getReaderNumber();
                if (!TextUtils.isEmpty(readerNumberFromList) && readerNumberFromList.equalsIgnoreCase(readerNumber) && KSBLEServiceHelper.isWirelessReader(reader)) {
                    return reader;
                }
            }
        }
        return null;
    }

    //Convert Byte Serial Number to String
    private String bytesToHexString(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF treats the byte as unsigned, so -1 becomes 255 instead of a
            // negative index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Builds a probe device holding only the serial number and finds it with indexOf, so the match
     * depends on how KSBLETelmetiaDevice.equals compares devices. A found entry sets this device's
     * counter to that entry's counter plus 1, and if nothing is found the counter is left
     * unchanged.
     */
    private void updateScanCounter(KSBLETelmetiaDevice bleTelmetiaDevice) {
        KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();
        if (null != dataModel && null != dataModel.getScannedReaderInfoList()) {
            KSBLETelmetiaDevice serialNumberWiseBleTelmetiaDevice = new KSBLETelmetiaDevice();
            serialNumberWiseBleTelmetiaDevice.setSerialNumber(bleTelmetiaDevice.getSerialNumber());
            int indexOfExistingBleTelmetiaDevice = dataModel.getScannedReaderInfoList().indexOf(serialNumberWiseBleTelmetiaDevice);
            if (indexOfExistingBleTelmetiaDevice != -1) {
                bleTelmetiaDevice.setScanCounter(((KSBLEDevice) dataModel.getScannedReaderInfoList().get(indexOfExistingBleTelmetiaDevice)).getScanCounter() + 1);
            }
        }
    }

}
