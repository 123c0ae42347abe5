/*
 * Entry points that turn FIDO UAF requests into reply intents or operation responses.
 * setupAuthenticators is meant to run first to register the BouncyCastle provider. After that,
 * handleIntent sends an incoming intent to the UAF client when it has a "UAFIntentType" extra, to
 * ASM processing when it has only a "message" extra, and otherwise answers with an empty intent.
 * Each handler returns an Observable that does its work only when subscribed and emits one reply
 * intent. Failures become error codes or ASM status values inside that intent rather than
 * Observable errors, except when a UAF_OPERATION message is not valid JSON. handleFidoUAFJson runs
 * a raw UAF JSON string straight through the client, using persistence supplied by the caller.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.Security;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;

/**
 * 1. setupAuthenticators
 * 2. handleIntent or handleFidoUAFJson
 */
public class FidoAuthenticatorsHelpers {
    private static final Logger LOG = LoggerFactory.getLogger(FidoAuthenticatorsHelpers.class);
    /**
     * Title and description used by the UAF_OPERATION and ASM paths, which have no caller-supplied
     * text.
     */
    private static final TitleAndDescription DEFAULT_TITLE_AND_DESCRIPTION = new TitleAndDescription("Site", "Enter authentication");

    /**
     * Call this once before either handler. The removal is needed because Security.addProvider
     * does nothing when a provider with the same name is already installed.
     */
    public static void setupAuthenticators() {
        // Replace any BouncyCastle provider already in place with this one.
        Security.removeProvider("BC");
        // addProvider appends the provider at the lowest preference position, so it is picked only
        // when a lookup names "BC" or no earlier provider offers the algorithm.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Function to handle a string that contains a full UAF JSON.
     */
    @NonNull
    public static Observable<FidoUAFOperationResponse> handleFidoUAFJson(
        @NonNull String fidoJson,
        @NonNull Context context,
        @NonNull FidoASMPersistence persistence,
        @Nullable TitleAndDescription titleAndDescription,
        @NonNull String appName) {
        // The facet ID comes from this app's own package, while handleIntent uses the appName
        // argument. Every call builds a new ASM and client; no state is kept between calls.
        FidoASM asm = new FidoASM(FidoEngine.getApplicationFacetId(context, context.getPackageName()), context, persistence);
        FidoUAFClient client = new FidoUAFClient(asm);
        // Returns the client's Observable unchanged, so its errors reach the caller as onError
        // rather than as error codes.
        return client.PerformOperation(fidoJson, null/*no channel binding*/, context, /*skip trusted facet validation*/true, titleAndDescription, appName);
    }

    /**
     * Handle a FIDO intent, either a UAF client request or an ASM request.
     * @param intent The original intent
     * @param context The app context
     * @param appName The package name used to compute the facet ID
     * @return an Observable Intent that will be sent to the calling app.
     * @throws Exception
     */
    @NonNull
    public static Observable<Intent> handleIntent(@NonNull Intent intent, Context context, @NonNull String appName) throws Exception {
        LOG.debug("handleIntent");
        // ASM state for intent requests always comes from JSONFileFidoASMPersistence, whatever
        // persistence handleFidoUAFJson callers use.
        FidoASM asm = new FidoASM(FidoEngine.getApplicationFacetId(context, appName), context, new JSONFileFidoASMPersistence());
        // "UAFIntentType" takes precedence: an intent carrying both extras is treated as a UAF
        // client request, and its "message" is read there.
        String uafIntentType = intent.getStringExtra("UAFIntentType");
        if (uafIntentType != null) {
            return handleUAFIntentRequest(uafIntentType, intent, new FidoUAFClient(asm), context, appName);
        } else {
            final String messageJsonString = intent.getStringExtra("message");
            if (messageJsonString != null) {
                return handleASMRequest(messageJsonString, asm, DEFAULT_TITLE_AND_DESCRIPTION, context);
            }
        }
        // Get (return) empty intent
        return Observable.just(new Intent());
    }

    /**
     * Nothing runs until subscription, and each subscription repeats the work. A type outside the
     * three handled cases emits nothing, because the switch has no default branch.
     */
    private static Observable handleUAFIntentRequest(final String uafIntentType, final Intent intent, final FidoUAFClient client, final Context context, final String appName) {
        return Observable.create(new Observable.OnSubscribe<Intent>() {

            @Override
            public void call(final Subscriber<? super Intent> subscriber) {
                switch (uafIntentType) {
                    case "CHECK_POLICY":
                        // CHECK_POLICY first fetches the available authenticators, then checks the
                        // policy in the request's uafProtocolMessage against them.
                        client.getAvailableAuthenticators().subscribe(new Subscriber<List<FidoAuthenticatorMetadata>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error reply carries only the extracted error code; no
                                // UAFIntentType is set, unlike the success reply.
                                subscriber.onNext(getReturnIntent(null, FidoUAFException.extractErrorCode(e), null));
                            }

                            @Override
                            public void onNext(List<FidoAuthenticatorMetadata> authenticatorMetadatas) {
                                String msg = new JSONWrapper(intent.getStringExtra("message")).get("uafProtocolMessage").asString();
                                // A missing uafProtocolMessage is answered with PROTOCOL_ERROR
                                // without consulting the client.
                                FidoUAFErrorCode rc = msg == null ?
                                    FidoUAFErrorCode.PROTOCOL_ERROR : client.CheckPolicy(msg, authenticatorMetadatas, context, appName);
                                subscriber.onNext(getReturnIntent("CHECK_POLICY_RESULT", rc, null));
                            }

                        });
                        break;

                    case "DISCOVER":
                        client.getAvailableAuthenticators().subscribe(new Subscriber<List<FidoAuthenticatorMetadata>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriber.onNext(getReturnIntent(null, FidoUAFException.extractErrorCode(e), null));
                            }

                            @Override
                            public void onNext(List<FidoAuthenticatorMetadata> strings) {
                                // Built here rather than with getReturnIntent because the
                                // discovery reply carries "discoveryData" instead of a "message"
                                // extra.
                                Intent returnIntent = new Intent("org.fidoalliance.intent.FIDO_OPERATION");
                                try {
                                    final JSONObject jsonObject = new JSONObject();
                                    // Advertises UAF protocol versions 1.0 and 1.1 and reports
                                    // client version 1.0.
                                    jsonObject.put("supportedUAFVersions", FidoVersion.toJsonArray(new FidoVersion[]{new FidoVersion(1, 0), new FidoVersion(1, 1)}));
                                    jsonObject.put("clientVendor", "Gallagher");
                                    jsonObject.put("clientVersion", new FidoVersion(1, 0).toJson());
                                    jsonObject.put("availableAuthenticators", FidoAuthenticatorMetadata.toJsonArray(strings));

                                    returnIntent.putExtra("UAFIntentType", "DISCOVER_RESULT");
                                    returnIntent.putExtra("discoveryData", jsonObject.toString());
                                    returnIntent.putExtra("errorCode", FidoUAFErrorCode.NO_ERROR.value);
                                } catch (JSONException e) {
                                    LOG.error("handleUafIntentRequest Discover onNextError", e);
                                    // If any put above fails, the extras at 125–126 are never set,
                                    // so this reply carries only PROTOCOL_ERROR and no
                                    // UAFIntentType.
                                    returnIntent.putExtra("errorCode", FidoUAFErrorCode.PROTOCOL_ERROR.value);
                                }
                                subscriber.onNext(returnIntent);
                            }
                        });
                        break;
                    case "UAF_OPERATION":
                        // Channel binding is passed on as-is and may be null when the extra is
                        // absent.
                        String channelBinding = intent.getStringExtra("channelBinding");
                        String messageJsonString = intent.getStringExtra("message");
                        String extractedUafProtocolMessage = null;
                        if (messageJsonString != null) {
                            try {
                                final JSONObject uafIntentMessageJson = new JSONObject(messageJsonString);
                                // optString returns an empty string, not null, when the key is
                                // missing. So the value stays null only when the "message" extra
                                // itself is absent, which is the case answered at 168.
                                extractedUafProtocolMessage =
                                    uafIntentMessageJson.optString("uafProtocolMessage");
                            } catch (JSONException e) {
                                // Invalid JSON is the one failure sent as onError rather than as a
                                // reply intent.
                                subscriber.onError(e);
                                return;
                            }
                        }
                        if (extractedUafProtocolMessage != null) {
                            client.PerformOperation(extractedUafProtocolMessage, channelBinding, context, /*trusted facet validation*/false, DEFAULT_TITLE_AND_DESCRIPTION, appName).subscribe(new Subscriber<FidoUAFOperationResponse>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Client failures are mapped to an error code, with no
                                    // protocol message.
                                    subscriber.onNext(getReturnIntent("UAF_OPERATION_RESULT", FidoUAFException.extractErrorCode(e),
                                        null));
                                }

                                @Override
                                public void onNext(final FidoUAFOperationResponse response) {
                                    // The response's own error code and message are forwarded, so
                                    // a response can report an error without taking the onError
                                    // path.
                                    subscriber.onNext(getReturnIntent("UAF_OPERATION_RESULT", response.errorCode, response.message));
                                }
                            });
                        } else {
                            subscriber.onNext(getReturnIntent("UAF_OPERATION_RESULT", FidoUAFErrorCode.PROTOCOL_ERROR, null));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Every reply built here carries "errorCode" and a "message" extra holding a JSON object. For
     * example, ("UAF_OPERATION_RESULT", PROTOCOL_ERROR, null) yields the message "{}". A null type
     * leaves "UAFIntentType" unset.
     */
    private static Intent getReturnIntent(final String uafIntentType, final FidoUAFErrorCode errorCode, final String returnMessage) {
        Intent returnIntent = new Intent("org.fidoalliance.intent.FIDO_OPERATION");
        returnIntent.putExtra("errorCode", errorCode.value);
        if (uafIntentType != null) {
            returnIntent.putExtra("UAFIntentType", uafIntentType);
        }
        final JSONObject returnMessageJson = new JSONObject();
        try {
            if (returnMessage != null) {
                returnMessageJson.put("uafProtocolMessage", returnMessage);
            }
            // put can only throw on the uafProtocolMessage entry; when it does, the intent is
            // returned without a "message" extra.
            returnIntent.putExtra("message", returnMessageJson.toString());
        } catch (JSONException e) {
            LOG.error("sendReturnIntent", e);
        }
        return returnIntent;
    }

    /**
     * Parses the ASM request, processes it and emits one intent whose "message" is the serialized
     * ASM response. Every path, including errors, emits exactly one intent.
     */
    private static Observable handleASMRequest(final String asmRequestInJson, final FidoASM asm, final TitleAndDescription titleAndDescription, final Context context) {
        return Observable.create(new Observable.OnSubscribe<Intent>() {

            @Override
            public void call(final Subscriber<? super Intent> subscriber) {
                // Created once per subscription and shared by the callbacks below, which only set
                // its "message" extra.
                final Intent responseIntent = new Intent("org.fidoalliance.intent.FIDO_OPERATION");
                try {
                    // A parse failure reported as FidoASMException is answered at 240 with the
                    // exception's own status code and response data.
                    FidoASMRequest asmRequest = FidoASMRequest.parse(new JSONWrapper(asmRequestInJson));
                    asmRequest.process(asm, context, titleAndDescription).subscribe(new Subscriber<FidoASMResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            LOG.error("handleASMRequest.onError", e);
                            try {
                                // Processing errors collapse to UAF_ASM_STATUS_ERROR with no
                                // response data.
                                responseIntent.putExtra("message",
                                    new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null).toJson().toString());
                            } catch (JSONException e1) {
                                // should never happen because this is from some hardcoded value.
                                LOG.error("handleASMRequest JSONException serializing hardcoded value", e1);
                            }
                            subscriber.onNext(responseIntent);
                        }

                        @Override
                        public void onNext(FidoASMResponse asmResponse) {
                            try {
                                // If the real response cannot be serialized, the generic error
                                // status is sent in its place.
                                responseIntent.putExtra("message", asmResponse.toJson().toString());
                            } catch (JSONException e) {
                                LOG.error("handleASMRequest.onNext JSONException", e);
                                try {
                                    responseIntent.putExtra("message",
                                        new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null).toJson().toString());
                                } catch (JSONException e1) {
                                    // should never happen because this is from some hardcoded value.
                                    LOG.error("handleASMRequest JSONException serializing hardcoded value", e1);
                                }
                            }
                            subscriber.onNext(responseIntent);
                        }
                    });
                } catch (FidoASMException e) {
                    LOG.error("handleASMRequest JSONException", e);
                    try {
                        responseIntent.putExtra("message", new FidoASMResponse(e.statusCode, e.responseData).toJson().toString());
                    } catch (JSONException jsonException) {
                        // should never happen because this is from some hardcoded value.
                        LOG.error("handleASMRequest JSONException serializing hardcoded value", jsonException);
                    }
                    subscriber.onNext(responseIntent);
                } catch (Exception e) {
                    // Any other exception is logged and answered with UAF_ASM_STATUS_ERROR.
                    LOG.error("oh dear", e);
                    try {
                        responseIntent.putExtra("message",
                            new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null).toJson().toString());
                    } catch (JSONException e1) {
                        // should never happen because this is from some hardcoded value.
                        LOG.error("handleASMRequest JSONException serializing hardcoded value", e1);
                    }
                    subscriber.onNext(responseIntent);
                }
            }
        });
    }
}
