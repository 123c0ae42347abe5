/*
 * Wraps the Telmetia access SDK so an app can enroll, fetch access rights and payloads, scan for
 * BLE_Platinum readers and unlock one offline. The constructor writes the SDK's static config from
 * the stored subscription key, and initialize then enrolls only if that succeeded. pullRights and
 * pullPayload each build a fresh SDK manager, report Started, Success or Fail to the monitor API,
 * and forward results to caller callbacks. unlockDevice creates a per-attempt handler that chains
 * rights, then payload, then sending that payload to the tapped device. Each fetch stage gets one
 * cache-bypassing retry, and failures are reported with KSTelmetiaUnlockFailure codes.
 */
package com.dallanex.kastlesdk.telmetia;

import android.content.Context;
import android.text.TextUtils;

import com.telmetia.accesssdk.actions.AlDeviceSearchUtility;
import com.telmetia.accesssdk.actions.AlEnrollmentManager;
import com.telmetia.accesssdk.actions.AlPlatinumDevice;
import com.telmetia.accesssdk.actions.AlRightsManager;
import com.telmetia.accesssdk.actions.AlSdkConfiguration;
import com.telmetia.accesssdk.enums.AlDeviceType;
import com.telmetia.accesssdk.enums.AlPayloadState;
import com.telmetia.accesssdk.enums.AlPayloadType;
import com.telmetia.accesssdk.interfaces.IAlAccessDevice;
import com.telmetia.accesssdk.listeners.IAlAccessDeviceListener;
import com.telmetia.accesssdk.listeners.IAlDeviceSearchListener;
import com.telmetia.accesssdk.listeners.IAlListener;
import com.telmetia.accesssdk.models.AlAccessRequest;
import com.telmetia.accesssdk.models.AlAccessResponse;
import com.telmetia.accesssdk.models.AlConfig;
import com.telmetia.accesssdk.models.AlEnrollDeviceRequest;
import com.telmetia.accesssdk.models.AlEnrollDeviceResponse;
import com.telmetia.accesssdk.models.AlPayload;
import com.telmetia.accesssdk.models.AlPayloadsRequest;
import com.telmetia.accesssdk.models.AlPullPayloadsRequest;
import com.telmetia.accesssdk.models.AlPullPayloadsResponse;
import com.telmetia.accesssdk.models.AlPullRightsRequest;
import com.telmetia.accesssdk.models.AlPullRightsResponse;
import com.telmetia.accesssdk.models.AlRight;
import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.telmetia.model.KSBLETelmetiaDevice;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEDeviceScanCallback;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.enums.TelmetiaLockStatus;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.UUID;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.NotNull;

public class KSOfflineLockManager {

    private static final String TAG = KSOfflineLockManager.class.getName();
    /**
     * Set once in the constructor and never changed. If the subscription key is stored later, it
     * is not picked up; only a new manager reads it.
     */
    private boolean mIsInitialized;

    public KSOfflineLockManager() {
        // Reads the key from preferences at construction time.
        mIsInitialized = setTelmetiaConfiguration();
    }

    /**
     * Sets the Telmetia SDK's static config, so building another manager replaces it. A key that
     * is not in UUID form makes UUID.fromString throw, and the constructor throws with it.
     */
    private boolean setTelmetiaConfiguration() {
        String subscriptionKey = KSAppPreference.getTelmetiaSubscriptionKey();
        boolean isConfigurationInitialized = false;
        if (!TextUtils.isEmpty(subscriptionKey)) {
            AlConfig config = new AlConfig();
            config.setSubscriptionKey(UUID.fromString(subscriptionKey));
            config.setApplication(DallanexManager.getInstance().getApplication());
            AlSdkConfiguration.setConfig(config);
            isConfigurationInitialized = true;
        } else {
            KSLogger.e(null, TAG, "Unable to initialized Telmetia SDK Configuration due to null empty value of Telmetia Subscription Key");
        }
        return isConfigurationInitialized;
    }

    /**
     * The callback receives onSuccess(false) both when the config is missing and when enrollment
     * tokens are missing, so the boolean alone cannot tell these apart. onError is reached only
     * from an enrollment failure reported by the SDK.
     */
    public void initialize(KSTelmetiaInitCallback callback) {
        if (mIsInitialized) {
            enrollDevice(callback);
        } else {
            KSLogger.e(null, TAG, "Telmetia SDK Configuration Not Initialized");
            callback.onSuccess(false);
        }
    }

    /**
     * Public and callable without initialize, so it does not check mIsInitialized itself. Both the
     * integration ID and the ID token must be present; otherwise it reports onSuccess(false)
     * without contacting the SDK.
     */
    public void enrollDevice(KSTelmetiaInitCallback callback) {
        KSLogger.i(KSOfflineLockManager.class, TAG, "enroll Device");
        String integrationId = KSAppPreference.getTelmetiaIntegrationID();
        String idToken = KSAppPreference.getTelmetiaIdToken();

        if (!TextUtils.isEmpty(integrationId) && !TextUtils.isEmpty(idToken)) {
            // A stored integration ID that is not in UUID form makes UUID.fromString throw here.
            // That happens before the listener or the Started event, so the exception reaches the
            // caller and no callback fires.
            UUID uuid = UUID.fromString(integrationId);
            AlEnrollDeviceRequest enrollRequest = new AlEnrollDeviceRequest()
                    .setIdToken(idToken)
                    .setIntegrationId(uuid);
            AlEnrollmentManager enrollManager = new AlEnrollmentManager();
            // The listener is attached before enrollDevice is called on the manager, so the SDK
            // has somewhere to deliver the result when the request starts.
            enrollManager.setEnrollDeviceListener(new IAlListener<AlEnrollDeviceResponse>() {
                @Override
                public void onSuccess(final AlEnrollDeviceResponse result) {
                    Utils.callTelmetiaMonitorApi("AL Enroll Device", "Success", "Telmetia Enrollment Success.");
                    KSLogger.i(KSOfflineLockManager.class, TAG, "Enrollment Success Response : " + result.toString());
                    // Set to true only on success; the error path leaves any earlier value of the
                    // flag untouched.
                    KSAppPreference.setTelmetiaEnrollmentFlag(true);
                    callback.onSuccess(true);
                }

                @Override
                public void onError(Throwable throwable) {
                    KSLogger.e(KSOfflineLockManager.class, TAG, "Enrollment Error Message : " + throwable.getMessage());
                    Utils.callTelmetiaMonitorApi("AL Enroll Device", "Fail", "Enrollment Error Message : " + throwable.getMessage());
                    callback.onError(throwable);
                }
            });
            // Reported before the request starts, so the monitor records Started ahead of the
            // Success or Fail sent from the listener.
            Utils.callTelmetiaMonitorApi("AL Enroll Device", "Started", "Telmetia Enroll Device started.");
            enrollManager.enrollDevice(enrollRequest);
        } else {
            KSLogger.i(KSOfflineLockManager.class, TAG, "Unable to Enroll Device due to null value of Integration ID or Token ID");
            callback.onSuccess(false);
        }
    }

    /**
     * Each call creates its own AlRightsManager and listener, so overlapping calls do not replace
     * each other's listener. With ignoreCache false the SDK may answer from its cache; the unlock
     * retry passes true to bypass it.
     */
    public void pullRights(boolean ignoreCache, @NotNull KSRightCallback pullRightCallback) {
        KSLogger.i(KSOfflineLockManager.class, TAG, "pull rights with ignoreCache: " + ignoreCache);
        AlPullRightsRequest request = new AlPullRightsRequest()
                .setIgnoreCache(ignoreCache);
        AlRightsManager rightsManager = new AlRightsManager();
        rightsManager.setPullAccessRightsListener(new IAlListener<AlPullRightsResponse>() {
            @Override
            public void onSuccess(@Nonnull AlPullRightsResponse result) {
                KSLogger.i(null, TAG, "AlPullRightsResponse: " + result.toString());
                Utils.callTelmetiaMonitorApi("AL Pull Access Rights", "Success", "Pull Access Rights successful.");
                // The rights array is passed through unchecked and may be null or empty; the
                // unlock handler tests for both.
                pullRightCallback.onSuccess(result.getRights());
            }

            @Override
            public void onError(@Nonnull Throwable throwable) {
                KSLogger.e(null, TAG, "AlPullRightsResponse Error" + throwable.getMessage());
                Utils.callTelmetiaMonitorApi("AL Pull Access Rights", "Fail", "Pull Access Rights Error : " + throwable.getMessage());
                pullRightCallback.onError(throwable);
            }
        });
        Utils.callTelmetiaMonitorApi("AL Pull Access Rights", "Started", "Pull Access Rights Started.");
        rightsManager.pullAccessRights(request);
    }

    /**
     * The right must be non-null and list at least one payload type. A missing access token is
     * reported through onError with a NullPointerException instead of being thrown, so the unlock
     * handler treats it like any other payload failure and retries once.
     */
    public void pullPayload(AlRight right, boolean ignoreCache, @NotNull KSPayloadCallback payloadCallback) {
        KSLogger.i(KSOfflineLockManager.class, TAG, "pull payload with ignoreCache: " + ignoreCache);
        // These two reads feed only the availability logs; the request below uses the token read
        // again into mToken.
        String mAccessToken = KSAppPreference.getTelmetiaAccessToken();
        KSLogger.i(KSOfflineLockManager.class, TAG, "Access Token available : " + !TextUtils.isEmpty(mAccessToken));
        String mIdToken = KSAppPreference.getTelmetiaIdToken();
        KSLogger.i(KSOfflineLockManager.class, TAG, "Id Token available : " + !TextUtils.isEmpty(mIdToken));
        AlRightsManager rightsManager = new AlRightsManager();
        String mToken = KSAppPreference.getTelmetiaAccessToken();
        if (!TextUtils.isEmpty(mToken)) {
            // Only one payload type is requested: BLE_Platinum if the right lists it, else the first
            // type listed, so the right must list at least one type.
            AlPullPayloadsRequest request = new AlPullPayloadsRequest()
                    .setAccessToken(mToken)
                    .setIgnoreCache(ignoreCache)
                    .setRightId(right.getId())
                    .addPayloadRequests(new AlPayloadsRequest()
                            .setPayloadType(preferredPayloadType(right.getPayloadTypes())));
            rightsManager.setPullAccessPayloadsListener(new IAlListener<AlPullPayloadsResponse>() {
                @Override
                public void onSuccess(@Nonnull AlPullPayloadsResponse result) {
                    // Like the rights array, this may be null or empty; the handler's payload
                    // callback checks before use.
                    final AlPayload[] payloadsArray = result.getPayloads();
                    KSLogger.i(KSOfflineLockManager.class, TAG, "PullAccessPayload Response : " + result.toString());
                    Utils.callTelmetiaMonitorApi("AL Pull Payload", "Success", "Telmetia Pull Payload Success.");
                    payloadCallback.onSuccess(payloadsArray);
                }

                @Override
                public void onError(@Nonnull Throwable throwable) {
                    KSLogger.e(KSOfflineLockManager.class, TAG, "PullAccessPayload Error" + throwable.getMessage());
                    Utils.callTelmetiaMonitorApi("AL Pull Payload", "Fail", "Telmetia Pull Payload Error : " + throwable.getMessage());
                    payloadCallback.onError(throwable);
                }
            });
            Utils.callTelmetiaMonitorApi("AL Pull Payload", "Started", "Telmetia Pull Payload started.");
            rightsManager.pullAccessPayloads(request);
        } else {
            KSLogger.i(null, TAG, "Null value of Access Token");
            // Reported synchronously from inside this call, before any SDK request exists.
            payloadCallback.onError(new NullPointerException("Null value of Access Token"));
        }
    }

    /**
     * Example: a right listing another type first and BLE_Platinum second yields BLE_Platinum,
     * while a right whose list lacks it yields its first entry. An empty array makes types[0]
     * throw ArrayIndexOutOfBoundsException, and a null array makes the loop throw
     * NullPointerException. Either way the exception leaves pullPayload before any listener is
     * set.
     */
    private static AlPayloadType preferredPayloadType(AlPayloadType[] types) {
        for (AlPayloadType type : types) {
            if (type == AlPayloadType.BLE_Platinum) {
                return type;
            }
        }
        return types[0];
    }

    /**
     * Only found devices that are AlPlatinumDevice instances reach the callback; others are just
     * logged. Scan state changes and scan errors are logged only, so the callback hears neither
     * the end of a scan nor its failure. The timeout value goes straight to the SDK.
     */
    public void startScan(KSBLEDeviceScanCallback callback, int timeout) {
        KSLogger.i(KSOfflineLockManager.class, TAG, "Start Telmetia scan");
        AlDeviceSearchUtility deviceSearchUtility = new AlDeviceSearchUtility();
        deviceSearchUtility.setDeviceSearchListener(new IAlDeviceSearchListener() {
            @Override
            public void onAccessDeviceFound(IAlAccessDevice alAccessDevice) {
                KSLogger.i(KSOfflineLockManager.class, TAG, "onAccessDeviceFound");
                if (alAccessDevice instanceof AlPlatinumDevice) {
                    AlPlatinumDevice mAlPlatinumDevice = (AlPlatinumDevice) alAccessDevice;
                    KSLogger.i(KSOfflineLockManager.class, TAG, "onAccessDeviceFound : device : " + mAlPlatinumDevice.getName());

                    // Wraps the SDK device with its scan time, RSSI and Bluetooth address.
                    // sendPayload later reads the stored SDK device back out of this wrapper and
                    // casts it.
                    KSBLETelmetiaDevice aLDevice = new KSBLETelmetiaDevice();
                    aLDevice.setAlDevice(mAlPlatinumDevice);
                    // Milliseconds since the epoch; sendPayload logs it formatted once the payload
                    // state changes.
                    aLDevice.setAlDeviceScanTime(System.currentTimeMillis());
                    aLDevice.setRssi(mAlPlatinumDevice.getCurrentDevice().getRssiSearchValue());
                    aLDevice.setHardwareAddress(mAlPlatinumDevice.getCurrentDevice().getBluetoothDevice().getAddress());
                    callback.onScanBLEDevice(aLDevice);
                }
            }

            @Override
            public void onScanStateChange(Boolean state) {
                KSLogger.d(null, TAG, "onScanStateChange : " + state.toString());
            }

            @Override
            public void onError(Throwable throwable) {
                KSLogger.e(null, TAG, "Error: " + throwable.getMessage());
            }
        });
        // Searches only for BLE_Platinum, matching the instanceof filter in onAccessDeviceFound.
        deviceSearchUtility.searchForDevices(new AlDeviceType[]{AlDeviceType.BLE_Platinum}, timeout);
    }

    /**
     * Each call builds a new handler, so every unlock attempt gets its own retry counters and
     * timer. Only exceptions thrown synchronously while starting the request land in the catch
     * below as TELMETIA_FAILURE; later failures reach the caller through the handler's callbacks.
     */
    public void unlockDevice(KSBLETelmetiaDevice tappedDevice, KSTelmetiaUnlockCallback unlockCallback) {
        KSTelmetiaLockHandler aLLockHandler = new KSTelmetiaLockHandler(tappedDevice, unlockCallback);
        try {
            aLLockHandler.unlockDevice();
            KSLogger.i(null, TAG, "Request to unlock telmetia device");
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
            // The message is the localized unlock-failure text, a " : " separator, then the
            // exception message; the text part is empty when no app context is available.
            unlockCallback.failure(aLLockHandler.getErrorMessage(R.string.notification_error_telmetia_unlock_failure) + " : " + e.getMessage(), KSTelmetiaUnlockFailure.TELMETIA_FAILURE);
        }
    }

    /**
     * Uses a new AlDeviceSearchUtility, not the one startScan created, and cancels by device type
     * BLE_Platinum.
     */
    public void cancelScan() {
        KSLogger.i(KSOfflineLockManager.class, TAG, "Telmetia scanning stopped");
        AlDeviceSearchUtility deviceSearchUtility = new AlDeviceSearchUtility();
        deviceSearchUtility.cancelSearch(new AlDeviceType[]{AlDeviceType.BLE_Platinum});
    }

    /**
     * Holds the state for one unlock attempt. The path runs from unlockDevice to
     * mUnlockRightCallback, then pullPayload, then mUnlockPayloadCallback, then sendPayload, and
     * finally the device listener. Every terminal outcome goes to mUnlockCallback.
     */
    private class KSTelmetiaLockHandler {
        private KSBLETelmetiaDevice mTappedDevice;
        private KSTelmetiaUnlockCallback mUnlockCallback;

        /**
         * Each of these two counters is 0 before its stage retries and 1 after, giving each stage
         * at most two attempts. Success and error paths of the same stage share one counter.
         */
        private int mUnlockPullRightCount;
        private int mUnlockPayloadCount;
        /**
         * Used twice. It is first set when the rights pull starts, so the payload-success log
         * covers rights plus payload fetching. sendPayload resets it, so the access-success log
         * covers only sending.
         */
        private long mStartTime;
        /**
         * Despite its name, this holds the whole chosen AlRight, which the payload retry passes
         * back to pullPayload.
         */
        private AlRight mRightId;

        KSTelmetiaLockHandler(KSBLETelmetiaDevice tappedDevice, KSTelmetiaUnlockCallback unlockCallback) {
            mTappedDevice = tappedDevice;
            mUnlockCallback = unlockCallback;
        }

        private void unlockDevice() {
            // The timer is set just after the rights request has been started.
            pullRights(false, mUnlockRightCallback);
            mStartTime = System.currentTimeMillis();
        }

        private String getErrorMessage(int resId) {
            Context context = DallanexManager.getInstance().getAppContext();
            // Returns an empty string when DallanexManager has no app context, so failure messages
            // may then carry only the exception text or nothing.
            return context != null ? context.getString(resId) : "";
        }

        /**
         * Instance field initializers run before the constructor body, so both callbacks exist
         * before unlockDevice can use them.
         */
        private KSRightCallback mUnlockRightCallback = new KSRightCallback() {
            @Override
            public void onSuccess(AlRight[] rightsArray) {
                    if (rightsArray != null && rightsArray.length > 0) {
                        KSLogger.i(null, TAG, "Unlock Lock - Successfully fetched Telmetia Rights");
                        AlRight mPlatinumRight = null;

                        // Picks the first non-null right whose payload types include BLE_Platinum.
                        // Example: with rights A listing only another type, B listing BLE_Platinum
                        // and C listing BLE_Platinum, B is chosen. The inner break leaves only the
                        // type loop, which is why the check below also stops the outer loop.
                        for (AlRight mRight : rightsArray) {
                            if (mRight != null) {
                                AlPayloadType[] rightTypes = mRight.getPayloadTypes();
                                for (AlPayloadType rightType : rightTypes) {
                                    if (rightType == AlPayloadType.BLE_Platinum) {
                                        mPlatinumRight = mRight;
                                        break;
                                    }
                                }
                                if (mPlatinumRight != null) {
                                    break;
                                }
                            }
                        }

                        if (mPlatinumRight != null) {
                            // Kept so a payload retry can reuse the same right without pulling
                            // rights again.
                            mRightId = mPlatinumRight;
                            // This right lists BLE_Platinum, so preferredPayloadType requests
                            // BLE_Platinum for it.
                            pullPayload(mPlatinumRight, false, mUnlockPayloadCallback);
                            KSLogger.i(null, TAG, "Unlock Lock - Rights successfully fetched. Pulling Payload...");
                            // Returns early so the retry and failure block below runs only when no
                            // usable right was found.
                            return;
                        } else {
                            KSLogger.i(null, TAG, "Unlock Lock - Not find in appropriate rights in response");
                        }
                    } else {
                        KSLogger.i(null, TAG, "Unlock Lock - Error in fetching Telmetia Rights");
                    }
                    // Reached when the response was empty or held no BLE_Platinum right. The
                    // single retry sets ignoreCache to true so the server is asked again; a second
                    // miss reports TELMETIA_RIGHTS_FAILURE.
                    if (mUnlockPullRightCount == 0) {
                        mUnlockPullRightCount++;
                        KSLogger.i(null, TAG, "Unlock Lock - Retry to fetch Telmetia Rights");
                        KSOfflineLockManager.this.pullRights(true, mUnlockRightCallback);
                    } else {
                        KSLogger.i(null, TAG, "Unlock Lock - Fail to fetch Telmetia Rights");
                        mUnlockCallback.failure(getErrorMessage(R.string.notification_error_telmetia_fetch_Rights_Failed), KSTelmetiaUnlockFailure.TELMETIA_RIGHTS_FAILURE);
                    }
            }

            @Override
            public void onError(Throwable throwable) {
                KSLogger.e(null, TAG, "Error in fetching Telmetia Rights : " + throwable.getMessage());
                // Shares the counter with the empty-response path. An empty response followed by
                // an error still yields just one retry, and this second miss reports code 4 with
                // the error text appended.
                if (mUnlockPullRightCount == 0) {
                    mUnlockPullRightCount++;
                    KSLogger.i(null, TAG, "Unlock Lock - Retry to fetch Telmetia Rights");
                    KSOfflineLockManager.this.pullRights(true, mUnlockRightCallback);
                } else {
                    mUnlockCallback.failure(getErrorMessage(R.string.notification_error_telmetia_fetch_Rights_Failed) + " : " + throwable.getMessage(), KSTelmetiaUnlockFailure.TELMETIA_RIGHTS_FAILURE);
                }
            }
        };

        private KSPayloadCallback mUnlockPayloadCallback = new KSPayloadCallback() {
            public void onSuccess(AlPayload[] paylod) {
                // Takes the first payload of type BLE_Platinum; payloads of other types are
                // ignored.
                if (paylod != null && paylod.length > 0) {
                    AlPayload platinumPaylod = null;
                    for (AlPayload payLoad : paylod) {
                        if (payLoad.getType() == AlPayloadType.BLE_Platinum) {
                            platinumPaylod = payLoad;
                            break;
                        }
                    }

                    if(platinumPaylod != null) {
                        // Measured from the mStartTime set in unlockDevice, so it spans rights and
                        // payload fetching, including any retries.
                        KSLogger.i(null, "Reader - Processing", "Total time taken in fetching payloads in milliseconds is - " + (int) (System.currentTimeMillis() - mStartTime));
                        KSLogger.i(null, TAG, "Unlock Locks : Successfully fetched Telmetia Payloads");
                        sendPayload(mTappedDevice, platinumPaylod);
                        return;
                    }
                }
                // Reached when no payload came back or none was of type BLE_Platinum. As with
                // rights, there is one retry that bypasses the cache, then
                // TELMETIA_PAYLOAD_FAILURE.
                if (mUnlockPayloadCount == 0) {
                    mUnlockPayloadCount++;
                    // Reuses the right saved in mRightId; the rights stage is not repeated.
                    pullPayload(mRightId, true, mUnlockPayloadCallback);
                    KSLogger.i(null, TAG, "Unlock Locks : Retry of fetching Telmetia Payloads");
                } else {
                    KSLogger.i(null, TAG, "Unlock Locks : Error in fetching Telmetia Payloads");
                    mUnlockCallback.failure(getErrorMessage(R.string.notification_error_telmetia_fetch_Payload_Failed), KSTelmetiaUnlockFailure.TELMETIA_PAYLOAD_FAILURE);

                }
            }

            @Override
            public void onError(Throwable throwable) {
                KSLogger.e(null, TAG, "Error in fetching Telmetia Payloads : " + throwable.getMessage());
                // Mirrors the rights onError: the first error retries with the cache bypassed, and
                // a later error reports code 5 with the throwable's message appended.
                if (mUnlockPayloadCount == 0) {
                    mUnlockPayloadCount++;
                    pullPayload(mRightId, true, mUnlockPayloadCallback);
                    KSLogger.i(null, TAG, "Unlock Locks : Retry of fetching Telmetia Payloads");
                } else {
                    mUnlockCallback.failure(getErrorMessage(R.string.notification_error_telmetia_fetch_Payload_Failed) + " : " + throwable.getMessage(), KSTelmetiaUnlockFailure.TELMETIA_PAYLOAD_FAILURE);
                }
            }
        };

        /**
         * Runs after a BLE_Platinum payload has been chosen. It sends that payload to the tapped
         * device and turns the device's reply into a status update and a callback.
         */
        private void sendPayload(final KSBLETelmetiaDevice mTelmetiaDevice, AlPayload payload) {
            try{
                KSBLEServiceDataModel serviceModel = KSBLEServiceDataModel.getInstance();
                // Marks the reader as STARTED before the cast below. If the stored device is not
                // an AlPlatinumDevice, the cast throws and the catch reports
                // TELMETIA_PAYLOAD_FAILURE with the reader left at STARTED.
                serviceModel.updateTempList(mTelmetiaDevice.getReaderId(), TelmetiaLockStatus.STARTED);

                AlPlatinumDevice alPlatinumDevice = (AlPlatinumDevice) mTelmetiaDevice.getAlDevice();
                AlAccessRequest mAlAccessRequest = new AlAccessRequest()
                        .setPayload(payload);

                // Reset so the success log below measures only the time spent sending.
                mStartTime = System.currentTimeMillis();
                // The listener is attached before sendPayload is called, so the device has
                // somewhere to report the outcome when sending starts.
                alPlatinumDevice.setAccessDeviceListener(new IAlAccessDeviceListener() {
                    @Override
                    public void onPayloadTimeout(AlAccessResponse alAccessResponse) {
                        KSLogger.i(null, TAG, "Unlock Lock - onPayloadTimeout");
                        mUnlockCallback.failure(getErrorMessage(R.string.notification_error_telmetia_payload_timeout), KSTelmetiaUnlockFailure.TELMETIA_PAYLOAD_TIMEOUT);
                    }

                    @Override
                    public void onPayloadStateChange(AlAccessResponse alAccessResponse) {
                        KSLogger.i(null, TAG, "Unlock Lock - onPayloadStateChange : " + alAccessResponse.getState());
                        // ACCESS_SUCCESS marks the reader SUCCESS and calls success(). ACCESS_FAIL
                        // marks it FAILURE and reports code 5. IDLE reports code 2 without a
                        // status update. Any other state is only logged.
                        if (alAccessResponse.getState() == AlPayloadState.ACCESS_SUCCESS) {
                            KSLogger.i(null, "Reader - Processing", "Total time taken in sending payloads in milliseconds is - " + (int) (System.currentTimeMillis() - mStartTime));
                            serviceModel.updateTempList(mTelmetiaDevice.getReaderId(), TelmetiaLockStatus.SUCCESS);
                            mUnlockCallback.success();
                        } else if (alAccessResponse.getState() == AlPayloadState.ACCESS_FAIL) {
                            serviceModel.updateTempList(mTelmetiaDevice.getReaderId(), TelmetiaLockStatus.FAILURE);
                            mUnlockCallback.failure(getErrorMessage(R.string.notification_error_telmetia_payload_access_failed), KSTelmetiaUnlockFailure.TELMETIA_PAYLOAD_FAILURE);
                        } else if (alAccessResponse.getState() == AlPayloadState.IDLE) {
                            mUnlockCallback.failure(getErrorMessage(R.string.notification_error_telmetia_payload_idle), KSTelmetiaUnlockFailure.TELMETIA_FAILURE_PAYLOAD_IDLE);
                        }
                        KSLogger.i(null, TAG, "Unlock Lock - onPayloadStateChange - AlDeviceScanTime : " + Utils.formatDate(mTelmetiaDevice.getAlDeviceScanTime(), "yyyy-MM-dd HH:mm:ss"));
                    }

                    @Override
                    public void onPayloadError(Throwable throwable) {
                        KSLogger.e(null, TAG, "Unlock Lock - onPayloadError " + throwable.getMessage());
                        mUnlockCallback.failure(getErrorMessage(R.string.notification_error_telmetia_send_Payload_Failed) + " : " + throwable.getMessage(), KSTelmetiaUnlockFailure.TELMETIA_PAYLOAD_FAILURE);
                    }
                });
                alPlatinumDevice.sendPayload(mAlAccessRequest);
            } catch (Exception e) {
                KSLogger.exception(null, TAG, e);
                mUnlockCallback.failure(getErrorMessage(R.string.notification_error_telmetia_send_Payload_Failed) + " : " + e.getMessage(), KSTelmetiaUnlockFailure.TELMETIA_PAYLOAD_FAILURE);
            }
        }
    }

    /**
     * Codes passed as the second argument to KSTelmetiaUnlockCallback.failure. They let the caller
     * tell which stage failed: 1 for a start-up exception, 2 for an idle payload, 3 for a timeout,
     * 4 for rights and 5 for payload fetch, send or access.
     */
    public interface KSTelmetiaUnlockFailure {
        int TELMETIA_FAILURE = 1;
        int TELMETIA_FAILURE_PAYLOAD_IDLE = 2;
        int TELMETIA_PAYLOAD_TIMEOUT = 3;
        int TELMETIA_RIGHTS_FAILURE = 4;
        int TELMETIA_PAYLOAD_FAILURE = 5;
    }
}
