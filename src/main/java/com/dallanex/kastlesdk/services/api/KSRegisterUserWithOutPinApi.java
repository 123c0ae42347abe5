package com.dallanex.kastlesdk.services.api;

import android.content.Context;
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
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSRegisterUserWithOutPinRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSRegisterUserNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSRegisterUserNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithOutPin;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaCMSData;
import com.dallanex.kastlesdk.services.api.model.response.KSRegisterUserData;
import com.dallanex.kastlesdk.services.api.model.response.KSRegisterUserResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSOfflineUserPreferenceManager;

import java.util.HashMap;
import java.util.UUID;

/*********************************************************************************************
 * Calling 'Register user without pin' API will allows us to do user on boarding in Dallanex system.
 */
public class KSRegisterUserWithOutPinApi extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSRegisterUserWithOutPinApi.class.getCanonicalName();
    private final KSRegisterUserWithOutPin mRegisterUserWithOutPin;
    private final KSServiceCallback mCallback;
    private KSGsonRequest<KSRegisterUserNetworkResponse, KSRegisterUserWithOutPinRequest> mGsonRequest;

    /**
     * Defaults are filled in here, before executeRequest runs, so the mobile number check
     * validates the filled-in values rather than empty ones.
     */
    public KSRegisterUserWithOutPinApi(KSRegisterUserWithOutPin registerUserWithOutPin, KSServiceCallback callback) {
        super(false);
        mCallback = callback;
        this.mRegisterUserWithOutPin = registerUserWithOutPin;
        // updating mobile number and country code if empty value passed
        updateMobileNumberAndCountryCode(registerUserWithOutPin);
    }

    /**
     * Execute request for this API.
     */
    public void executeRequest() {
        Context context = DallanexManager.getInstance().getAppContext();

        // The checks run in order and only the first failure is reported. Being offline returns
        // 9000 even when the input is also invalid; each input problem returns 9004 with its own
        // message.
        if (!Utils.isNetworkAvailable()) {
            prepareAndSendResponse(Utils.prepareError(9000), null);
        } else if (!Utils.isEmailIdValid(mRegisterUserWithOutPin.getEmailId())) {
            prepareAndSendResponse(Utils.prepareError(9004,
                    context.getString(R.string.error_validation_email_id_invalid)), null);
        } else if (!isValidUserGuid(mRegisterUserWithOutPin.getUserIdentityGUID())) {
            prepareAndSendResponse(Utils.prepareError(9004,
                    context.getString(R.string.error_validation_guid_invalid)), null);
        } else if (!Utils.isMobileNumberValid(mRegisterUserWithOutPin.getMobileNumber(),
                mRegisterUserWithOutPin.getCountryCode())) {
            prepareAndSendResponse(Utils.prepareError(9004,
                    context.getString(R.string.error_validation_mobile_number_country_code_invalid)), null);
        } else {
            execute();
        }
    }

    /**
     * The work runs on a new thread, so executeRequest returns before the key pair exists or the
     * request is sent.
     */
    private void execute() {

        // Running the thread to generate pkoc key pair for PKOC.
        new Thread(() -> {
            // clearing any previously stored user data.
            KSBLEUtil.clearUserData();

            // A failed key generation does not stop registration. The request is still built and
            // sent, with whatever public key hex Utils returns at that point.
            if (Utils.generatePKOCKeyPair()) {
                KSLogger.i(null, TAG, "New Key Pair generated successfully during registration related to PKOC");
                // This pending flag is set back to false in saveDataInPreference once registration
                // succeeds. It stays true only when the key was generated but registration did not
                // succeed.
                KSAppPreference.setPKOCKeySyncingPending(true);
            } else {
                KSLogger.i(null, TAG, "New Key Pair not generated successfully during registration related to PKOC");
            }

            // The request is built after key generation so that prepareRequest reads the newly
            // generated public key.
            createRequestInstance();

            if (mGsonRequest != null) {
                mGsonRequest.execute();
            }

        }).start();
    }

    private void createRequestInstance() {
        KSRequestProvider provider = new KSRequestProvider<>();
        String url = "https://sdk.example/DallanexSdk/api/RegisterSdkMobileUserWithoutPin";
        provider.setUrl(url);

        // If Enterprise type is configured by the app, it is sent as header of the REGISTER API.
        String enterpriseType = KSBLEUtil.getAppConfiguredEnterpriseType();
        // The header is added only when an enterprise type is configured. Otherwise no headers are
        // set on the provider.
        if (enterpriseType != null) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("EnterpriseType", enterpriseType);
            provider.setHeaders(headers);
        }

        /**
         * Setting request body to the Plain object and it converts to JSON during forming of payload.
         */
        KSRegisterUserWithOutPinRequest request = prepareRequest(mRegisterUserWithOutPin);
        provider.setBody(request);

        // Setting the method type for the Request.
        provider.setMethodType(KSServiceConstants.MethodType.POST);
        // setting the response class which needs be in the response.
        provider.setResponseClass(KSRegisterUserNetworkResponse.class);

        // Preparing the request instance using the given information.
        mGsonRequest = new KSGsonRequest<>(provider, this, this);
    }

    @Override
    protected void onError(KSError error) {
        prepareAndSendResponse(error, null);
    }

    /**
     * @param object It contains the success response of API.
     */
    @Override
    public void onResponse(Object object) {
        KSRegisterUserNetworkResponse response = (KSRegisterUserNetworkResponse) object;
        // handling the success scenario for register user without pin.
        if (response.isSuccess() && response.getData() != null && response.getData().getCardholderDetails() != null) {

            // saving registration data in preference.
            saveDataInPreference(response.getData());
            // marking the registration as in progress.
            KSBLEServiceDataModel.getInstance().setRegistrationIsInProgress(true);
            // Preferences are saved and the in-progress flag is set before the callback fires, so
            // the caller sees a stored registration.
            prepareAndSendResponse(null, response.getData());
        } else {
            // needs to send the response whenever error response is not empty.
            if (!TextUtils.isEmpty(response.getMessage())) {
                // A Dallanex presence message from the server is replaced by a fixed text. Any other
                // message is passed through unchanged.
                if (KSBLEUtil.isDallanexPresenceEnabledErrorMessage(response.getMessage())) {
                    prepareAndSendResponse(Utils.prepareError(9002, "You are not enabled for Dallanex services."), null);
                    KSLogger.i(KSRegisterUserWithOutPinApi.class, TAG, response.getMessage());
                } else {
                    prepareAndSendResponse(Utils.prepareError(9002, response.getMessage()), null);
                    KSLogger.i(KSRegisterUserWithOutPinApi.class, TAG, response.getMessage());
                }
            } else {
                // When the server gives no message, the default text for 9002 is used.
                prepareAndSendResponse(Utils.prepareError(9002), null);
            }
        }
    }

    private void prepareAndSendResponse(KSError error, KSRegisterUserNetworkData data) {
        KSRegisterUserResponse response = new KSRegisterUserResponse();
        KSRegisterUserData userData = new KSRegisterUserData();
        // A non-null data means success. In that case error is null, and the user preference fetch
        // job is scheduled only on this path.
        if (data != null) {
            userData.setFirstName(data.getCardholderDetails().getFirstName());
            userData.setLastName(data.getCardholderDetails().getLastName());
            userData.setProfileImageUrl(data.getCardholderDetails().getProfileImageUrl());
            userData.setSuccessMessage(DallanexManager.getInstance().getAppContext().getString(R.string.register_user_without_pin_success_msg));
            userData.setEnterpriseSubscriptions(Utils.getEnterpriseSubscriptionsList(data.getEnterpriseSubscriptions()));
            userData.setInstitutionSubscriptions(Utils.getInstitutionSubscriptionsList(data.getReaderInstSubscriptions()));
            KSPreferenceService.scheduleFetchUserPreferenceJob();
        } else {
            // On failure the callback gets null data and a non-null error.
            userData = null;
        }

        response.setData(userData);
        response.setError(error);
        mCallback.onResponse(response);
    }

    private void saveDataInPreference(KSRegisterUserNetworkData data) {

        KSAppPreference.setSecurityToken(data.getSecurityToken());
        KSAppPreference.setVirtualCard(data.getVirtualCard());
        KSAppPreference.setFirstName(data.getCardholderDetails().getFirstName());

        // Email, mobile number and country code are stored from the request, including any
        // defaults filled in by the constructor. They are not taken from the server response.
        KSAppPreference.setEmailId(mRegisterUserWithOutPin.getEmailId());
        KSAppPreference.setMobileNumber(mRegisterUserWithOutPin.getMobileNumber());
        KSAppPreference.setCountryCode(mRegisterUserWithOutPin.getCountryCode());
        KSAppPreference.setLastName(data.getCardholderDetails().getLastName());
        KSAppPreference.setBuildingNumber(data.getCardholderDetails().getBuildingNumber());
        KSAppPreference.setProfileImageUrl(data.getCardholderDetails().getProfileImageUrl());
        KSAppPreference.setInstId(data.getCardholderDetails().getCardholderInstId());
        KSAppPreference.setCardId(data.getCardDetails().getCardID());
        KSAppPreference.setExternalNumber(data.getCardDetails().getExternalNumber());
        KSAppPreference.setIsBLEEnabled(true);

        // saving Telmetia rights if available in register response.
        KSTelmetiaCMSData telmetiaCMSData = data.getTelmetiaCms();
        // When the response has no Telmetia data, these five keys are not written here.
        if (telmetiaCMSData != null) {
            KSAppPreference.saveTelmetiaCredentialsID(telmetiaCMSData.getCredentialId());
            KSAppPreference.saveTelmetiaIntegrationID(telmetiaCMSData.getItegrationId());
            KSAppPreference.saveTelmetiaSubscriptionKey(telmetiaCMSData.getSubscriptionKey());
            KSAppPreference.saveTelmetiaAccessToken(telmetiaCMSData.getTelmetiaAccessToken());
            KSAppPreference.saveTelmetiaIdToken(telmetiaCMSData.getTelmetiaIdToken());
        }
        // Saving the telmetia2Locks into preference for further reference
        KSAppPreference.saveTelmetia2LockSupported(data.isTelmetia2Locks());
        // Enterprise type is derived only when the flag is present. With a null flag, neither
        // preference is written here.
        if (data.getEnterpriseFlag() != null) {
            KSAppPreference.saveUserEnterpriseFlag(data.getEnterpriseFlag());
            boolean residentialModeSupport = isResidentialModeSupported(data.getEnterpriseFlag());
            KSAppPreference.setEnterpriseType(residentialModeSupport);
        }

        KSAppPreference.setRegisteredUser(true);

        // Registration without a PIN still marks the PIN status as true.
        KSAppPreference.setPinStatus(true);

        // resetting the telmetia enrollments related global variables of app preferences
        KSAppPreference.setTelmetiaEnrollmentFlag(false);
        // These flags are cleared so the Telmetia enrollment, rights and payload steps run again
        // for the new registration.
        KSAppPreference.setTelmetiaRightsFetched(false);
        KSAppPreference.setTelmetiaPayloadFetched(false);

        // clearing the dirty state of offline user preferences for the newly registered device.
        KSOfflineUserPreferenceManager.clearPreferenceDirtyState();

        KSAppPreference.setAppVersion(KSBLEUtil.getAppVersionName(DallanexManager.getInstance().getAppContext()));
        KSAppPreference.setDeviceOsVersion(Build.VERSION.RELEASE);
        KSAppPreference.setSDKVersion("3.7.13");

        // PKOC related
        KSAppPreference.setPKOCKeySyncingPending(false);

        //Save the registration time
        KSAppPreference.saveDeviceRegistrationTime(System.currentTimeMillis());
    }

    /**
     * @param registerUserRequest contains request info which is stored in plain field.
     * @return request object which is used to form payload.
     */
    private KSRegisterUserWithOutPinRequest prepareRequest(KSRegisterUserWithOutPin registerUserRequest) {

        // The country id is written to preferences first, and the request then reads it back from
        // there. This write happens even if the request later fails.
        KSAppPreference.setCountryID(registerUserRequest.getCountryId());

        KSRegisterUserWithOutPinRequest request = new KSRegisterUserWithOutPinRequest();
        request.setEmailId(registerUserRequest.getEmailId());
        request.setMobileNumber(registerUserRequest.getMobileNumber());
        request.setCountryCode(registerUserRequest.getCountryCode());
        request.setCountryId(KSAppPreference.getCountryID());
        request.setDeviceRegistrationID(KSAppPreference.getFCMToken());
        request.setAppVersion(KSBLEUtil.getAppVersionName(DallanexManager.getInstance().getAppContext()));
        request.setWebApiVersion("14.3");
        request.setDeviceManufacturer(Build.MANUFACTURER);
        request.setDeviceOS(Build.VERSION.RELEASE);
        request.setDeviceBuildId(Build.VERSION.RELEASE);
        // The model is sent as brand and model joined by a hyphen, e.g. "samsung" and "SM-G991B"
        // give "samsung-SM-G991B".
        request.setDeviceModel(Build.BRAND + "-" + Build.MODEL);
        request.setUserIdentityGuid(registerUserRequest.getUserIdentityGUID());
        request.setSdkVersion("3.7.13");
        // Here Fetching the PKOC public key and sending for further process
        request.setPKOCHexString(Utils.getPKOCPublicKeyHexString());

        // setting the application name
        request.setApplicationName(KSBLEUtil.getApplicationName(DallanexManager.getInstance().getAppContext()));
        // The device time is sent as a 19-character "yyyy-MM-dd HH:mm:ss" string with no zone
        // offset.
        request.setDeviceTime(Utils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        return request;
    }

    /**
     * @param uuid user identity GUID to validate.
     * @return true for valid uuid.
     */
    private boolean isValidUserGuid(String uuid) {
        // A null or empty value is invalid without being parsed.
        if (!TextUtils.isEmpty(uuid)) {
            try {
                // UUID.fromString either returns an instance or throws, so reaching this point
                // means the string parsed.
                if (UUID.fromString(uuid) != null) {
                    return true;
                }
            } catch (IllegalArgumentException exception) {
                // A malformed string is logged and treated as invalid rather than thrown to the
                // caller.
                KSLogger.exception(null, TAG, exception);
            }
        }
        return false;
    }

    /**
     * Fills in the default mobile number and country code when they are not given.
     *
     * @param request update the mobile number and country code.
     */
    private void updateMobileNumberAndCountryCode(KSRegisterUserWithOutPin request) {
        String mobileNumber = request.getMobileNumber();
        String countryCode = request.getCountryCode();
        // When both are empty, the default number and +1 are used.
        if (TextUtils.isEmpty(mobileNumber) && TextUtils.isEmpty(countryCode)) {
            request.setMobileNumber("555-555-5555");
            request.setCountryCode("+1");
        } else if ("555-555-5555".equals(mobileNumber)
                && TextUtils.isEmpty(countryCode)) {
            // The default number with no code gets +1. Any other number with an empty code is left
            // as is, for the validation in executeRequest to judge.
            request.setCountryCode("+1");
        }
    }

    /**
     * In general, the method checks RESIDENTIAL MODE flag is supported
     * or not.
     *
     * @param hexStringFlag Flags
     * @return boolean status as residential mode support flag
     */
    public static boolean isResidentialModeSupported(int hexStringFlag) {
        // The mask tests only bit 6 (0x40 = 64). For example, 0x41 (65) gives true and 0x3F (63)
        // gives false.
        return (hexStringFlag & 0x40) == 64;
    }
}
