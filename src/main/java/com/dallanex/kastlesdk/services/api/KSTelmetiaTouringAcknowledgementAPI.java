/*
 * Sends a touring acknowledgement for a lock to the server and reports success or failure through
 * a callback. The constructor posts the given model unchanged as the body. executeRequest checks
 * the security token and the network before sending. Replies arrive in onResponse and transport
 * failures in onError. Both end in prepareAndSendResponse.
 */
package com.dallanex.kastlesdk.services.api;

import android.text.TextUtils;

import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBaseNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSTelmetiaTourAcknowledgementModel;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourAcknowledgeResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

public class KSTelmetiaTouringAcknowledgementAPI extends KSVolleyBaseNetworkAPI {
	
	private static final String TAG = KSTelmetiaTouringAcknowledgementAPI.class.getName();
	private final KSServiceCallback mCallback;
	/**
	 * Kept so the success response can carry the acknowledged lock serial number.
	 */
	private final KSTelmetiaTourAcknowledgementModel mTelmetiaTourAcknowlegementModel;
	private final KSGsonRequest<KSCommonNetworkResponse, KSTelmetiaTourAcknowledgementModel> mGsonRequest;
	
	public KSTelmetiaTouringAcknowledgementAPI(KSTelmetiaTourAcknowledgementModel model, KSServiceCallback callback) {
		this.mCallback = callback;
		this.mTelmetiaTourAcknowlegementModel = model; 
		
		KSRequestProvider provider = new KSRequestProvider<>();
		provider.setUrl("https://www.access-portal.example/AccessSdk/api/TelmetiaLockTourAcknowledgment");
		provider.setHeaders(getHeaders());
		provider.setBody(model);
		provider.setMethodType(KSServiceConstants.MethodType.POST);
		provider.setResponseClass(KSCommonNetworkResponse.class);
		mGsonRequest = new KSGsonRequest<>(provider, this, this);
	}
	
	public void executeRequest() {
		// The token is read at execute time. TextUtils.isEmpty treats null and empty alike, and
		// both give code 9003. The network is checked only after the token passes.
		String securityToken = Utils.getSecurityTokenFromPreference();
		if (TextUtils.isEmpty(securityToken)) {
			prepareAndSendResponse(Utils.prepareError(9003));
		} else if (!Utils.isNetworkAvailable()) {
			prepareAndSendResponse(Utils.prepareError(9000));
		} else {
			//Network call
			if (mGsonRequest != null) {
				mGsonRequest.execute();
			}
		}
	}
	
	@Override
	protected void onError(KSError error) {
		prepareAndSendResponse(error);
	}
	
	@Override
	public void onResponse(Object response) {
		super.onResponse(response);
		// Cast to the response class set in the constructor; afterwards only base-type fields are
		// read.
		KSBaseNetworkResponse tourResponse = (KSCommonNetworkResponse) response;
		
		if (tourResponse.isSuccess()) {
			prepareAndSendResponse(null);
		} else {
			KSError error;
			// A non-empty server message becomes the description of the 9002 error. Otherwise the
			// default 9002 error is used, and either way the server's error code is copied onto it
			// below.
			if (!TextUtils.isEmpty(tourResponse.getMessage())) {
				//Check if server sending any error description.
				error = Utils.prepareError(9002, tourResponse.getMessage());
				KSLogger.i(KSTelmetiaTouringAcknowledgementAPI.class, TAG, tourResponse.getMessage());
			} else {
				error = Utils.prepareError(9002);
			}
			
			//Sending error code to check server error.
			Utils.setAPIErrorCode(error, tourResponse.getErrorCode());
			
			prepareAndSendResponse(error);
		}
	}
	
	/**
	 * On success the response carries the serial number from the model and no error. On failure it
	 * carries the error and no serial number.
	 */
	private void prepareAndSendResponse(KSError error) {
		KSTelmetiaTourAcknowledgeResponse lockTourResponse = new KSTelmetiaTourAcknowledgeResponse();
		if (error == null) {
			lockTourResponse.setReaderSerialNumber(mTelmetiaTourAcknowlegementModel.getLockSerialNumber());
			lockTourResponse.setSuccess(true);
		} else {
			lockTourResponse.setSuccess(false);
			lockTourResponse.setError(error);
		}
		mCallback.onResponse(lockTourResponse);
	}
}
