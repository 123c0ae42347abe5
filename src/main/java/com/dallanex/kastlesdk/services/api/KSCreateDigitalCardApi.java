/*
 * The public entry point is executeRequest. It checks the stored token and the network, then
 * builds and sends the request on a new thread. The reply reaches onResponse, which either saves
 * the card and Telmetia data through saveDataInPreference or turns the failure into an error. A
 * failure whose message matches a fixed text restarts executeRequest once per instance instead of
 * reporting. Every outcome is reported through prepareAndSendResponse as text in the data field of
 * a KSCommonResponse.
 */
package com.dallanex.kastlesdk.services.api;

import android.text.TextUtils;

import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSCreateDigitalCardNetworkRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSRegisterUserNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSRegisterUserNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaCMSData;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

/**
 * Creates a digital card. On success it stores card and credential details, clears the Telmetia
 * flags, and reports any CMS registration failure text.
 */
public class KSCreateDigitalCardApi extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSCreateDigitalCardApi.class.getCanonicalName();
    private final KSCreateDigitalCardNetworkRequest mCreateDigitalCardNetworkRequest;
    private final  KSServiceCallback mCallback;
    private KSGsonRequest<KSRegisterUserNetworkResponse,KSCreateDigitalCardNetworkRequest> mGsonRequest;
    /**
     * Counts retries made by retryIfRequired, and limits them to one for the life of this
     * instance.
     */
    private int retryCounter;

    /**
     * Unlike the other APIs, the constructor only stores its inputs, and the token is checked
     * again each time executeRequest runs. The caller's request object is kept and later modified
     * by prepareRequest.
     */
    public KSCreateDigitalCardApi(KSCreateDigitalCardNetworkRequest createDigitalCardNetworkRequest,
                                  KSServiceCallback  aCallback) {
        super(false);
        mCallback = aCallback;
        mCreateDigitalCardNetworkRequest = createDigitalCardNetworkRequest;
        String securityToken = Utils.getSecurityTokenFromPreference();
        KSLogger.d(KSCreateDigitalCardApi.class, TAG, "Security token available: " + !TextUtils.isEmpty(securityToken));
    }

    /**
     * Checks run in order. An empty token gives 9003, and no network gives 9000. Only when both
     * pass is the request built and sent, so each call, including a retry, builds a fresh request.
     */
    public void executeRequest() {
        if (Utils.getSecurityTokenFromPreference().equals("")) {
            prepareAndSendResponse(Utils.prepareError(9003), null);
        } else if (!Utils.isNetworkAvailable()) {
            prepareAndSendResponse(Utils.prepareError(9000), null);
        } else {
            execute();
        }
    }

    private void execute() {
        // Building the request, including the device-time stamp, and starting it both run on a new
        // thread. Callbacks for this attempt can therefore arrive on a thread other than the
        // caller's.
        new Thread(() -> {
            createRequestInstance();
            if (mGsonRequest != null) {
                mGsonRequest.execute();
            }
        }).start();
    }

    /**
     * Headers are read at build time. An invalid body reports error 9004 and nulls mGsonRequest,
     * so the thread in execute sends nothing.
     */
    private void createRequestInstance() {
        KSRequestProvider<KSRegisterUserNetworkResponse, KSCreateDigitalCardNetworkRequest> requestProvider = new KSRequestProvider<>();
        String requestUrl = "https://www.door-service.example/MobileSdk/api/4.2/CreateDigitalCard";
        requestProvider.setUrl(requestUrl);
        requestProvider.setHeaders(getHeaders());

        if (isValidRequest()) {
            KSCreateDigitalCardNetworkRequest digitalCardRequest = prepareRequest(mCreateDigitalCardNetworkRequest);
            requestProvider.setBody(digitalCardRequest);
        } else {
            prepareAndSendResponse(Utils.prepareError(9004), null);
            mGsonRequest = null;
            return;
        }
        requestProvider.setMethodType(KSServiceConstants.MethodType.POST);
        requestProvider.setResponseClass(KSRegisterUserNetworkResponse.class);
        mGsonRequest = new KSGsonRequest<>(requestProvider, this, this);
    }

    /**
     * Only the card format id is checked: null or empty makes the request invalid.
     */
    private Boolean isValidRequest() {
        return (mCreateDigitalCardNetworkRequest.getCardFormatId() != null
                && !mCreateDigitalCardNetworkRequest.getCardFormatId().isEmpty());
    }

    @Override
    protected void onError(KSError aError) {
        prepareAndSendResponse(aError, null);
    }

    @Override
    public void onResponse(Object response) {
        // Success needs three things: the success flag, non-null data and non-null cardholder
        // details. Anything else is a failure. The base onResponse is not called here.
        KSRegisterUserNetworkResponse registrationUserResponse = (KSRegisterUserNetworkResponse) response;
        if (registrationUserResponse.isSuccess() && registrationUserResponse.getData() != null && registrationUserResponse.getData().getCardholderDetails() != null) {
            saveDataInPreference(registrationUserResponse.getData());
        } else {
            // When a retry starts, this failure is not reported. The callback then hears only the
            // outcome of the retried request.
            if (!retryIfRequired(registrationUserResponse.getMessage())) {
                KSError error;

                if (!TextUtils.isEmpty(registrationUserResponse.getMessage())) {

                    // A message recognised by KSBLEUtil as the presence-enabled case is replaced
                    // with fixed text. Any other message is passed on as it is.
                    if (KSBLEUtil.isDallanexPresenceEnabledErrorMessage(registrationUserResponse.getMessage())) {
                        error = Utils.prepareError(9002, "You are not enabled for Acme services.");
                        KSLogger.i(KSCreateDigitalCardApi.class, TAG, registrationUserResponse.getMessage());
                    } else {
                        error = Utils.prepareError(9002, registrationUserResponse.getMessage());
                        KSLogger.i(KSCreateDigitalCardApi.class, TAG, registrationUserResponse.getMessage());
                    }
                } else {
                    error = Utils.prepareError(9002);
                }
                // Attaches the server's own error code to the error before it is reported.
                Utils.setAPIErrorCode(error, registrationUserResponse.getErrorCode());
                prepareAndSendResponse(error, null);
            }
        }
    }

    /**
     * The callback receives text only. On error, the data holds the error description and the
     * KSError itself is not attached. On success, the data stays null unless Telmetia CMS details
     * say the credential is not registered. Then it holds the server failure message, or the
     * localized fallback string when that message is empty.
     */
    private void prepareAndSendResponse(KSError aError, KSRegisterUserNetworkData cmsErrorMessage) {
        KSCommonResponse ksRegisterUserServiceResponse = new KSCommonResponse();
        if (aError != null) {
            KSLogger.i(KSCreateDigitalCardApi.class, "prepareAndSendResponse : error : ", aError.getDescription());
            ksRegisterUserServiceResponse.setData(aError.getDescription());
        } else {
            ksRegisterUserServiceResponse.setData(null);
            if (cmsErrorMessage != null && cmsErrorMessage.getTelmetiaCms() != null) {
                KSLogger.i(KSCreateDigitalCardApi.class, "prepareAndSendResponse", cmsErrorMessage.getTelmetiaCms().getFailureMessage());
                if (!cmsErrorMessage.getTelmetiaCms().getIsTelmetiaCMSRegisterd()) {
                    if (TextUtils.isEmpty(cmsErrorMessage.getTelmetiaCms().getFailureMessage())) {
                        ksRegisterUserServiceResponse.setData(KSBLEUtil.getString(R.string.telmetia_cms_credential_registration_failed));
                    } else {
                        ksRegisterUserServiceResponse.setData(cmsErrorMessage.getTelmetiaCms().getFailureMessage());
                    }
                }
            }
        }
        mCallback.onResponse(ksRegisterUserServiceResponse);
    }

    /**
     * Only the first card in the list is saved, and asynchronously, so it may not be stored yet
     * when the callback runs. The three Telmetia flags are cleared even when no Telmetia data came
     * back.
     */
    private void saveDataInPreference(KSRegisterUserNetworkData registerNetworkData) {
        if (registerNetworkData.getCardDetailsList() != null && !registerNetworkData.getCardDetailsList().isEmpty()) {
            Utils.saveCardDetailAsync((KSCardDetailsNetworkData) registerNetworkData.getCardDetailsList().get(0));
        }
        KSTelmetiaCMSData telmetiaCMSData = registerNetworkData.getTelmetiaCms();
        if (telmetiaCMSData != null) {
            KSAppPreference.saveTelmetiaCredentialsID(telmetiaCMSData.getCredentialId());
            KSAppPreference.saveTelmetiaIntegrationID(telmetiaCMSData.getItegrationId());
            KSAppPreference.saveTelmetiaSubscriptionKey(telmetiaCMSData.getSubscriptionKey());
            KSAppPreference.saveTelmetiaAccessToken(telmetiaCMSData.getTelmetiaAccessToken());
            KSAppPreference.saveTelmetiaIdToken(telmetiaCMSData.getTelmetiaIdToken());
            KSAppPreference.saveTelmetiaCredentialRegisteredStatus(telmetiaCMSData.getIsTelmetiaCMSRegisterd());
            String message = telmetiaCMSData.getFailureMessage() == null ? "Telmetia Credential Registration Successful." : telmetiaCMSData.getFailureMessage();
            KSLogger.i(KSCreateDigitalCardApi.class, "saveDataInPreference", message);
        }
        KSAppPreference.setTelmetiaEnrollmentFlag(false);
        KSAppPreference.setTelmetiaRightsFetched(false);
        KSAppPreference.setTelmetiaPayloadFetched(false);

        prepareAndSendResponse(null, registerNetworkData);
    }


    /**
     * Modifies the caller's request object in place, giving it the local device time as
     * "yyyy-MM-dd HH:mm:ss". A retry reuses the same object with a new time.
     */
    private KSCreateDigitalCardNetworkRequest prepareRequest (KSCreateDigitalCardNetworkRequest aRegisterUserNetworkRequest){
        aRegisterUserNetworkRequest.setDeviceTime(Utils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        return aRegisterUserNetworkRequest;
    }

    private boolean retryIfRequired(String errorMsg) {
        boolean isRetried = false;
        // The match ignores case and surrounding spaces. For example, "  some error occurred. "
        // uppercases and trims to text containing "SOME ERROR OCCURRED". With retryCounter 0 this
        // retries; on a second such failure retryCounter is 1, so the error is reported.
        if (retryCounter < 1 && errorMsg != null && errorMsg.toUpperCase().trim().contains("Some Error Occurred".toUpperCase())) {
            KSLogger.i(null, TAG, "Retry Registration as error is : " + errorMsg);
            executeRequest();
            retryCounter++;
            isRetried = true;
        }
        return isRetried;
    }
}
