/*
 * Holds the shared runtime state of the BLE scanning service as one process-wide instance reached
 * through getInstance. The state covers service and screen flags, scan counters, details of the
 * last scanned reader, server data lists (readers, buildings, cards, beacons, credential GUID
 * pairs) and a temporary list of Telmetia unlock attempts. Scan callbacks feed devices in through
 * addScannedReaderInfoItem and addBLEDeviceMapping. Consumers read them back through
 * getScannedReaderInfoList(boolean), which drops entries older than one second.
 * setIsInitializationDone resets transient state and then creates the scanned list; until that
 * list exists, scanned devices are silently dropped. Only some methods are synchronized, so plain
 * getters and setters touch the same fields without the instance lock.
 */
package com.dallanex.kastlesdk.ble.model;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import com.dallanex.kastlesdk.ble.beacon.model.KSLastFloorDiscovered;
import com.dallanex.kastlesdk.enums.TelmetiaLockStatus;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.KSTempUnlocked;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSEncryptionCredentialsGUID;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.storage.database.KSReadersDatabaseService;

import java.util.ArrayList;
import java.util.List;

public class KSBLEServiceDataModel {

    private static final String TAG = "KSBLEServiceDataModel";

    /**
     * Tracks Telmetia reader unlock attempts by reader id. Lookups use a probe object that has
     * only the reader id set, so matches depend on KSTempUnlocked.equals. The getter returns this
     * live list, so callers that change it do so outside the lock held by updateTempList.
     */
    private final ArrayList<KSTempUnlocked> unlockedList = new ArrayList<>();
    /**
     * Guarded by the instance lock through its synchronized accessors, and not reset by
     * clearBLEServiceProperties.
     */
    private boolean isTelmetiaCMSSyncingInProgress;

    public ArrayList<KSTempUnlocked> getUnlockedList() {
        return unlockedList;
    }

    /**
     * The result depends on status. For reader 7: STARTED on an empty list gives [7]. A second
     * STARTED finds index 0 and adds nothing. FAILURE replaces that entry with one marked FAILURE.
     * SUCCESS removes the first match and leaves [], and it does nothing if no entry exists. A
     * null status throws a NullPointerException at the switch.
     */
    public synchronized void updateTempList(Integer readerId, TelmetiaLockStatus status) {
        KSTempUnlocked tempUnlockedModel = new KSTempUnlocked();
        tempUnlockedModel.setReaderId(readerId);

        // The index is taken once before the switch and is used only by the STARTED and FAILURE
        // branches.
        int index = unlockedList.indexOf(tempUnlockedModel);
        KSLogger.i(KSBLEServiceDataModel.class, "updateTempList", "Index for readerID : " + index);

        switch (status) {
            case STARTED:
                if (index == -1) {
                    unlockedList.add(tempUnlockedModel);
                    KSLogger.i(KSBLEServiceDataModel.class, "updateTempList", "Added telmetia reader ID in temporary list : " + String.valueOf(readerId));
                }
                break;
            case SUCCESS:
                unlockedList.remove(tempUnlockedModel);
                KSLogger.i(KSBLEServiceDataModel.class, "updateTempList", "Removed temporary telmetia reader id from temporary list for success case : " + String.valueOf(readerId));
                break;
            case FAILURE:
                if (index != -1) {
                    tempUnlockedModel.setStatus(TelmetiaLockStatus.FAILURE);
                    // The stored entry is replaced by the new probe rather than updated in place,
                    // so the result holds only the reader id and the FAILURE status.
                    unlockedList.set(index, tempUnlockedModel);
                    KSLogger.i(KSBLEServiceDataModel.class, "updateTempList", "updating status of telmetia readerd in temporary list for fail case : " + String.valueOf(readerId));
                } else {
                    KSLogger.i(KSBLEServiceDataModel.class, "updateTempList", "No record found in temporary telmetia reader list for reader ID : " + String.valueOf(readerId));
                }
                break;
        }
    }

    /**
     * Private so that the only instance is the one created in getInstance.
     */
    private KSBLEServiceDataModel() {
    }

    /**
     * Creates the instance lazily on the first call. The null check is repeated inside the class
     * lock so that a thread which waited on the lock reuses the instance the first thread made
     * instead of building a second one.
     */
    public static KSBLEServiceDataModel getInstance() {
        if (SInstance == null) {
            synchronized (KSBLEServiceDataModel.class) {
                if (SInstance == null) {
                    KSLogger.i(null, TAG, "BLE Model Instance created");

                    SInstance = new KSBLEServiceDataModel();
                }
            }
        }
        return SInstance;
    }

    private static KSBLEServiceDataModel SInstance = null;

    private boolean mIsBLEServiceRunning = false;
    private boolean mIsAppScreenOn = false;
    private boolean mIsDataSetupCompleted = false;
    private boolean mIsInitializationDone = false;

    private boolean mIsScanningInProgress;
    /**
     * Null until initialize runs. While it is null, addScannedReaderInfoItem ignores devices and
     * both getScannedReaderInfoList variants return null.
     */
    private ArrayList<KSBLEDevice> mScannedReaderInfoList;
    /**
     * Created on the first addBLEDeviceMapping and keyed by reader id, so a later device with the
     * same id replaces the earlier one.
     */
    private ArrayMap<Integer, KSBLEDevice> mScanningDeviceMap;

    /**
     * Reset to 0 by clearBLEServiceProperties, as is mScanRecordUnavailableCounter.
     */
    private int mScanFailedCounter = 0;
    private int mScanRecordUnavailableCounter = 0;
    private String[] mServiceUUID;

    private List<KSReaderNetworkData> mBLEReaderList;
    private List<KSBuildingLocationNetworkData> mBuildingLocations;
    private KSCardDetailsNetworkData mCardDetails;
    private long mDeviceScreenActionOnTime;
    private long mLowPowerModeScanningTime;
    private boolean mIsDeviceScreenActionOn;
    private int mDeviceCalibration;
    private boolean mIsPhoneHookOff;
    private boolean mIsPhoneInPocket;
    private boolean mIsVKKReader;
    private boolean mIsVKKGiven;
    private boolean mStartLookingForVKK;
    private long mLastReaderScanTime = 0;
    private int mLastScanReaderId;
    private Integer mLastScanReaderBuildingId;
    private String mLastScanReaderName;
    private int mMajor;
    private int mMinor;
    private int mRSSIValue;
    private long mLastStepDetectedTime;
    private int mDefaultScanTime;
    private long mLastReaderScanStartTime;
    private long mLastReaderConnectTime;
    private List<Integer> mHandsFreeEnableInstIdList;
    private long mLastKaslteReaderCredentialsWriteTime;
    private List<KSEncryptionCredentialsGUID> mCredentialsGuids;
    private List<KSBuildingDetailsNetworkData> subscribedBuildingDetailList;
    private List<KSBeaconNetworkData> beacons;

    /**
     * Reset to false by clearBLEServiceProperties, unlike the Telmetia CMS syncing flag.
     */
    private boolean isRegistrationIsInProgress;

    private List<KSCardDetailsNetworkData> cardDetailsNetworkDataList;
    private KSCardDetailsNetworkData mTelmetiaCardDetails;
    private List<KSElevatorBuilding> mElevatorBuildingList;

    /**
     * Both discovered-floor fields are set back to null by clearBLEServiceProperties.
     */
    private KSLastFloorDiscovered lastFloorDiscovered;
    private KSLastFloorDiscovered lastReaderFloorDiscovered;

    /**
     * Discards any existing list instead of clearing it, so a reference taken earlier through the
     * getter no longer sees new additions.
     */
    public void initialize() {
        this.mScannedReaderInfoList = new ArrayList<>();
    }

    /**
     * Resets only transient scan state. It leaves in place the service-running, screen and setup
     * flags, the server data lists, the last scanned reader id, name and building, major, minor,
     * RSSI, the last reader scan time, the step time, the card details and the unlock list.
     */
    public void clearBLEServiceProperties() {
        KSLogger.i(null, TAG, "reset called");

        // Empties the existing list rather than replacing it, so references that callers already
        // hold see it empty.
        if (this.mScannedReaderInfoList != null) {
            this.mScannedReaderInfoList.clear();
        }
        // Clears the map's contents but keeps the map object, and does nothing if the map was
        // never created.
        this.clearScanningDeviceMapping();
        this.mIsInitializationDone = false;
        this.mIsScanningInProgress = false;
        this.mScanFailedCounter = 0;
        this.mScanRecordUnavailableCounter = 0;
        this.mDefaultScanTime = 0;
        this.mIsPhoneHookOff = false;
        this.mIsPhoneInPocket = false;
        this.mStartLookingForVKK = false;
        this.mDeviceCalibration = 0;
        this.mIsVKKGiven = false;
        this.mIsVKKReader = false;
        this.mLastReaderConnectTime = 0;
        this.mLastReaderScanStartTime = 0;
        this.mLastKaslteReaderCredentialsWriteTime = 0;
        this.isRegistrationIsInProgress = false;
        this.lastFloorDiscovered = null;
        this.lastReaderFloorDiscovered = null;
    }

    public ArrayList<KSBLEDevice> getScannedReaderInfoList() {
        return mScannedReaderInfoList;
    }

    /**
     * Stores the caller's list itself, so later additions through addScannedReaderInfoItem change
     * that same list object.
     */
    public void setScannedReaderInfoList(ArrayList<KSBLEDevice> scanReaderInfoList) {
        mScannedReaderInfoList = scanReaderInfoList;
    }

    public int getScanFailedCounter() {
        return mScanFailedCounter;
    }

    public void setScanFailedCounter(int scanFailedCounter) {
        mScanFailedCounter = scanFailedCounter;
    }

    public String[] getServiceUUID() {
        return mServiceUUID;
    }

    public void setServiceUUID(String[] serviceUUID) {
        mServiceUUID = serviceUUID;
    }

    public List<KSReaderNetworkData> getBLEReaderList() {
        return mBLEReaderList;
    }

    public void setBLEReaderList(List<KSReaderNetworkData> BLEReaderList) {
        mBLEReaderList = BLEReaderList;
    }

    public KSCardDetailsNetworkData getCardDetails() {
        return mCardDetails;
    }

    public void setCardDetails(KSCardDetailsNetworkData cardDetails) {
        mCardDetails = cardDetails;
    }

    public boolean isScanningInProgress() {
        return mIsScanningInProgress;
    }

    public void setScanningInProgress(boolean scanningInProgress) {
        mIsScanningInProgress = scanningInProgress;
    }

    public boolean isBLEServiceRunning() {
        return mIsBLEServiceRunning;
    }

    public void setBLEServiceRunning(boolean BLEServiceRunning) {
        mIsBLEServiceRunning = BLEServiceRunning;
    }

    /**
     * Synchronized, unlike most flag accessors here, so reads and writes of the app-screen flag
     * take the instance lock.
     */
    public synchronized boolean isIsAppScreenOn() {
        return mIsAppScreenOn;
    }

    public synchronized void setIsAppScreenOn(boolean isAppScreenOn) {
        mIsAppScreenOn = isAppScreenOn;
    }

    public boolean isSetupCompleted() {
        return mIsDataSetupCompleted;
    }

    public void setSetupCompleted(boolean setupCompleted) {
        mIsDataSetupCompleted = setupCompleted;
    }

    public boolean isIsInitializationDone() {
        return mIsInitializationDone;
    }

    /**
     * The order of steps matters. clearBLEServiceProperties sets the flag to false and initialize
     * makes a new empty list, and only then is the argument stored. Storing it first would always
     * leave the flag false. A call with false still resets all transient state.
     */
    public void setIsInitializationDone(boolean isInitializationDone) {
        KSLogger.i(null, TAG, "initialization done");
        this.clearBLEServiceProperties();
        this.initialize();
        mIsInitializationDone = isInitializationDone;
    }

    /**
     * Posts an intent with action SETUP_BLE_MODEL to KSReadersDatabaseService as enqueued work, so
     * the setup runs later. This method sets no field itself, including the setup-completed flag.
     */
    public synchronized void setupBLEServiceData(Context context) {

        Intent intent = new Intent("SETUP_BLE_MODEL");
        KSReadersDatabaseService.enqueueWork(context, intent);

    }

    public int getScanRecordUnavailableCounter() {
        return mScanRecordUnavailableCounter;
    }

    public void setScanRecordUnavailableCounter(int scanRecordUnavailableCounter) {
        mScanRecordUnavailableCounter = scanRecordUnavailableCounter;
    }

    /**
     * Adds one to the counter that setScanRecordUnavailableCounter or clearBLEServiceProperties
     * otherwise sets.
     */
    public void increaseScanRecordUnavailableCounter() {
        this.mScanRecordUnavailableCounter++;
    }

    public List<KSBuildingLocationNetworkData> getBuildingLocationList() {
        return mBuildingLocations;
    }

    public void setBuildingLocationList(List<KSBuildingLocationNetworkData> lstLocationsNetworkData) {
        this.mBuildingLocations = lstLocationsNetworkData;
    }

    public boolean isIsDeviceScreenActionOn() {
        return mIsDeviceScreenActionOn;
    }

    public void setIsDeviceScreenActionOn(boolean deviceScreenActionOn) {
        mIsDeviceScreenActionOn = deviceScreenActionOn;
    }

    public long getDeviceScreenActionOnTime() {
        return mDeviceScreenActionOnTime;
    }

    public void setDeviceScreenActionOnTime(long screenActionOnTime) {
        mDeviceScreenActionOnTime = screenActionOnTime;
    }

    public long getLowPowerModeScanningTime() {
        return mLowPowerModeScanningTime;
    }

    public void setLowPowerModeScanningTime(long lowPowerModeScanningTime) {
        this.mLowPowerModeScanningTime = lowPowerModeScanningTime;
    }

    public int getDeviceCalibration() {
        return mDeviceCalibration;
    }

    public void setDeviceCalibration(int deviceCalibrationStatus) {
        mDeviceCalibration = deviceCalibrationStatus;
    }

    public boolean isPhoneHookOff() {
        return mIsPhoneHookOff;
    }

    public void setIsPhoneHookOff(boolean isPhoneHookOff) {
        mIsPhoneHookOff = isPhoneHookOff;
    }

    public boolean isIsPhoneInPocket() {
        return mIsPhoneInPocket;
    }

    public void setIsPhoneInPocket(boolean isPhoneInPocket) {
        mIsPhoneInPocket = isPhoneInPocket;
    }

    public boolean isVKKReader() {
        return mIsVKKReader;
    }

    public void setIsVKKReader(boolean VKKReader) {
        mIsVKKReader = VKKReader;
    }

    public boolean isIsVKKGiven() {
        return mIsVKKGiven;
    }

    public void setIsVKKGiven(boolean isVKKGiven) {
        mIsVKKGiven = isVKKGiven;
    }

    public boolean isStartLookingForVKK() {
        return mStartLookingForVKK;
    }

    public void setStartLookingForVKK(boolean startLookingForVKK) {
        mStartLookingForVKK = startLookingForVKK;
    }

    public long getLastReaderScanTime() {
        return mLastReaderScanTime;
    }

    public void setLastReaderScanTime(long time) {
        mLastReaderScanTime = time;
    }

    public int getLastScanReaderId() {
        return mLastScanReaderId;
    }

    public void setLastScanReaderId(int lastScanReaderId) {
        mLastScanReaderId = lastScanReaderId;
    }

    public Integer getLastScanReaderBuildingId() {
        return mLastScanReaderBuildingId;
    }

    public void setLastScanReaderBuildingId(Integer lastScanReaderBuildingId) {
        mLastScanReaderBuildingId = lastScanReaderBuildingId;
    }

    public String getLastScanReaderName() {
        return mLastScanReaderName;
    }

    public void setLastScanReaderName(String lastScanReaderName) {
        mLastScanReaderName = lastScanReaderName;
    }

    public int getMajor() {
        return mMajor;
    }

    public void setMajor(int major) {
        mMajor = major;
    }

    public int getMinor() {
        return mMinor;
    }

    public void setMinor(int minor) {
        mMinor = minor;
    }

    public int getRSSIValue() {
        return mRSSIValue;
    }

    public void setRSSIValue(int RSSIValue) {
        mRSSIValue = RSSIValue;
    }

    public long getLastStepDetectedTime() {
        return mLastStepDetectedTime;
    }

    public void setLastStepDetectedTime(long lastStepDetectedTime) {
        mLastStepDetectedTime = lastStepDetectedTime;
    }

    public int getDefaultScanTime() {
        return mDefaultScanTime;
    }

    public void setDefaultScanTime(int defaultScanTime) {
        mDefaultScanTime = defaultScanTime;
    }

    public long getLastReaderScanStartTime() {
        return mLastReaderScanStartTime;
    }

    public void setLastReaderScanStartTime(long lastReaderScanStartTime) {
        mLastReaderScanStartTime = lastReaderScanStartTime;
    }

    public long getLastReaderConnectTime() {
        return mLastReaderConnectTime;
    }

    public void setLastReaderConnectTime(long lastReaderConnectTime) {
        mLastReaderConnectTime = lastReaderConnectTime;
    }

    public List<Integer> getHandsFreeEnableInstIdList() {
        return mHandsFreeEnableInstIdList;
    }

    public void setHandsFreeEnableInstIdList(List<Integer> HandsFreeEnableInstIdList) {
        mHandsFreeEnableInstIdList = HandsFreeEnableInstIdList;
    }

    public long getLastKaslteReaderCredentialsWriteTime() {
        return mLastKaslteReaderCredentialsWriteTime;
    }

    public void setLastKaslteReaderCredentialsWriteTime(long lastKaslteReaderCredentialsWriteTime) {
        mLastKaslteReaderCredentialsWriteTime = lastKaslteReaderCredentialsWriteTime;
    }

    public List<KSElevatorBuilding> getElevatorBuildingList() {
        return mElevatorBuildingList;
    }

    public void setElevatorBuildingList(List<KSElevatorBuilding> elevatorBuildingList) {
        this.mElevatorBuildingList = elevatorBuildingList;
    }

    public String getObfuscatedGuid(String sourceGuid) {
        if (mCredentialsGuids != null && mCredentialsGuids.size() > 0) {
            KSEncryptionCredentialsGUID item = new KSEncryptionCredentialsGUID();
            item.setSourceGuid(sourceGuid);

            int index = mCredentialsGuids.indexOf(item);
            if (index != -1) {
                item = mCredentialsGuids.get(index);
                return item.getObfuscatedGuid();
            }
        }

        return null;
    }

    public List<KSEncryptionCredentialsGUID> getCredentialsGuids() {
        return mCredentialsGuids;
    }

    public void setCredentialsGuids(List<KSEncryptionCredentialsGUID> credentialsGuids) {
        mCredentialsGuids = credentialsGuids;
    }

    /**
     * Both branches store the device under its reader id. The first branch also creates the map,
     * and a null device throws a NullPointerException.
     */
    public synchronized void addBLEDeviceMapping(KSBLEDevice scanningDevice) {
        if (mScanningDeviceMap == null) {
            mScanningDeviceMap = new ArrayMap<>();
            mScanningDeviceMap.put(scanningDevice.getReaderId(), scanningDevice);
        } else {
            mScanningDeviceMap.put(scanningDevice.getReaderId(), scanningDevice);
        }
    }

    public synchronized void clearScanningDeviceMapping() {
        if (mScanningDeviceMap != null)
            mScanningDeviceMap.clear();
    }

    /**
     * Returns null both when no mapping was ever added and when no device is stored for the given
     * reader id.
     */
    public synchronized KSBLEDevice getScanningDeviceFromMapping(int readerId) {
        if (mScanningDeviceMap != null) {
            return mScanningDeviceMap.get(readerId);
        } else {
            return null;
        }
    }

    /**
     * With isTelmetiaReader false, or with a null or empty list, this returns the stored list
     * untouched. Otherwise the stored list is replaced, but the value returned is the old list
     * with only stale entries removed.
     */
    public synchronized ArrayList<KSBLEDevice> getScannedReaderInfoList(boolean isTelmetiaReader) {
        // Collects the fresh TELMETIA entries that become the new stored list.
        ArrayList<KSBLEDevice> lstClearedList = new ArrayList<>();
        ArrayList<KSBLEDevice> lstScanReaderInfo = getScannedReaderInfoList();

        if (lstScanReaderInfo != null && lstScanReaderInfo.size() > 0) {
            if (isTelmetiaReader) {
                KSLogger.d(null, TAG, "clear scan reader list");
                KSLogger.d(null, TAG, "Scan Device List Size : " + lstScanReaderInfo.size());

                // Walks backward so that remove(i) shifts only entries already visited. A forward
                // loop would skip the entry after each removal.
                for (int i = lstScanReaderInfo.size() - 1; i >= 0; i--) {
                    KSBLEDevice scannedReader = lstScanReaderInfo.get(i);
                    // An entry is stale when more than 1000 ms have passed since its scan time.
                    // With the clock at 5000 and a scan time of 3800, the gap is 1200 and the
                    // entry is removed. With a scan time of 4200, the gap is 800 and it stays. A
                    // gap of exactly 1000 also stays.
                    if ((System.currentTimeMillis() - scannedReader.getScanTime() > 1000)) {
                        lstScanReaderInfo.remove(i);
                        KSLogger.i(null, TAG, "Removed Item : " + scannedReader.getDeviceType() + " Reader ID : " + scannedReader.getReaderId());
                    } else {
                        // Entries that are fresh but not TELMETIA stay in the returned list and
                        // are left out of the new stored list. A fresh entry with a null device
                        // type throws here.
                        if (scannedReader.getDeviceType().equals("TELMETIA")) {
                            lstClearedList.add(scannedReader);
                            KSLogger.i(null, TAG, "Adding Item : " + scannedReader.getDeviceType() + " Reader ID : " + scannedReader.getReaderId());
                        }
                    }
                }

                // From here on the stored list is the new one, so devices added later go into it
                // and never reach the list this call returns.
                setScannedReaderInfoList(lstClearedList);

                KSLogger.d(null, TAG, "Scan Device List Size After Removed: " + lstClearedList.size());
            }
        }

        // Returns the previous stored list after pruning, which still holds fresh entries of every
        // device type.
        return lstScanReaderInfo;
    }

    /**
     * Does nothing when the stored list is null, which is the case before initialize. The log call
     * dereferences the beacon network data or the authorized reader, so a null there throws before
     * the device is added.
     */
    public synchronized void addScannedReaderInfoItem(KSBLEDevice scannedDevice) {
        if (getScannedReaderInfoList() != null) {
            if (scannedDevice instanceof KSFeasyBeaconDevice) {
                KSLogger.i(null, TAG, "add scanned reader to reader list - Beacon Id: " + ((KSFeasyBeaconDevice) scannedDevice).getBeaconNetworkData().getId() + ", Beacon RSSI : " + scannedDevice.getRssi() + ", Beacon Type : " + scannedDevice.getDeviceType() + ", Beacon Description : " + ((KSFeasyBeaconDevice) scannedDevice).getBeaconNetworkData().getDescription() + ", Beacon Building Number : " + ((KSFeasyBeaconDevice) scannedDevice).getBeaconNetworkData().getBuildingNumber());
            } else {
                KSLogger.i(null, TAG, "add scanned reader to reader list - Reader Id: " + scannedDevice.getReaderId() + ", Reader RSSI : " + scannedDevice.getRssi() + ", Reader Type : " + scannedDevice.getDeviceType() + ", Reader Description : " + scannedDevice.getAuthorizeReader().getDescription() + ", Reader Number : " + scannedDevice.getAuthorizeReader().getReaderNumber());
            }

            // Removing before adding keeps at most one entry for a device that KSBLEDevice.equals
            // treats as the same. It also replaces that entry with the newer object and moves it
            // to the end. Adding without the removal would let repeated scans of one reader pile
            // up.
            getScannedReaderInfoList().remove(scannedDevice);
            getScannedReaderInfoList().add(scannedDevice);
        }
    }

    public synchronized boolean isRegistrationIsInProgress() {
        return isRegistrationIsInProgress;
    }

    public synchronized void setRegistrationIsInProgress(boolean registrationIsInProgress) {
        isRegistrationIsInProgress = registrationIsInProgress;
    }

    /**
     * Reads the Telmetia CMS syncing flag under the instance lock, matching its setter.
     */
    public synchronized boolean isTelmetiaCMSSyncingInProgress() {
        return isTelmetiaCMSSyncingInProgress;
    }

    public synchronized void setTelmetiaCMSSyncingInProgress(boolean telmetiaCMSSyncingInProgress) {
        isTelmetiaCMSSyncingInProgress = telmetiaCMSSyncingInProgress;
    }

    /**
     * Beacons and subscribed building details are read and written under the instance lock, but
     * the lists themselves are returned as stored, not copied.
     */
    public synchronized List<KSBeaconNetworkData> getBeacons() {
        return beacons;
    }

    public synchronized void setBeacons(List<KSBeaconNetworkData> beacons) {
        this.beacons = beacons;
    }

    public synchronized List<KSBuildingDetailsNetworkData> getSubscribedBuildingDetailList() {
        return subscribedBuildingDetailList;
    }

    public synchronized void setSubscribedBuildingDetailList(List<KSBuildingDetailsNetworkData> subscribedBuildingDetailList) {
        this.subscribedBuildingDetailList = subscribedBuildingDetailList;
    }

    /**
     * Returns the stored list reference that setCardDetailsNetworkDataList last set, which may be
     * null.
     */
    public List<KSCardDetailsNetworkData> getCardDetailsNetworkDataList() {
        return cardDetailsNetworkDataList;
    }

    /**
     * Also picks out the first card whose format id is 38 as the Telmetia card. If the list is
     * null or has no such card, the previous Telmetia card is kept and not cleared.
     */
    public void setCardDetailsNetworkDataList(List<KSCardDetailsNetworkData> cardDetailsNetworkDataList) {
        this.cardDetailsNetworkDataList = cardDetailsNetworkDataList;
        if (cardDetailsNetworkDataList != null) {
            for (KSCardDetailsNetworkData cardDetailsNetworkData : cardDetailsNetworkDataList) {
                // Stops at the first card with this format id, so later cards with the same id are
                // ignored. A null element in the list throws a NullPointerException here.
                if (cardDetailsNetworkData.getCardFormatId() == 38) {
                    mTelmetiaCardDetails = cardDetailsNetworkData;
                    break;
                }
            }
        }
    }

    /**
     * Returns the floor most recently set, or null after clearBLEServiceProperties until it is set
     * again.
     */
    public KSLastFloorDiscovered getLastFloorDiscovered() {
        return lastFloorDiscovered;
    }

    public void setLastFloorDiscovered(KSLastFloorDiscovered lastFloorDiscovered) {
        this.lastFloorDiscovered = lastFloorDiscovered;
    }

    /**
     * Holds a separate discovered floor from lastFloorDiscovered, and it is cleared to null at the
     * same reset.
     */
    public KSLastFloorDiscovered getLastReaderFloorDiscovered() {
        return lastReaderFloorDiscovered;
    }

    public void setLastReaderFloorDiscovered(KSLastFloorDiscovered lastReaderFloorDiscovered) {
        this.lastReaderFloorDiscovered = lastReaderFloorDiscovered;
    }

    /**
     * Returns the card chosen by setCardDetailsNetworkDataList. It stays null until a list
     * containing a format-38 card arrives and is not cleared by clearBLEServiceProperties.
     */
    public KSCardDetailsNetworkData getTelmetiaCardDetails() {
        return mTelmetiaCardDetails;
    }
}
