package com.mellarel.security.fidoauthenticators;

import com.dalteza.fusionapplication.R;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;

/**
 * Intent-based (UAF-specified) activity to handle interactions between FIDO libraries and FIDO Authenticators in
 * Intent mode.
 *
 * This activity may optionally take a UAFIntentType parameter as an argument, with following possible values:
 *       * DISCOVER
 *       * UAF_OPERATION
 *       * CHECK_POLICY
 * If it is not provided, it will check for a 'message' parameter, and assume that it contains a message destined
 * for the local device ASM.
 */
public class FidoActivity extends AppCompatActivity {
	private static final Logger LOG = LoggerFactory.getLogger(FidoActivity.class);

	/**
	 * Used for every request because the incoming Intent carries no relying-party title or
	 * description.
	 */
	private static final TitleAndDescription DEFAULT_TITLE_AND_DESCRIPTION =
			new TitleAndDescription("Site", "Enter authentication");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fido_host);
		// Runs before handleIntent so authenticator setup comes before the ASM and client are
		// built from this request.
		FidoAuthenticatorsHelpers.setupAuthenticators();

		Intent intent = getIntent();
		// A failure here is logged and the activity is finished without a result, so the
		// caller sees RESULT_CANCELED.
		try {
			handleIntent(intent);
		} catch(Exception e) {
			LOG.error("handleIntent failed", e);
			finish();
		}
	}

	/**
	 * If neither a UAFIntentType nor a message extra is present, nothing is returned and the
	 * activity is not finished.
	 */
	public void handleIntent(@NonNull Intent intent) throws Exception {
		LOG.debug("handleIntent");

		// Set up a new ASM and UAFClient
		String facet = FidoEngine.getApplicationFacetId(this, getCallingPackage());
		FidoASM asm = new FidoASM(facet, this, new JSONFileFidoASMPersistence());

		final String uafIntentType = intent.getStringExtra("UAFIntentType");
		if (uafIntentType != null) {
			final FidoUAFClient uafClient = new FidoUAFClient(asm);
			handleUAFIntentRequest(uafIntentType, intent, uafClient, getCallingPackage());
		} else {
			// UAF intentType wasn't specified. See if there's an ASM message
			final String asmMessage = intent.getStringExtra("message");
			if (asmMessage != null) {
				handleASMRequest(asmMessage, asm, DEFAULT_TITLE_AND_DESCRIPTION);
			}
		}
	}

	/**
	 * Responds to intent-based UAF interactions.
	 *
	 * @param uafIntentType Any of the UAF Intent types already defined
	 * @param intent The original Intent that this Activity was invoked with
	 * @param uafClient A UAFClient, used to parse UAF interactions
	 * @param packageName The name of the package that sent this intent
	 */
	private void handleUAFIntentRequest(final String uafIntentType, final Intent intent, final FidoUAFClient uafClient, final String packageName) throws JSONException {
		// Unknown intent types finish without setResult, so the caller sees RESULT_CANCELED.
		switch(uafIntentType) {
			case "DISCOVER":
				uafClient.getAvailableAuthenticators().subscribe(new Subscriber<List<FidoAuthenticatorMetadata>>() {
					@Override public void onCompleted() {}
					@Override public void onError(Throwable e) {
						// Errors are returned with no UAFIntentType extra, because null is passed.
						sendReturnIntent(null, FidoUAFException.extractErrorCode(e), null);
					}

					@Override
					public void onNext(List<FidoAuthenticatorMetadata> metadata) {
						// Built here rather than in sendReturnIntent because the response carries
						// discoveryData instead of a message.
						Intent responseIntent = new Intent("org.fidoalliance.intent.FIDO_OPERATION");
						responseIntent.putExtra("componentName", getComponentName().flattenToString());
						try {
							JSONObject discoveryData = new JSONObject();
							discoveryData.put("supportedUAFVersions", FidoVersion.toJsonArray(new FidoVersion[] { new FidoVersion(1, 0), new FidoVersion(1, 1) }));
							discoveryData.put("clientVendor", "Gallagher");
							discoveryData.put("clientVersion", new FidoVersion(1, 0).toJson());
							discoveryData.put("availableAuthenticators", FidoAuthenticatorMetadata.toJsonArray(metadata));
							responseIntent.putExtra("UAFIntentType", "DISCOVER_RESULT");
							responseIntent.putExtra("discoveryData", discoveryData.toString());
							// If the JSON build throws, the catch overwrites errorCode with
							// PROTOCOL_ERROR. UAFIntentType and discoveryData are then absent,
							// because they are put only after the JSON is built.
							responseIntent.putExtra("errorCode", FidoUAFErrorCode.NO_ERROR.value);
						} catch (JSONException e) {
							LOG.error("handleUafIntentRequest Discover onNextError", e);
							responseIntent.putExtra("errorCode", FidoUAFErrorCode.PROTOCOL_ERROR.value);
						}
						setResult(RESULT_OK, responseIntent);
						finish();
					}
				});
				break;
			case "UAF_OPERATION":
				final String channelBinding = intent.getStringExtra("channelBinding");
				final String message = intent.getStringExtra("message");
				// A malformed message throws JSONException out of this method and onCreate logs
				// it and finishes. optString gives "" rather than null when the key is missing, so only an
				// absent message extra reaches PROTOCOL_ERROR.
				final String uafMessage = (message != null) ? (new JSONObject(message)).optString("uafProtocolMessage") : null;
				final boolean skipTrustedFacetValidation = false;
				if (uafMessage == null) {
					sendReturnIntent("UAF_OPERATION_RESULT", FidoUAFErrorCode.PROTOCOL_ERROR, null);
				} else {
					uafClient.PerformOperation(uafMessage, channelBinding, this, skipTrustedFacetValidation, DEFAULT_TITLE_AND_DESCRIPTION, packageName).subscribe(new Subscriber<FidoUAFOperationResponse>() {
						@Override public void onCompleted() { }
						@Override public void onError(Throwable e) { sendReturnIntent("UAF_OPERATION_RESULT", FidoUAFException.extractErrorCode(e), null); }
						@Override public void onNext(FidoUAFOperationResponse response) {
							sendReturnIntent("UAF_OPERATION_RESULT", response.errorCode, response.message);
						}
					});
				}
				break;
			case "CHECK_POLICY":
				uafClient.getAvailableAuthenticators().subscribe(new Subscriber<List<FidoAuthenticatorMetadata>>() {
					@Override public void onCompleted() { }
					@Override public void onError(Throwable e) { sendReturnIntent(null, FidoUAFException.extractErrorCode(e), null); }

					@Override
					public void onNext(List<FidoAuthenticatorMetadata> metadata) {
						String message = (new JSONWrapper(intent.getStringExtra("message"))).get("uafProtocolMessage").asString();
						final FidoUAFErrorCode result = (message == null)
								? FidoUAFErrorCode.PROTOCOL_ERROR
								: uafClient.CheckPolicy(message, metadata, FidoActivity.this, packageName);
						sendReturnIntent("CHECK_POLICY_RESULT", result, null);
					}
				});
				break;
			default:
				finish();
				return;
		}
	}

	/** Return an intent of uafIntentType to our caller, containing the given message and errorCode */
	private void sendReturnIntent(String uafIntentType, FidoUAFErrorCode errorCode, String message) {
		Intent response = new Intent("org.fidoalliance.intent.FIDO_OPERATION");
		response.putExtra("componentName", getComponentName().flattenToString());
		response.putExtra("errorCode", errorCode.value);
		if (uafIntentType != null) {
			  response.putExtra("UAFIntentType", uafIntentType);
		}
		JSONObject messageBody = new JSONObject();
		try {
			if (message != null) {
				messageBody.put("uafProtocolMessage", message);
			}
			response.putExtra("message", messageBody.toString());
		} catch (JSONException e) {
			LOG.error("sendReturnIntent", e);
		}
		setResult(RESULT_OK, response);
		finish();
	}

	/**
	 * Parse and handle a request in the FIDO ASM protocol
	 *
	 * @param rawMessage           The request as received from an Intent, parsed as a JSONWrapper.
	 * @param asm                  The current ASM
	 * @param titleAndDescription  Describes the relying party which a request will be sent to, for
	 *                             presentation to the user
	 */
	private void handleASMRequest(String rawMessage, FidoASM asm, TitleAndDescription titleAndDescription) {
		// ASM responses carry no componentName or errorCode extras; the status travels inside the
		// message JSON.
		final Intent responseIntent = new Intent("org.fidoalliance.intent.FIDO_OPERATION");
		try {
			JSONWrapper message = new JSONWrapper(rawMessage);
			FidoASMRequest asmRequest = FidoASMRequest.parse(message);
			asmRequest.process(asm, this, titleAndDescription).subscribe(new Subscriber<FidoASMResponse>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					LOG.error("handleASMRequest.onError", e);
					try {
						// Any error from processing is reported to the caller as
						// UAF_ASM_STATUS_ERROR with no response data.
						responseIntent.putExtra("message", (new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null)).toJson().toString());
					} catch (JSONException e1) {
						LOG.error("handleASMRequest JSONException serializing hardcoded value", e1);
					}
					FidoActivity.this.setResult(RESULT_OK, responseIntent);
					FidoActivity.this.finish();
				}

				@Override
				public void onNext(FidoASMResponse asmResponse) {
					try {
						responseIntent.putExtra("message", asmResponse.toJson().toString());
					} catch (JSONException e) {
						LOG.error("handleASMRequest.onNext JSONException", e);
						try {
							responseIntent.putExtra("message", (new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null)).toJson().toString());
						} catch (JSONException e1) {
							LOG.error("handleASMRequest JSONException serializing hardcoded value", e1);
						}
					}
					FidoActivity.this.setResult(RESULT_OK, responseIntent);
					FidoActivity.this.finish();
				}
			});
		} catch (FidoASMException e) {
			LOG.error("handleASMRequest JSONException", e);
			try {
				responseIntent.putExtra("message",
						(new FidoASMResponse(e.statusCode, e.responseData)).toJson().toString());
			} catch (JSONException e1) {
				LOG.error("handleASMRequest JSONException serializing hardcoded value", e1);
			}
			setResult(RESULT_OK, responseIntent);
			finish();
		} catch (Exception e) {
			LOG.error("oh dear", e);
			try {
				responseIntent.putExtra("message", (new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null)).toJson().toString());
			} catch (JSONException e1) {
				LOG.error("handleASMRequest JSONException serializing hardcoded value", e1);
			}
			setResult(RESULT_OK, responseIntent);
			finish();
		}
	}
}
