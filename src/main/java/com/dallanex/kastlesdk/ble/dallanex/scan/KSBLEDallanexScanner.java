/*
 * Runs a low-latency Bluetooth LE scan filtered by service UUIDs and passes on only the devices
 * the shared KSBLEServiceDataModel allows. Scan results enter through onScanBLEDevice, which posts
 * them to the handler thread and drops weak signals. process() then sends each record down one of
 * two paths: beacon frames with a fixed proximity UUID, or reader advertisements parsed by
 * KSReaderScanHelper. Readers go on only if they appear in the model's reader list as assigned or
 * overlay and their service UUID matches. If that list is missing, a background thread rebuilds
 * the model from the database and preferences. mScanningInProgress and mLastScannedStartTime are
 * set when a start succeeds and reset by stopScan.
 */
package com.dallanex.kastlesdk.ble.dallanex.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEDeviceScanCallback;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEScanner;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEScannerHandler;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.dallanex.util.KSFeasyBeaconHelper;
import com.dallanex.kastlesdk.ble.dallanex.util.KSReaderScanHelper;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.model.KSFeasyBeaconDevice;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSEncryptionCredentialsGUID;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderInstSubscriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan the BLE Device and process it using {@link KSReaderScanHelper}
 */
public class KSBLEDallanexScanner implements KSBLEScanner, KSBLEDeviceScanCallback {

    /**
     * Fully qualified class name, used as the tag in every log call.
     */
    private static final String TAG = KSBLEDallanexScanner.class.getName();
    /**
     * Created on the first successful start and reused afterwards. stopScanning must hand the
     * platform the same callback object that startScan received, or the running scan is not
     * stopped.
     */
    private KSDeviceScanCallbackL mScanLeCallbackL;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set to true only after startBLEReaderScanning succeeds and cleared by stopScanning.
     * stopScanning reads it to decide whether to call the platform scanner at all.
     */
    private boolean mScanningInProgress;

    /**
     * Receives every device that passes all filters. The add methods call it without a null check,
     * so the constructor must be given a non-null callback.
     */
    private KSBLEDeviceScanCallback mCallback;
    private long mLastScannedStartTime;
    /**
     * Supplies the Handler that onScanBLEDevice posts its work to. When it is null, scan results
     * are dropped.
     */
    private KSBLEScannerHandler mHandler;

    /**
     * Tries to get the adapter right away. A failure here is not reported, because
     * startBLEReaderScanning calls initialize() again before every start.
     */
    public KSBLEDallanexScanner(KSBLEDeviceScanCallback callback, KSBLEScannerHandler handler) {
        this.mCallback = callback;
        mHandler = handler;
        initialize();
    }

    /**
     * Fetches the adapter only while none is cached, so repeated calls after a success do no work.
     * Returns false when the app context is null or the system gives no BluetoothManager or
     * adapter.
     */
    public boolean initialize() {
        Context context = DallanexManager.getInstance().getAppContext();
        // For API level 18 and above, get a reference to BluetoothAdapter through BluetoothManager
        if (mBluetoothAdapter == null && context != null) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }

        }
        return mBluetoothAdapter != null;
    }

    /**
     * An adapter can exist while the radio is off, so starting a scan needs both checks.
     */
    private boolean isBluetoothEnabled() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    @Override
    public boolean startScan(long scanningTime) {
        return false;
    }

    /**
     * It's a invoke method to start Scanning DALLANEX Readers
     */
    @Override
    public boolean startScan() {
        // Logs and delegates; the scan filters and scan state are all handled in
        // startBLEReaderScanning.
        KSLogger.d(null, "startScan",  "scanning start");
        return startBLEReaderScanning();
    }

    /**
     * It's a invoke method to stop scanning
     */
    @Override
    public void stopScan() {
        // The boolean returned by stopScanning, which says whether a scan was flagged, is
        // discarded here.
        stopScanning();
    }

    /**
     * Handles one scan record on the handler thread. It copies the scanned device's fields into a
     * typed model and hands the model to the matching add method, which reports to mCallback.
     */
    @Override
    public void process(KSBLEDevice scannedDevice) {
        try {
            KSLogger.i(null, TAG, "Getting Device Info from received bytes");

            // A null or empty record is ignored without any log entry.
            byte[] bytes = scannedDevice.getScanResult();
            if (bytes != null && bytes.length > 0) {
                // Every record is first tried as a beacon frame; whatever is not recognised as a
                // beacon is treated as a reader advertisement.
                KSFeasyBeaconDevice feasyBeaconDevice = KSFeasyBeaconHelper.getParsedFeasyBeaconData(bytes);
                if (feasyBeaconDevice.isBeacon()) {
                    String uuid = feasyBeaconDevice.getProximityUUID();
                    // Only beacons whose proximity UUID equals this fixed value, compared without
                    // regard to case, are considered; other beacons are logged and dropped.
                    if (uuid.equalsIgnoreCase("faaabdca-1cd2-4084-9985-d47ac0cdd4b8")) {
                        // The parsed beacon is built from the bytes alone, so the device, RSSI,
                        // raw record and address are copied onto it from the scan result.
                        feasyBeaconDevice.setDevice(scannedDevice.getDevice());
                        feasyBeaconDevice.setRssi(scannedDevice.getRssi());
                        feasyBeaconDevice.setScanResult(scannedDevice.getScanResult());
                        feasyBeaconDevice.setHardwareAddress(scannedDevice.getHardwareAddress());

                        KSLogger.i(null, TAG, "Scanned Device Type : " + feasyBeaconDevice.getDeviceType());

                        // Looks up the beacon's vObjectId among authorised beacons. A null result
                        // means the beacon is not authorised, and it goes no further.
                        KSBeaconNetworkData beaconData = KSBLEServiceHelper.isFeasyBeaconAvailableForProcessing(feasyBeaconDevice.getVObjectId());
                        if (beaconData != null) {
                            feasyBeaconDevice.setBeaconNetworkData(beaconData);
                            // Add device in list
                            addFeasyBeaconDeviceInList(feasyBeaconDevice);
                        } else {
                            KSLogger.i(null, TAG, "Didn't Found Authorized Feasy Beacon Details");
                        }
                    } else {
                        KSLogger.i(null, TAG, "Not a feasy beacon UUID ");
                    }
                } else {
                    // Carries the scan-level fields into a reader model before the bytes are
                    // parsed into it.
                    KSBLEDallanexDevice dallanexDevice = new KSBLEDallanexDevice();
                    dallanexDevice.setDevice(scannedDevice.getDevice());
                    dallanexDevice.setRssi(scannedDevice.getRssi());
                    dallanexDevice.setScanResult(scannedDevice.getScanResult());
                    dallanexDevice.setHardwareAddress(scannedDevice.getHardwareAddress());

                    KSLogger.i(null, TAG, "Scanned Device Type : " + dallanexDevice.getDeviceType());

                    // Parses the advertisement bytes into dallanexDevice. Only a reader ID above 0
                    // lets the device go on, so a parse that leaves the ID at 0 ends processing
                    // here.
                    KSReaderScanHelper.processDallanexBLEDevice(dallanexDevice, bytes);

                    int id = dallanexDevice.getReaderId();
                    if (id > 0) {
                        String reasonMsg = "Scanned ReaderID From Bytes : " + id;
                        KSLogger.i(KSReaderScanHelper.class, "processDallanexBLEDevice", reasonMsg);

                        // Add device in list
                        addDallanexDeviceInList(dallanexDevice, false);
                    }
                }
            }
        } catch (Exception exception) {
            KSLogger.e(null, TAG, "Exception occurred while parsing scan result. Exception Message - " + exception.getMessage());
            KSLogger.exception(null, TAG, exception);
        }
    }



    @Override
    public boolean isScanningInProgress() {
        return mScanningInProgress;
    }

    /**
     * Also used inside startBLEReaderScanning, so outside callers and the scanner share the same
     * flag.
     */
    @Override
    public void updateScanningInProgress(boolean scanningStatus) {
        mScanningInProgress = scanningStatus;
    }

    @Override
    public long getLastBLEScannedStartTime() {
        return mLastScannedStartTime;
    }

    /**
     * Holds wall-clock milliseconds. stopScanning writes 0, which marks that no scan is running.
     */
    @Override
    public void updateLastBLEScannedStartTime(long time) {
        mLastScannedStartTime = time;
    }



    /**
     * Starts the scan in order: initialize the adapter, check the radio is on, create the callback
     * once, build low-latency settings, build the filters, check that the BLE service is running,
     * then call the platform. Returns true only when the platform call did not throw. When
     * Bluetooth is off or the service is not running, it returns false without a log entry.
     */
    private boolean startBLEReaderScanning() {
        // Check the Bluetooth adapter is available or not
        boolean scanningStarted = false;
        if (!initialize()) {
            KSLogger.i(null, TAG, "KSBluetoothScanManager initialization failed. starting Scanning Failed");
        } else if (isBluetoothEnabled()) {
            if (mScanLeCallbackL == null) {
                mScanLeCallbackL = new KSDeviceScanCallbackL(this);
            }
            ScanSettings.Builder builder = new ScanSettings.Builder();
            // Low-latency mode scans with the highest duty cycle, trading battery for the fastest
            // discovery of nearby readers.
            builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            ScanSettings scanSettings = builder.build();
            // Dynamic Service UUID
            List<ScanFilter> scanFilters = getScanFilter();
            // The scan starts only while the shared model reports the BLE service as running;
            // otherwise no platform call is made.
            if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning()) {

                BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    try {
                        // Exceptions from the platform call, such as a SecurityException when the
                        // scan permission is missing, are caught and logged, and scanningStarted
                        // stays false.
                        bluetoothLeScanner.startScan(scanFilters, scanSettings, mScanLeCallbackL);
                        scanningStarted = true;
                        String message = "check scanning startBLEReaderScanning isScanningInProgress = " + true;
                        KSLogger.i(getClass(), TAG, message);
                        scanningStarted = true;
                    } catch (Exception exception) {
                        KSLogger.exception(null, TAG, exception);
                        exception.printStackTrace();
                    }
                }
            }

            if (scanningStarted) {
                KSLogger.i(null, TAG, "Dallanex System : Start BLE Scanning");
            }
        }

        // State changes only on success, so a failed start leaves the previous flag and start time
        // untouched.
        if (scanningStarted) {
            updateScanningInProgress(true);
            updateLastBLEScannedStartTime(System.currentTimeMillis());
        }
        return scanningStarted;
    }

    /**
     * Returns whether a scan was flagged as running before the call. The platform stop is issued
     * only when that flag is set and an adapter, scanner and callback all exist. Whatever happens,
     * the start time is reset to 0 and the flag is cleared.
     */
    private boolean stopScanning() {
        boolean isScanningInProgress = mScanningInProgress;
        if (isScanningInProgress && mBluetoothAdapter != null) {
            BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            if(bluetoothLeScanner != null && mScanLeCallbackL != null) {
                try {
                    // Delivers any batched results to the callback before the scan is stopped, so
                    // they still reach onScanBLEDevice.
                    bluetoothLeScanner.flushPendingScanResults(mScanLeCallbackL);
                    KSLogger.i(null, TAG, "Dallanex System : Stop BLE Scanning");

                    bluetoothLeScanner.stopScan(mScanLeCallbackL);
                    String message = "check scanning stopScanning : scanning stop ";
                    KSLogger.i(getClass(), TAG, message);
                } catch (Exception e) {
                    KSLogger.exception(null, TAG, e);
                }
            }
        } else {
            KSLogger.i(null, TAG, "Dallanex System : Dallanex BLE Scanning not in progress or null adapter");
        }
        // Runs on every path, including when no scan was running, so a stop always leaves a clean
        // state.
        updateLastBLEScannedStartTime(0);
        if (mScanningInProgress) {
            mScanningInProgress = false;
        }
        return isScanningInProgress;
    }

    /**
     * Builds one filter per non-empty configured service UUID and adds the default UUID when it is
     * not already listed. For example, a list of ["A", ""] gives filters A and the default, while
     * a list that already holds the default gives no duplicate. A beacon filter is added when
     * touchless subscription is on. The list is empty when the model has no UUID array.
     */
    @TargetApi(21)
    private List<ScanFilter> getScanFilter() {
        List<ScanFilter> scanFilterList = new ArrayList<>();
        // One builder is reused; each build() takes a snapshot, and only the service UUID changes
        // between builds.
        ScanFilter.Builder builder = new ScanFilter.Builder();
        KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();
        if(dataModel != null && dataModel.getServiceUUID() != null) {
            boolean isDefaultAvailableInSupportList = false;
            String[] serviceUUIDList = dataModel.getServiceUUID();
            String defaultServiceUUID = "41fb60a1-d4d0-4ae9-8cbb-b62b5ae81810";
            for (String serviceUUID : serviceUUIDList) {
                if(!TextUtils.isEmpty(serviceUUID)) {
                    builder.setServiceUuid(ParcelUuid.fromString(serviceUUID));
                    scanFilterList.add(builder.build());
                    // The comparison ignores case, so the default UUID in upper case still counts
                    // as present and is not added a second time.
                    if(serviceUUID.equalsIgnoreCase(defaultServiceUUID)) {
                        isDefaultAvailableInSupportList = true;
                    }
                }
            }
            if(!isDefaultAvailableInSupportList) {
                builder.setServiceUuid(ParcelUuid.fromString(defaultServiceUUID));
                scanFilterList.add(builder.build());
            }

            // Added filter to Scan Feasy Beacon Devices
            if (KSAppPreference.isTouchlessSubscriptionEnabled()) {
                scanFilterList.add(KSFeasyBeaconHelper.getFeasyBeaconScanFilter());
            }
        }
        return scanFilterList;
    }

    // Process only assigned or overlay readers
    private boolean isScannedReaderAvailableForProcessing(KSBLEDevice scannedDevice) {

        // Looks up the scanned reader ID in the model's reader list. It returns true only for a
        // reader that is assigned or an overlay reader. If the list is null, it starts a
        // background rebuild and returns false for this device; later scans succeed once the
        // rebuild fills the list.
        boolean isReaderAvailable = false;

        KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();

        if(dataModel != null &&  dataModel.getBLEReaderList() != null) {

            int mSize = dataModel.getBLEReaderList().size();
            KSLogger.i(KSBLEDallanexScanner.class, "isScannedReaderAvailableForProcessing", "dataModel.getBLEReaderList().size : " + mSize);
            KSReaderNetworkData reader = new KSReaderNetworkData();
            // The lookup uses indexOf on a probe object that carries only the scanned reader ID,
            // so it depends on how KSReaderNetworkData defines equals.
            reader.setReaderId(scannedDevice.getReaderId());

            int readerIndex = dataModel.getBLEReaderList().indexOf(reader);
            if (readerIndex != -1) {
                KSReaderNetworkData ksReaderNetworkData = dataModel.getBLEReaderList().get(readerIndex);
                // The matching server record is attached to the device even when it is neither
                // assigned nor overlay.
                scannedDevice.setAuthorizeReader(ksReaderNetworkData);

                String assigned = String.valueOf(ksReaderNetworkData.getIsAssigned());
                String configType = String.valueOf(ksReaderNetworkData.getIsOverlayReader());
                KSLogger.i(KSBLEDallanexScanner.class, "isScannedReaderAvailableForProcessing", "Scanned ReaderID is Found IsAssigned : " + assigned +
                        " : IsConfigType Overlay : " + configType);

                if (ksReaderNetworkData.getIsAssigned() || ksReaderNetworkData.getIsOverlayReader()) {
                    isReaderAvailable = true;
                }
            }
        } else {

            KSLogger.i(KSBLEDallanexScanner.class, "isScannedReaderAvailableForProcessing", "dataModel.getBLEReaderList() is empty");
            // A new thread is started on every call while the list is null, so several rebuilds
            // can run at the same time before the first one finishes.
            Thread setupThread = new Thread(this::setupBLEServiceDataModel);
            setupThread.start();
        }
        return isReaderAvailable;
    }

    // Setup & initialize BLE Service Data
    private boolean setupBLEServiceDataModel() {

        // Loads readers, subscriptions, buildings, beacons, cards and preferences, then publishes
        // them to the shared model. Publishing happens only when the service UUID preference is
        // non-empty, the reader list is non-null and a virtual card is stored. The return value is
        // ignored by the thread that runs it.
        boolean isExecuted = false;
        KSAppDatabase dbInstance = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getApplication());

        List<KSReaderNetworkData> listBLEReaders = dbInstance.daoAccess().getReadersData();
        List<KSReaderInstSubscriptionNetworkData> readerInstSubscriptionList = dbInstance.daoAccess().getReaderInstSubscriptions();
        List<KSElevatorBuilding> buildingArrayList = KSBLEServiceHelper.getElevatorBuildings(readerInstSubscriptionList,
                dbInstance.daoAccess().getElevatorBuildingDetails(),
                dbInstance.daoAccess().getElevatorFloorDetails());

        List<KSEncryptionCredentialsGUID> credentialsGUIDList = dbInstance.daoAccess().getEncryptionCredentialsGUID();
        if(listBLEReaders != null && listBLEReaders.size() > 0) {
            // The order matters here. Remote unlock flags and keys are set on the full list first;
            // removeNonBLEReaders then trims the list before the elevator helpers see it.
            setRemoteUnlockingPropertyOnSelect(listBLEReaders);
            processReaders(dbInstance, listBLEReaders);

            removeNonBLEReaders(listBLEReaders);

            // Update value for isTouchlessElevatorSupported
            KSBLEServiceHelper.setTouchLessElevatorSupportedInReadersBuilding(readerInstSubscriptionList, listBLEReaders);
            KSBLEServiceHelper.setElevatorBuildingDataForReader(listBLEReaders, buildingArrayList);
        }

        List<KSBuildingLocationNetworkData> mBuildingLocationList = dbInstance.daoAccess().getGeoFenceData();
        List<KSBeaconNetworkData> beaconNetworkDataList = dbInstance.daoAccess().getBeaconDataList();
        List<KSBuildingDetailsNetworkData> listBuildingDetails = dbInstance.daoAccess().getBuildingDetails();
        List<KSCardDetailsNetworkData> cardDetailsNetworkDataList = dbInstance.daoAccess().getCardDetailsList();

        KSCardDetailsNetworkData cardDetails = new KSCardDetailsNetworkData();
        String virtualCard = KSAppPreference.getVirtualCard();
        String externalNumber = KSAppPreference.getExternalNumber();

        cardDetails.setCardID(KSAppPreference.getCardId());
        cardDetails.setVirtualCard(virtualCard);
        cardDetails.setExternalNumber(externalNumber);

        String[] serviceUuidArr = null;
        String mServiceUUIDsList = KSAppPreference.getServiceUUID();
        if (!TextUtils.isEmpty(mServiceUUIDsList)) {
            // Splits a comma-separated value without trimming, so "a,b" gives ["a","b"] while "a,
            // b" keeps the leading space in the second entry.
            serviceUuidArr = mServiceUUIDsList.split(",");
        }
        // Falls back to 0 when the calibration preference is missing or is not an integer.
        int deviceCallibration = 0;
        try {
            String mDeviceCallibration = KSAppPreference.getDeviceCallibration();
            if (!TextUtils.isEmpty(mDeviceCallibration)) {
                deviceCallibration = Integer.parseInt(mDeviceCallibration);
            }
        } catch (NumberFormatException exception) {
            KSLogger.exception(null, TAG, exception);
        }

        // If any of these three is missing, the model keeps its previous contents and setup is not
        // marked complete.
        if (serviceUuidArr != null && listBLEReaders != null && cardDetails.getVirtualCard() != null) {

            KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();
            dataModel.setBLEReaderList(listBLEReaders);
            dataModel.setServiceUUID(serviceUuidArr);
            dataModel.setCardDetails(cardDetails);
            dataModel.setBuildingLocationList(mBuildingLocationList);
            dataModel.setDeviceCalibration(deviceCallibration);
            dataModel.setHandsFreeEnableInstIdList(KSUserPreferenceUtil.getHandsFreeEnableInstIdList());
            dataModel.setElevatorBuildingList(buildingArrayList);
            dataModel.setCredentialsGuids(credentialsGUIDList);
            dataModel.setBeacons(beaconNetworkDataList);
            dataModel.setSubscribedBuildingDetailList(listBuildingDetails);
            dataModel.setCardDetailsNetworkDataList(cardDetailsNetworkDataList);
            // Marked complete only after every other field has been set.
            dataModel.setSetupCompleted(true);
            // Data Model has been updated
            isExecuted = true;
        }
        return isExecuted;
    }

    /**
     * Skips null readers and readers with no ID. Every other reader gets its stored keys, but only
     * BLE readers have process() called on them.
     */
    private void processReaders(KSAppDatabase dbInstance, List<KSReaderNetworkData> dallanexReaderList) {
        for(KSReaderNetworkData mReader : dallanexReaderList) {
            if(mReader != null && mReader.getReaderId() != null) {
                // Load ValidKeys from database table
                mReader.setValidKeys(dbInstance.daoAccess().getKeysByReaderId(mReader.getReaderId()));

                if (!mReader.isNonBLEReader()) {
                    mReader.process();
                }
            }
        }
    }

    /**
     * A support value of exactly 1 turns remote unlock on; any other value turns it off.
     */
    private void setRemoteUnlockingPropertyOnSelect(List<KSReaderNetworkData> dallanexReaderList) {
        for (KSReaderNetworkData reader : dallanexReaderList) {
            if (reader.getRemoteUnlockSupport().intValue() == 1) {
                reader.setRemoteUnlock(Boolean.TRUE);
            } else {
                reader.setRemoteUnlock(Boolean.FALSE);
            }
        }
    }

    // Filter readers with IsAssigned & BLE
    private void removeNonBLEReaders(List<KSReaderNetworkData> listBLEReaders) {
        KSLogger.i(null, TAG, "Total Readers Count : " + listBLEReaders.size());
        for (int mSize = listBLEReaders.size() - 1; mSize >= 0; mSize--) {
            KSReaderNetworkData mReader = listBLEReaders.get(mSize);
            // Remove Non BLE Reader OR reader which not assigned and not Overlay enabled.
            if (mReader.isNonBLEReader() || (!mReader.getIsAssigned() && !mReader.getIsOverlayReader())) {
                listBLEReaders.remove(mSize);
            }
        }
        KSLogger.i(null, TAG, "After Removing Non BLE & IsAssigned Readers, Total Readers Count : " + listBLEReaders.size());
    }

    // Increment the scan counter of an already scanned device
    private void updateScanCounter(KSBLEDevice scannedDevice) {
        KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();

        if (dataModel != null && dataModel.getScannedReaderInfoList() != null) {
            KSBLEDevice reader;
            // Feasy beacon
            if (scannedDevice instanceof KSFeasyBeaconDevice) {
                reader = new KSFeasyBeaconDevice();
                KSFeasyBeaconDevice feasyBeaconDevice = (KSFeasyBeaconDevice) scannedDevice;
                ((KSFeasyBeaconDevice) reader).setVObjectId(feasyBeaconDevice.getVObjectId());
            } else {
                reader = new KSBLEDallanexDevice();
                reader.setReaderId(scannedDevice.getReaderId());
            }
            int readerIndex = dataModel.getScannedReaderInfoList().indexOf(reader);
            if (readerIndex != -1) {
                reader = dataModel.getScannedReaderInfoList().get(readerIndex);
                scannedDevice.setScanCounter(reader.getScanCounter() + 1);
            }
        }
    }

    // Check the scanned service UUID against the supported ones
    private boolean isServiceUUIDMatches(String serviceUUID) {

        boolean isMatch = false;
        KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();

        if (dataModel != null && dataModel.getServiceUUID() != null) {

            String[] serviceUUIDList = dataModel.getServiceUUID();
            for (String serviceId : serviceUUIDList) {
                if (serviceUUID.equalsIgnoreCase(serviceId) ||
                        serviceUUID.equalsIgnoreCase("41fb60a1-d4d0-4ae9-8cbb-b62b5ae81810")) {
                    isMatch = true;
                    break;
                }
            }
        }
        return isMatch;
    }

    @Override
    public void onScanBLEDevice(KSBLEDevice scannedDevice) {
        if (mHandler != null) {
            Handler handler = mHandler.getHandler();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (scannedDevice != null) {
                            int rssi = scannedDevice.getRssi();
                            KSLogger.i(null, TAG, "Device RSSI : " + rssi);
                            KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();
                            int ignorableRssi = dataModel.isIsAppScreenOn() ? -100 : -90;
                            KSLogger.i(null, TAG, "ignorableRssi RSSI : " + ignorableRssi);
                            if(rssi < 0 && rssi > ignorableRssi) {
                                process(scannedDevice);
                            }
                        } else {
                            KSLogger.i(null, TAG, "Scanned Device is null");
                        }
                    }
                });
            }
        } else {
            // This branch is reached when no scanner handler was supplied, not when the device is
            // null.
            KSLogger.i(null, TAG, "Scanned Device is null");
        }
    }

    /**
     * Beacons skip the reader-list and service UUID checks; authorisation has already happened in
     * process().
     */
    private void addFeasyBeaconDeviceInList(KSFeasyBeaconDevice feasyBeaconDevice) {
        // Update device scanning counter
        updateScanCounter(feasyBeaconDevice);

        KSLogger.i(null, TAG, "Beacon vObjectId " + feasyBeaconDevice.getVObjectId());
        mCallback.onScanBLEDevice(feasyBeaconDevice);
    }

    /**
     * The noActiveSubscriptionObtained flag only changes logging. When the reader is not available
     * and the flag is false, the reader's flags are logged and the method returns. When the flag
     * is true, it falls through to the final log instead. process() always passes false.
     */
    private void addDallanexDeviceInList(KSBLEDallanexDevice dallanexDevice, boolean noActiveSubscriptionObtained) {
        // Check with our server assigned Reader List
        if (isScannedReaderAvailableForProcessing(dallanexDevice)) {

            // Check with our server assigned Service UUID
            String scannedDeviceUUID = dallanexDevice.getServiceUUID().toString();
            // Only a reader that is both authorised and advertising a matching service UUID
            // reaches mCallback; the closing log line still runs after the callback.
            if (isServiceUUIDMatches(scannedDeviceUUID)) {

                // Add device in list
                updateScanCounter(dallanexDevice);

                KSLogger.i(null, TAG, "ServiceUUID matched " + dallanexDevice.getReaderId());
                mCallback.onScanBLEDevice(dallanexDevice);
            }
        } else if (!noActiveSubscriptionObtained) {
            // Add log for reader which is not assigned readers
            KSLogger.i(null, TAG, "Reader Id - " + dallanexDevice.getReaderId() + " Dallanex Flag - " + dallanexDevice.getDallanexFlag()
            + " Rex Flag - "+ dallanexDevice.isRexFlag() + " DPS Flag - "+ dallanexDevice.isDpsFlag()
            + " E-PACK Flag - "+ dallanexDevice.isEPackFlag() + " Rex Flag - "+ dallanexDevice.isRexFlag()
            + " Tx Power - "+ dallanexDevice.getTxPower() + " Cardinal Device - "+ dallanexDevice.isCardinalDevice());
            return;
        }
        KSLogger.i(null, TAG, "Reader Id - " + dallanexDevice.getReaderId() + " Dallanex Flag - " + dallanexDevice.getDallanexFlag()
            + " Rex Flag - "+ dallanexDevice.isRexFlag() + " DPS Flag - "+ dallanexDevice.isDpsFlag()
            + " E-PACK Flag - "+ dallanexDevice.isEPackFlag() + " Rex Flag - "+ dallanexDevice.isRexFlag()
            + " Tx Power - "+ dallanexDevice.getTxPower() + " Cardinal Device - "+ dallanexDevice.isCardinalDevice());
    }
}
