/*
 * Registers the device user with a temporary PIN, and optionally a second auth PIN, by posting a
 * request built from stored preferences, the caller's PINs and device details. executeRequest
 * checks for a stored security token and for network, then a background thread attempts a new key
 * pair, builds the request and sends it. onResponse or onError then goes through
 * prepareAndSendResponse, which hands a single response object to the callback. On success, the
 * returned profile, card, subscription and CMS credentials are written to preferences before the
 * callback runs. A failure whose message contains a fixed generic error text re-runs
 * executeRequest once.
 */
package com.dallanex.kastlesdk.services.api;

import android.os.Build;
import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSRegisterUserWithPinRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSRegisterUserNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSRegisterUserNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithPin;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaCMSData;
import com.dallanex.kastlesdk.services.api.model.response.KSRegisterUserData;
import com.dallanex.kastlesdk.services.api.model.response.KSRegisterUserResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSOfflineUserPreferenceManager;

/**
 * It is used to register the user on SDK.
 */
public class KSRegisterUserWithPinApi extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSRegisterUserWithPinApi.class.getName();

    /**
     * Receives every outcome, success or error, through prepareAndSendResponse. No thread switch
     * is made in this class before calling it, so it runs on whichever thread produced the
     * outcome.
     */
    private final KSServiceCallback mCallback;

    /**
     * The caller's PIN input, read by the dual-PIN check and when the request body is built.
     */
    private final KSRegisterUserWithPin mRegisterUserWithPin;

    /**
     * Number of registration retries already done after a failure
     */
    private int retryCounter;

    /**
     * Set by createRequestInstance on the worker thread, and left null when the dual-PIN check
     * fails so that the send step is skipped.
     */
    private KSGsonRequest<KSRegisterUserNetworkResponse, KSRegisterUserWithPinRequest> mGsonRequest;

    /**
     * Constructor
     * 
     * @param registerUserWithPin KSRegisterUserWithPin
     * @param callback KSServiceCallback
     */
    public KSRegisterUserWithPinApi(KSRegisterUserWithPin registerUserWithPin, KSServiceCallback callback) {
        super(false);
        this.mCallback = callback;
        this.mRegisterUserWithPin = registerUserWithPin;

        // Logs only whether a token is present, as a boolean, and not the token itself.
        KSLogger.d(KSRegisterUserWithPinApi.class, TAG,
                "Security token available: " + !TextUtils.isEmpty(Utils.getSecurityTokenFromPreference()));
    }

    /**
     * Before making actual request, do the validation for the security token and network
     */
    public void executeRequest() {
        /**
         * check if the security token is empty
         */
        if (Utils.getSecurityTokenFromPreference().equals("")) {
            // Empty token: error 9003 is reported on the calling thread and no thread or request
            // is created. The token is read again on each call, so a retry sees the current stored
            // value.
            prepareAndSendResponse(Utils.prepareError(9003),
                    null);
        } else if (!Utils.isNetworkAvailable()) {
            /**
             * check if the network is available or not
             */
            prepareAndSendResponse(Utils.prepareError(9000), null);
        } else {
            // Both checks passed, so the request is built and sent off the calling thread.
            execute();
        }
    }

    /**
     * Make the actual request
     */
    private void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // A key pair is attempted on every run, including the automatic retry. When it
                // succeeds the pending-sync flag is raised. saveDataInPreference clears it only
                // after a successful registration, so the flag stays raised after a failure.
                if (Utils.generatePKOCKeyPair()) {
                    KSLogger.i(null, TAG, "New Key Pair generated successfully during registration related to PKOC");
                    KSAppPreference.setPKOCKeySyncingPending(true);
                } else {
                    KSLogger.i(null, TAG, "New Key Pair not generated successfully during registration related to PKOC");
                }

                // Runs after the key step, so prepareRequest reads the public key string only once
                // generation has been attempted.
                createRequestInstance();
                // Null means createRequestInstance has already sent error 9017 to the callback.
                if (null != mGsonRequest) {
                    mGsonRequest.execute();
                }
            }
        }).start();
    }

    /**
     * This method creates the intance of the GSON Request class for generating HTTP request
     */
    private void createRequestInstance() {
        KSRequestProvider<KSRegisterUserNetworkResponse, KSRegisterUserWithPinRequest> requestProvider = new KSRequestProvider<>();
        requestProvider.setUrl("https://www.access-portal.example/MobileSdk/api/4.2/RegisterSdkMobileUserWithTempPin");
        requestProvider.setHeaders(getHeaders());
        // Headers are already set, but nothing is sent when the check fails. The error goes
        // straight to the callback from this worker thread.
        if (IsvalidateDualPin()) {
            requestProvider.setBody(prepareRequest(mRegisterUserWithPin));
        } else {
            prepareAndSendResponse(Utils.prepareError(9017),
                    null);
            // Clearing the field matters on a retry. Without it, the request built by an earlier
            // attempt would be executed again.
            mGsonRequest = null;
            return;
        }
        requestProvider.setMethodType(KSServiceConstants.MethodType.POST);
        requestProvider.setResponseClass(KSRegisterUserNetworkResponse.class);
        // This instance is passed as both listeners, so the outcome comes back to onResponse or
        // onError.
        mGsonRequest = new KSGsonRequest<>(requestProvider, this, this);
    }

    /**
     * For dual pin verification
     * @return true if dual pin is not required or the auth pin is present
     */
    private Boolean IsvalidateDualPin() {
        // With dual temp PIN enabled, an auth PIN of null or "" gives false and "1234" gives true.
        // With the setting off, the auth PIN is ignored and the result is true.
        if (KSAppPreference.isRegisterDualTempPin())
            return mRegisterUserWithPin.getAuthPin() != null && !mRegisterUserWithPin.getAuthPin().isEmpty();
        return true;
    }

    @Override
    protected void onError(KSError error) {
        prepareAndSendResponse(error, null);
    }

    @Override
    public void onResponse(Object genericResponse) {
        // The cast matches the response class registered in createRequestInstance.
        final KSRegisterUserNetworkResponse networkResponse = ((KSRegisterUserNetworkResponse) genericResponse);
        // Success needs all three: the success flag, a data block and cardholder details. A
        // success flag without cardholder details is treated as a failure and may be retried.
        if (networkResponse.isSuccess() && networkResponse.getData() != null && networkResponse
                .getData().getCardholderDetails() != null) {
            // Preferences are written before the callback, so a caller that reads them in its
            // handler sees the new registration.
            saveDataInPreference(networkResponse.getData());
            // Marks registration as in progress in the shared BLE data model. Nothing in this
            // class resets it.
            KSBLEServiceDataModel.getInstance().setRegistrationIsInProgress(true);
            // The monitor call reports status "Success" either way. Only the message text depends
            // on the lock flag.
            if (networkResponse.getData().isTelmetia2Locks()) {
                Utils.callTelmetiaMonitorApi("Registration", "Success", "Registration successful.");
            } else {
                Utils.callTelmetiaMonitorApi("Registration", "Success", "Telmetia2Locks found false.");
            }
            prepareAndSendResponse(null, networkResponse.getData());
        } else {
            //Retry if it has failed initially 
            if (retryIfRequired(networkResponse.getMessage())) {
                // A retry was started, so this attempt reports nothing and the callback gets the
                // retry's outcome instead.
                return;
            }
            KSError ksError;
            if (!TextUtils.isEmpty(networkResponse.getMessage())) {
                // A message recognised by isDallanexPresenceEnabledErrorMessage is replaced with
                // fixed text. Any other non-empty server message is passed through unchanged.
                if(KSBLEUtil.isDallanexPresenceEnabledErrorMessage(networkResponse.getMessage())) {
                    ksError = Utils.prepareError(9002, "You are not enabled for Acme services.");
                    KSLogger.i(KSRegisterUserWithPinApi.class, TAG, networkResponse.getMessage());
                }
                else {
                    ksError = Utils.prepareError(9002, networkResponse.getMessage());
                    KSLogger.i(KSRegisterUserWithPinApi.class, TAG, networkResponse.getMessage());
                }
            } else {
                // No server message, so the error carries only the default text for code 9002.
                ksError = Utils.prepareError(9002);
            }
            // The server's own error code is attached before the failure is reported, so callers
            // see it alongside 9002.
            Utils.setAPIErrorCode(ksError, networkResponse.getErrorCode());
            // The failure description also goes to the monitor call before the callback runs.
            Utils.callTelmetiaMonitorApi("Registration", "Fail", ksError.getDescription());
            prepareAndSendResponse(ksError, null);
        }
    }

    /**
     * This method passes the requested model to the callback responsible for service output
     * 
     * @param error KSError if any error occurred while making request
     * @param userdata KSRegisterUserNetworkData if data is returned by the server
     */
    private void prepareAndSendResponse(KSError error, KSRegisterUserNetworkData userdata) {
        // Each caller in this class passes either an error with null userdata, or null error with
        // userdata. Data is filled only when userdata is present; otherwise data stays null and
        // only the error is set.
        KSRegisterUserResponse response = new KSRegisterUserResponse();
        KSRegisterUserData data = new KSRegisterUserData();
        if (userdata != null) {
            data.setFirstName(userdata.getCardholderDetails().getFirstName());
            data.setLastName(userdata.getCardholderDetails().getLastName());
            data.setProfileImageUrl(userdata.getCardholderDetails().getProfileImageUrl());
            // The success message is a localized string resource, not the server's message.
            data.setSuccessMessage(DallanexManager.getInstance().getAppContext().getString(R.string.register_user_success_msg));
            data.setEnterpriseSubscriptions(Utils.getEnterpriseSubscriptionsList(userdata.getEnterpriseSubscriptions()));
            data.setInstitutionSubscriptions(Utils.getInstitutionSubscriptionsList(userdata.getReaderInstSubscriptions()));
            // A follow-up job to fetch user preferences is scheduled only on success, before the
            // callback runs.
            KSPreferenceService.scheduleFetchUserPreferenceJob();
        } else {
            data = null;
        }
        response.setData(data);
        response.setError(error);
        // Runs on the current thread: the caller's thread for the pre-checks, or the worker thread
        // when the dual-PIN check fails.
        mCallback.onResponse(response);
    }

    /**
     * This method saves the data in the shared preference
     *
     * @param userdata KSRegisterUserNetworkData
     */
    private void saveDataInPreference(final KSRegisterUserNetworkData userdata) {
        // The card list is handed to the storage helper and is also set directly on the shared BLE
        // data model.
        Utils.saveCardDetailsAsync(userdata.getCardDetailsList());
        KSBLEServiceDataModel.getInstance().setCardDetailsNetworkDataList(userdata.getCardDetailsList());
        KSAppPreference.setVirtualCard(userdata.getVirtualCard());
        KSAppPreference.setFirstName(userdata.getCardholderDetails().getFirstName());
        KSAppPreference.setLastName(userdata.getCardholderDetails().getLastName());
        KSAppPreference.setCardHolderId(userdata.getCardholderDetails().getCardHolderId());
        // Company details are optional. Without them, the stored building number is left
        // unchanged.
        if (userdata.getCompanyDetails() != null) {
            KSAppPreference.setBuildingNumber(userdata.getCompanyDetails().getBuildingNumber());
        }
        // A missing BLE flag for the institution defaults to enabled.
        if (userdata.getCardholderDetails() != null && userdata.getCardholderDetails().getBleEnabledInst() != null) {
            KSAppPreference.setIsBLEEnabled(userdata.getCardholderDetails().getBleEnabledInst());
        } else {
            KSAppPreference.setIsBLEEnabled(true);
        }
        KSAppPreference.setProfileImageUrl(userdata.getCardholderDetails().getProfileImageUrl());
        KSAppPreference.setInstId(userdata.getCardholderDetails().getCardholderInstId());
        KSAppPreference.setCardId(userdata.getCardDetails().getCardID());
        KSAppPreference.setExternalNumber(userdata.getCardDetails().getExternalNumber());

        Utils.setEnterpriseSubscriptions(userdata.getEnterpriseSubscriptions());

        //Save Telmetia CMS data
        KSTelmetiaCMSData telmetiaCMSData = userdata.getTelmetiaCms();
        // CMS credentials are saved only when the block is present. Otherwise, previously stored
        // values stay as they are.
        if (telmetiaCMSData != null) {
            KSAppPreference.saveTelmetiaCredentialsID(telmetiaCMSData.getCredentialId());
            KSAppPreference.saveTelmetiaIntegrationID(telmetiaCMSData.getItegrationId());
            KSAppPreference.saveTelmetiaSubscriptionKey(telmetiaCMSData.getSubscriptionKey());
            KSAppPreference.saveTelmetiaAccessToken(telmetiaCMSData.getTelmetiaAccessToken());
            KSAppPreference.saveTelmetiaIdToken(telmetiaCMSData.getTelmetiaIdToken());
            KSAppPreference.saveTelmetiaCredentialRegisteredStatus(telmetiaCMSData.getIsTelmetiaCMSRegisterd());

            // A null failure message is treated as success, so a fixed success text is logged
            // instead.
            String failureMessage = telmetiaCMSData.getFailureMessage() == null ? "Telmetia Credential Registration Successful."
                    : telmetiaCMSData.getFailureMessage();
            KSLogger.i(KSRegisterUserWithPinApi.class,"saveDataInPreference",failureMessage);
        }
        KSAppPreference.saveTelmetia2LockSupported(userdata.isTelmetia2Locks());

        //Save enterpriseflag
        if (userdata.getEnterpriseFlag() != null) {
            KSAppPreference.saveUserEnterpriseFlag(userdata.getEnterpriseFlag());
            // The enterprise type comes from bit 0x40 of the flag, through
            // isResidentialModeSupported.
            KSAppPreference.setEnterpriseType(isResidentialModeSupported(userdata.getEnterpriseFlag()));
        }

        // Marks the device as registered with a PIN. The enrollment, rights and payload flags are
        // reset so they start unset for this registration.
        KSAppPreference.setRegisteredUser(true);
        KSAppPreference.setPinStatus(true);
        KSAppPreference.setTelmetiaEnrollmentFlag(false);
        KSAppPreference.setTelmetiaRightsFetched(false);
        KSAppPreference.setTelmetiaPayloadFetched(false);
        KSOfflineUserPreferenceManager.clearPreferenceDirtyState();
        KSAppPreference.setAppVersion(KSBLEUtil.getAppVersionName(DallanexManager.getInstance().getAppContext()));
        KSAppPreference.setDeviceOsVersion(android.os.Build.VERSION.RELEASE);
        KSAppPreference.setSDKVersion("3.7.13");
        // Clears the key-sync flag that execute raised, now that registration has succeeded.
        KSAppPreference.setPKOCKeySyncingPending(false);
        //Save registration time in preference
        KSAppPreference.saveDeviceRegistrationTime(System.currentTimeMillis());
    }

    /**
     * This method prepares the model from the request object received from calling code
     * 
     * @param registerUserWithPin KSRegisterUserWithPin
     * @return KSRegisterUserWithPinRequest
     */
    private KSRegisterUserWithPinRequest prepareRequest(KSRegisterUserWithPin registerUserWithPin) {
        // Contact fields come from stored preferences, the PINs from the caller's object, and
        // device fields from Build.
        KSRegisterUserWithPinRequest request = new KSRegisterUserWithPinRequest();
        request.setEmailId(KSAppPreference.getEmailId());
        request.setCountryCode(KSAppPreference.getCountryCode());
        request.setCountryId(KSAppPreference.getCountryID());
        request.setMobileNumber(KSAppPreference.getMobileNumber());
        request.setTemporaryPin(registerUserWithPin.getTemporaryPin());
        // The auth PIN is sent as the secondary temporary PIN and may be null when dual PIN is
        // off.
        request.setSecondaryTemporaryPin(registerUserWithPin.getAuthPin());
        request.setUserType(Utils.getUserType());
        request.setDeviceRegistrationID(KSAppPreference.getFCMToken());
        request.setAppVersion(KSBLEUtil.getAppVersionName(DallanexManager.getInstance().getAppContext()));
        request.setWebApiVersion("14.3");
        request.setDeviceManufacturer(Build.MANUFACTURER);
        request.setDeviceOS(Build.VERSION.RELEASE);
        // The build id field carries the same release string as the OS field.
        request.setDeviceBuildId(Build.VERSION.RELEASE);
        request.setDeviceModel(Build.BRAND + "-" + Build.MODEL);
        request.setSdkVersion("3.7.13");
        request.setPKOCHexString(Utils.getPKOCPublicKeyHexString());
        request.setApplicationName(KSBLEUtil.getApplicationName(DallanexManager.getInstance().getAppContext()));
        // Device time is the current clock, formatted as year-month-day hours:minutes:seconds.
        request.setDeviceTime(Utils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        return request;
    }

    /**
     * Check If failed request needs to be retried.
     * @param errorMessage Current error message
     * @return True if request has been retried, false other wise.
     */
    private boolean retryIfRequired(String errorMessage) {
        // Allows only one retry: retryCounter starts at 0 and is incremented after the retry is
        // started. Matching ignores case and outer spaces. For example, "  some error occurred."
        // becomes "SOME ERROR OCCURRED.", which contains the text, so the first such failure
        // retries and a second one returns false.
        if (retryCounter < 1 && errorMessage != null
                && errorMessage.toUpperCase().trim()
                .contains("Some Error Occurred".toUpperCase())) {
            KSLogger.i(null, TAG, "Retry Registration as error is : " + errorMessage);
            // If executeRequest fails its token or network check, it reports that error to the
            // callback right away and this method still returns true.
            executeRequest();
            retryCounter ++;
            return true;
        }
        return false;
    }

    /**
     * Residential mode supported for Value 64
     * @param flag enterprise flag of the user
     * @return true if the residential mode bit is set
     */
    public static boolean isResidentialModeSupported(int flag) {
        // Tests bit 6 (value 64). Flag 65 gives 65 & 0x40 = 64, so true; flag 63 gives 0, so
        // false; flag 192 gives 64, so true.
        return (flag & 0x40) == 64;
    }
}
