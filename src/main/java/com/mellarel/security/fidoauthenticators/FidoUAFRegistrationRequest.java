/*
 * Parses a registration request: the superclass reads the header and policy, then the challenge
 * and username are read and must be non-empty. process() filters the available authenticators
 * through the policy and lets the user pick one. It then asks the ASM to register with it and
 * turns the ASM reply into a JSON array of registration responses, wrapped in a
 * FidoUAFOperationResponse. Errors raised inside the stream are mapped to UAF error codes by
 * MapASMErrorToUAFErrors.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.functions.Func2;

class FidoUAFRegistrationRequest extends FidoUAFRequestWithPolicy
{
    private static final Logger LOG = LoggerFactory.getLogger(FidoUAFRegistrationRequest.class);

    final String challenge;
    final String userName;

    /**
     * The superclass parses the header and the policy first, so their errors are thrown before the
     * challenge is checked.
     */
    FidoUAFRegistrationRequest(JSONWrapper jObject) throws FidoUAFException {
        super(jObject);

        var ch = jObject.get("challenge").asString();
        if (ch == null || ch.isEmpty()) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "challenge is null or empty");
        }
        var un = jObject.get("username").asString();
        if (un == null || un.isEmpty()) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "userName is empty");
        }

        challenge = ch;
        userName = un;
    }

    @Override
    public Observable process(FidoASM fidoASM,
                              List availableAuthenticators,
                              final Context appContext,
                              final TitleAndDescription desc,
                              String apkName)
    {
        final var suitableAuthenticators = evaluatePolicy(availableAuthenticators);

        // When no authenticator passes the policy, the result is a single
        // NO_SUITABLE_AUTHENTICATOR response and no dialog is shown.
        if (suitableAuthenticators.size() == 0) {
            return Observable.just(new FidoUAFOperationResponse(FidoUAFErrorCode.NO_SUITABLE_AUTHENTICATOR, null));
        }

        return getChosenAuthenticator(suitableAuthenticators, appContext).flatMap(new Func1<FidoAuthenticatorMetadata, Observable<FidoUAFOperationResponse>>() {
            @Override
            public Observable<FidoUAFOperationResponse> call(FidoAuthenticatorMetadata authentication) {
                // A null selection is reported as USER_CANCELLED.
                if (authentication == null) {
                    return Observable.just(new FidoUAFOperationResponse(FidoUAFErrorCode.USER_CANCELLED, "User cancelled two factor selection"));
                }

                List<Observable<JSONObject>> repeatedRegistrations = new ArrayList<>();
                // The ASM index comes from the first authenticator in the full available list with
                // the chosen aaid; it stays -1 when none shares it.
                short devIndex = -1;
                var authenticatorList = (List<FidoAuthenticatorMetadata>) availableAuthenticators;
                for (var a : authenticatorList) {
                    if (a.aaid.equals(authentication.aaid)) {
                        devIndex = a.asmAuthenticatorInfo.authenticatorIndex;
                        break;
                    }
                }


                if (header.resolvedAppID == null) {
                    LOG.error("App ID is unexpectedly null");
                    return Observable.just(new FidoUAFOperationResponse(FidoUAFErrorCode.PROTOCOL_ERROR, "App ID is unexpectedly null"));
                }

                // Combines the resolved app ID, the challenge, the caller's facet ID and a channel
                // binding into the final challenge parameters.
                var fcParams = new FidoUAFFinalChallengeParams(
                                    header.resolvedAppID,
                                    challenge,
                                    FidoEngine.getApplicationFacetId(appContext, apkName),
                                    new FidoUAFChannelBinding());
                // The parameters are serialized to JSON, encoded as UTF-8 and then URL-safe
                // base64; the same string goes both into the ASM message and into the response
                // built below.
                var fcParamsBase64 = Base64.encodeBase64UrlSafe(fcParams.toJson().toString().getBytes(FidoAssertionBuilder.UTF8));

                // Uses the first attestation type the chosen authenticator lists, so that array
                // must have at least one entry.
                var message = new FidoASMRegisterIn(
                                    header.resolvedAppID,
                                    userName,
                                    fcParamsBase64,
                                    (short) authentication.attestationTypes[0]);
                // get the asm to register with authenticator
                var regOperation = new FidoASMRegisterRequest(
                                            FidoASM.VERSION,
                                            devIndex,
                                            message,
                                            header.exts);
                // Each ASM reply's responseData is parsed into one registration assertion.
                // Exceptions.propagate rethrows the checked FidoUAFException unchecked, so it
                // reaches the subscriber through onError.
                repeatedRegistrations.add(regOperation.process(fidoASM, appContext, desc)
                        .map(new Func1<FidoASMResponse, JSONObject>()
                        {
                            @Override
                            public JSONObject call(FidoASMResponse raw) {
                                try {
                                    var source = new JSONWrapper(raw.responseData);
                                    return new FidoUAFRegistrationResponse(header, new FidoUAFRegistrationAssertion[]{new FidoUAFRegistrationAssertion(source)}, fcParamsBase64).toJson();
                                } catch (FidoUAFException e) {
                                    throw Exceptions.propagate(e);
                                }
                            }
                        }));

                // concat runs the registrations in order, reduce gathers their JSON objects into
                // one JSONArray, and map wraps that array as the result.
                return Observable.concat(repeatedRegistrations)
                        .reduce(new JSONArray(), new Func2<JSONArray, JSONObject, JSONArray>() {
                            @Override
                            public JSONArray call(JSONArray jsonArray, JSONObject jsonObject) {
                                jsonArray.put(jsonObject);
                                return jsonArray;
                            }
                        })
                        .map(new Func1<JSONArray, FidoUAFOperationResponse>() {
                            @Override
                            public FidoUAFOperationResponse call(JSONArray fidoUAFRegistrationResponses) {
                                // This isn't perfect, as if there is more than one, we should probably go and look at all of them
                                // Perhaps a better implementation serializes each one individually.
                                // For the moment, the implementation seems to only allow for one.
                                if (fidoUAFRegistrationResponses.length() > 1) {
                                    throw new FatalError("How can there be more than one assertion?");
                                }
                                // The message is the array's string form, so one registration
                                // gives "[{...}]" with NO_ERROR and no error description.
                                return new FidoUAFOperationResponse(FidoUAFErrorCode.NO_ERROR, fidoUAFRegistrationResponses.toString(), null);
                            }})
                        .lift(MapASMErrorToUAFErrors.getInstance());
            }});
    }
}
