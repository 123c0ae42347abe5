/*
 * Holds the state of one touring session over BLE in a single shared instance. This state covers
 * the reader data and name, the GATT handle and data service, the device, the keys and tokens, the
 * lock tour entries, and the acknowledgement, progress and retry counters. Callers fill it through
 * setters, then call processData once the tour list is set, to work out how many acknowledgements
 * to expect and how much progress each one is worth. After that they take the list in slices of at
 * most five through getNextTelmetiaTourDataChunks while isPendingTouringDataExists is true. The
 * UUID constants identify the GATT service, characteristics and descriptor used for the transfer.
 * reset returns every field to its starting value so the same instance can serve the next session.
 */
package com.dallanex.kastlesdk.telmetia.touring;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import com.dallanex.kastlesdk.telmetia.model.KSBLETelmetiaDevice;
import com.dallanex.kastlesdk.telmetia.touring.commands.KSTelmetiaTourWriteCommand;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaLockTourData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaSecurityTokenData;

import java.util.List;
import java.util.UUID;

/*
 * This is class to package information required for Service and Telmetia Operation.
 */
public class KSTelmetiaTouringDataModel {

  private static final String TAG = KSTelmetiaTouringDataModel.class.getCanonicalName();

  public static final UUID UUID_DATA_TRANSACTION_SERVICE =
      UUID.fromString("52052C11-E701-4782-99F5-8CE88DBB1500");

  public static final UUID UUID_GENERAL_SERVICE =
      UUID.fromString("52052C11-E701-4782-99F2-8CE88DBB1500");

  public static final UUID UUID_RX_LENGTH_CHARACTERISTIC =
      UUID.fromString("52052C11-E701-4782-99F5-8CE88DBB1501");

  public static final UUID UUID_RX_DATA_CHARACTERISTIC =
      UUID.fromString("52052C11-E701-4782-99F5-8CE88DBB1502");

  public static final UUID UUID_RX_CRC_CHARACTERISTIC =
      UUID.fromString("52052C11-E701-4782-99F5-8CE88DBB1503");

  public static final UUID UUID_RX_ACK_CHARACTERISTIC =
      UUID.fromString("52052C11-E701-4782-99F5-8CE88DBB1504");

  public static final UUID UUID_TX_LENGTH_CHARACTERISTIC =
      UUID.fromString("52052C11-E701-4782-99F5-8CE88DBB1505");

  public static final UUID UUID_TX_DATA_CHARACTERISTIC =
      UUID.fromString("52052C11-E701-4782-99F5-8CE88DBB1506");

  public static final UUID UUID_TX_CRC_CHARACTERISTIC =
      UUID.fromString("52052C11-E701-4782-99F5-8CE88DBB1507");

  public static final UUID UUID_TX_ACK_CHARACTERISTIC =
      UUID.fromString("52052C11-E701-4782-99F5-8CE88DBB1508");

  public static final UUID UUID_CONFIG_CHARACTERISTIC =
      UUID.fromString("52052C11-E701-4782-99F7-8CE88DBB1502");

  public static final UUID UUID_CREDENTIALS_CHARACTERISTIC =
      UUID.fromString("52052C11-E701-4782-99F2-8CE88DBB1503");

  /**
   * This is the standard Bluetooth Client Characteristic Configuration descriptor, which is
   * written to turn on notifications or indications for a characteristic.
   */
  public static final UUID UUID_GATT_CHARACTERISTIC_CLIENT_CONFIG =
      UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

  /**
   * Created once by getInstance and never replaced; sessions are separated by calling reset, not
   * by making a new instance.
   */
  private static KSTelmetiaTouringDataModel sInstance;

  private KSReaderNetworkData mReaderData;

  private String mReaderName;

  private KSBLETelmetiaDevice mBLEDevice;

  private BluetoothGattService mDataService;

  private BluetoothGatt mBluetoothGatt;

  private String mDuid;

  private String mTempKey;

  private String mSecurityToken;

  /**
   * Set only by processData; the processed count below is only stored here and is advanced by
   * callers.
   */
  private int mTotalAcknowledgementCount;

  private int mProcessedAcknowledgementCount;

  private List<KSTelmetiaLockTourData> mTelmetiaTourDataList;

  private List<KSTelmetiaSecurityTokenData> mTelmetiaSecurityTokenDataList;

  /**
   * Position of the first tour entry not yet handed out; only getNextTelmetiaTourDataChunks moves
   * it forward and only reset sets it back to zero.
   */
  private int mProcessedTourDataIndex;

  private KSTelmetiaTourWriteCommand mCurrentTourCommand;

  private KSTelmetiaCredentialData mTelmetiaCredentialsData;

  private float mCurrentTouringProgress;

  /**
   * Progress added per acknowledgement; stays zero until processData runs and has no setter.
   */
  private float mTouringAckProgressUnits;

  private int retryConnectionCounter;

  private KSTelmetiaTouringDataModel() {
    // Private constructor for Singleton
  }

  /**
   * The first check skips locking once the instance exists, and the second check inside the lock
   * stops two threads that both saw null from each creating an instance.
   */
  public static KSTelmetiaTouringDataModel getInstance() {
    if (sInstance == null) {
      // To make thread safe
      synchronized (KSTelmetiaTouringDataModel.class) {
        // check again as multiple threads
        // can reach above step
        if (sInstance == null) {
          sInstance = new KSTelmetiaTouringDataModel();
        }
      }
    }
    return sInstance;
  }

  public int getTotalAcknowledgementCount() {
    return mTotalAcknowledgementCount;
  }

  public int getProcessedAcknowledgementCount() {
    return mProcessedAcknowledgementCount;
  }

  public void setProcessedAcknowledgementCount(int processedAcknowledgementCount) {
    mProcessedAcknowledgementCount = processedAcknowledgementCount;
  }

  public KSReaderNetworkData getReaderData() {
    return mReaderData;
  }

  public void setReaderData(KSReaderNetworkData readerData) {
    mReaderData = readerData;
  }

  public KSBLETelmetiaDevice getBLEDevice() {
    return mBLEDevice;
  }

  public void setBLEDevice(KSBLETelmetiaDevice BLEDevice) {
    mBLEDevice = BLEDevice;
  }

  public BluetoothGattService getDataService() {
    return mDataService;
  }

  public void setDataService(BluetoothGattService dataService) {
    mDataService = dataService;
  }

  public String getDuid() {
    return mDuid;
  }

  public void setDuid(String duid) {
    mDuid = duid;
  }

  public String getTempKey() {
    return mTempKey;
  }

  public void setTempKey(String tempKey) {
    mTempKey = tempKey;
  }

  public String getSecurityToken() {
    return mSecurityToken;
  }

  public void setSecurityToken(String securityToken) {
    mSecurityToken = securityToken;
  }

  public BluetoothGatt getBluetoothGatt() {
    return mBluetoothGatt;
  }

  public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
    mBluetoothGatt = bluetoothGatt;
  }

  public String getReaderName() {
    return mReaderName;
  }

  public void setReaderName(String readerName) {
    mReaderName = readerName;
  }

  public KSTelmetiaTourWriteCommand getCurrentTourCommand() {
    return mCurrentTourCommand;
  }

  public void setCurrentTourCommand(KSTelmetiaTourWriteCommand currentTourCommand) {
    mCurrentTourCommand = currentTourCommand;
  }

  public int getProcessedTourDataIndex() {
    return mProcessedTourDataIndex;
  }

  public void setTelmetiaTouringDataList(List<KSTelmetiaLockTourData> telmetiaTouringDataList) {
    mTelmetiaTourDataList = telmetiaTouringDataList;
  }

  public List<KSTelmetiaSecurityTokenData> getTelmetiaSecurityTokenDataList() {
    return mTelmetiaSecurityTokenDataList;
  }

  public void setTelmetiaSecurityTokenDataList(
      List<KSTelmetiaSecurityTokenData> telmetiaSecurityTokenDataList) {
    mTelmetiaSecurityTokenDataList = telmetiaSecurityTokenDataList;
  }

  public void setTelmetiaCredentialsData(KSTelmetiaCredentialData telmetiaCredentialData) {
    mTelmetiaCredentialsData = telmetiaCredentialData;
  }

  public KSTelmetiaCredentialData getTelmetiaCredentialsData() {
    return mTelmetiaCredentialsData;
  }

  public float getCurrentTouringProgress() {
    return mCurrentTouringProgress;
  }

  public void setCurrentTouringProgress(float currentTouringProgress) {
    mCurrentTouringProgress = currentTouringProgress;
  }

  public float getTouringAckProgressUnits() {
    return mTouringAckProgressUnits;
  }

  public int getRetryConnectionCounter() {
    return retryConnectionCounter;
  }

  public void setRetryConnectionCounter(int retryConnectionCounter) {
    this.retryConnectionCounter = retryConnectionCounter;
  }

  public void setGracePeriod(int gracePeriod) {
  }

  /**
   * The tour list must be set before this is called, because its size drives the result; call it
   * again after reset and a new list.
   */
  public void processData() {
    // Rounds up to whole slices of five entries, e.g. 12 entries give (12 + 4) / 5 = 3 and 10
    // entries give 14 / 5 = 2.
    int chunkCount = (mTelmetiaTourDataList.size() + 4) / 5;
    KSLogger.i(null, TAG, "processData - touringChunks " + chunkCount);
    // An empty list would give zero slices, so at least one acknowledgement is counted for the
    // data step.
    if (chunkCount == 0) {
      chunkCount = 1;
    }
    // Three more acknowledgements are counted when touring is not required or configuration is
    // required, and one more otherwise; e.g. 12 entries with touring required and no configuration
    // give 3 + 1 = 4.
    if (!KSTelmetiaTouringUtil
        .isTouringRequired(
            KSBLEServiceHelper.isApartmentReader(mReaderData),
            KSBLEServiceHelper.isOfflineTypeLock(mReaderData))) {
      chunkCount += 3;
    } else if (mTelmetiaCredentialsData != null && mTelmetiaCredentialsData.isConfigurationRequired()) {
      chunkCount += 3;
    } else {
      chunkCount += 1;
    }
    mTotalAcknowledgementCount = chunkCount;
    // Each acknowledgement is worth an equal share of 0.7, e.g. 4 acknowledgements give 0.175
    // each; the count is never zero here, so no division by zero can occur.
    mTouringAckProgressUnits = 0.7f / mTotalAcknowledgementCount;
  }

  /**
   * Stays true until getNextTelmetiaTourDataChunks has advanced the index to the list size.
   */
  public boolean isPendingTouringDataExists() {
    return mProcessedTourDataIndex < mTelmetiaTourDataList.size();
  }

  /**
   * Returns the next slice of up to five entries and moves the index past it, so each entry is
   * handed out once per session.
   */
  public List<KSTelmetiaLockTourData> getNextTelmetiaTourDataChunks() {
    int nextIndex;
    KSLogger.d(null, TAG, "Before Extracting next data : ProcessedTourDataIndex - " + mProcessedTourDataIndex);
    if ((mProcessedTourDataIndex + 5) < mTelmetiaTourDataList.size()) {
      nextIndex = mProcessedTourDataIndex + 5;
    } else {
      // This works out to the list size, so the last slice holds whatever remains, e.g. index 10
      // of 12 gives entries 10 and 11 and leaves the index at 12.
      nextIndex = mProcessedTourDataIndex + (mTelmetiaTourDataList.size() - mProcessedTourDataIndex);
    }
    // subList is a view backed by the stored list, so changing that list while the slice is still
    // in use affects the slice.
    List<KSTelmetiaLockTourData> tourDataSubList = mTelmetiaTourDataList.subList(mProcessedTourDataIndex, nextIndex);
    mProcessedTourDataIndex = nextIndex;
    KSLogger.d(null, TAG, "After Extracting next data : ProcessedTourDataIndex - " + mProcessedTourDataIndex);
    return tourDataSubList;
  }

  /**
   * Synchronized so a reset is not interleaved with another synchronized call on the instance; it
   * clears the counters as well as the references, so processData must run again before the next
   * transfer.
   */
  public synchronized void reset() {
    mTempKey = null;
    mSecurityToken = null;
    mReaderName = null;
    mDuid = null;
    mReaderData = null;
    mBLEDevice = null;
    mTotalAcknowledgementCount = 0;
    mTelmetiaTourDataList = null;
    mTelmetiaSecurityTokenDataList = null;
    mTelmetiaCredentialsData = null;
    mProcessedAcknowledgementCount = 0;
    mDataService = null;
    mBluetoothGatt = null;
    mCurrentTourCommand = null;
    mProcessedTourDataIndex = 0;
    mCurrentTouringProgress = 0;
    mTouringAckProgressUnits = 0;
    retryConnectionCounter = 0;
  }
}
