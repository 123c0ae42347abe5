/*
 * Connects the app to FIDO UAF authenticators. It registers, authenticates and deregisters
 * credentials, sending the three *_GGL AAIDs through FidoAuthenticatorsHelpers.handleFidoUAFJson
 * and every other AAID through NokNokFidoWrapper.processFidoRequest. Each registered credential is
 * stored in the Database as its credential id, app ID, AAID and key ID, and the class also acts as
 * the FidoASMPersistence store that those helpers read and write. A static BehaviorSubject carries
 * credential availability, and register and deregister push a fresh value when they complete.
 * Static helpers convert between a compact FidoTag TLV format and UAF JSON messages, and every
 * database access opens and closes its own Database.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.fidoauthenticators.FidoASMPersistence;
import com.mellarel.security.fidoauthenticators.FidoASMPersistenceAppRegistration;
import com.mellarel.security.fidoauthenticators.FidoAuthenticatorsHelpers;
import com.mellarel.security.fidoauthenticators.FidoUAFErrorCode;
import com.mellarel.security.fidoauthenticators.FidoUAFOperationResponse;
import com.mellarel.security.fidoauthenticators.TitleAndDescription;
import com.mellarel.security.libtlv.Tlv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

/**
 * Implements both the service API and the ASM persistence API, so it passes itself as the
 * persistence argument whenever it calls handleFidoUAFJson.
 */
class DefaultFidoService implements FidoService, FidoASMPersistence {

    @NonNull
    private static final Logger LOG = LoggerFactory.getLogger(DefaultFidoService.class);

    /**
     * AAID strings compared against a request's first accepted AAID and against stored credential
     * AAIDs. SILENT_GGL, FINGERPRINT_GGL and PIN_GGL pick the handleFidoUAFJson route, and any
     * other value goes to processFidoRequest.
     */
    private static final String SILENT_NOKNOK = "0041#A002";
    /**
     * Package-visible, and used as the fallback AAID when a flags policy matches no registered
     * credential.
     */
    static final String SILENT_GGL = "0041#A003";
    private static final String FINGERPRINT_GGL = "0041#A004";
    private static final String PIN_GGL = "0041#A006";

    /**
     * Static, so every instance publishes to and reads the same stream. BehaviorSubject replays
     * the latest value to new subscribers, and nothing is emitted until a register or deregister
     * first completes.
     */
    @NonNull
    private static final BehaviorSubject<FidoService.CredentialAvailability> mCredentialAvailabilitySubject = BehaviorSubject.create();

    @NonNull
    private final Context mContext;
    @NonNull
    private final ApplicationState mApplicationState;
    @NonNull
    private final DatabaseOpener mDatabase;
    @NonNull
    private final TitleAndDescription.Provider mRegistrationDetailsProvider;
    @NonNull
    private final TitleAndDescription.Provider mAuthenticationDetailsProvider;

    /**
     * Only stores its collaborators; no database or authenticator work happens until a method is
     * called.
     */
    DefaultFidoService(@NonNull final Context context,
                       @NonNull final ApplicationState applicationState,
                       @NonNull final DatabaseOpener database,
                       @NonNull final TitleAndDescription.Provider registrationDetailsProvider,
                       @NonNull final TitleAndDescription.Provider authenticationDetailsProvider) {
        mContext = context;
        mApplicationState = applicationState;
        mDatabase = database;
        mRegistrationDetailsProvider = registrationDetailsProvider;
        mAuthenticationDetailsProvider = authenticationDetailsProvider;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Observable<CredentialAvailability> credentialAvailabilityChanged() {
        // only emit when the availability actually changes
        return mCredentialAvailabilitySubject
                .asObservable()
                .distinctUntilChanged();
    }

    /**
     * @inheritDoc
     */
    @Override
    @NonNull
    public Observable<FidoRegistrationResponse> register(@NonNull final byte[] credentialId,
                                                         @NonNull final String accountName,
                                                         @NonNull final List<FidoRegistrationRequest> registrations,
                                                         @Nullable final SecondFactorAuthenticationType authenticationType) {
        // Built once from the account name and shared by every request in the list.
        final TitleAndDescription registrationDetails = mRegistrationDetailsProvider.create(accountName);
        // Each request goes through flatMap, so with several registrations the responses come out
        // in whatever order the inner observables emit, not necessarily the input order.
        return Observable.from(registrations)
                .flatMap(new Func1<FidoRegistrationRequest, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(
                            final FidoRegistrationRequest fidoRegistrationRequest) {
                        final FidoAuthenticatorPolicy policy = fidoRegistrationRequest.getPolicy();
                        try {
                            // Force the policy to a single user verification type so it matches
                            // the chosen authenticator.
                            // UAF user verification flags: 512 none, 2 fingerprint, 4 passcode.
                            if (policy.canUseSilentAuthenticator()) {
                                // Silent wins when the policy allows both kinds of authenticator.
                                fidoRegistrationRequest.forcePolicyAuthType(512);
                            } else if (policy.canUseTwoFactorAuthenticator()) {
                                // A two-factor policy with no chosen type fails this request's
                                // stream rather than picking a method.
                                if (authenticationType == null) {
                                    return Observable.error(new FidoRegistrationException("Second factor authentication type required"));
                                }
                                // FINGERPRINT is sent as 2, and every other type is sent as 4.
                                fidoRegistrationRequest.forcePolicyAuthType(
                                        authenticationType == SecondFactorAuthenticationType.FINGERPRINT
                                                ? 2
                                                : 4);
                            } else {
                                // Reached only when the policy allows neither a silent nor a
                                // two-factor authenticator.
                                throw new FatalError("Passed policy cannot use single or second factor!");
                            }
                        } catch (JSONException e) {
                            return Observable.error(new FidoRegistrationException("Couldn't modify FIDO policy object"));
                        }
                        final JSONObject json = fidoRegistrationRequest.toJson();
                        // Wrap the request in a list and unescape slashes '\/'.
                        final String result = new JSONArray()
                                .put(json)
                                .toString()
                                .replace("\\/", "/");
                        // The response message is a JSON array, and only its first object is kept
                        // as the registration response.
                        return FidoAuthenticatorsHelpers.handleFidoUAFJson(result, mContext, DefaultFidoService.this, registrationDetails, mContext.getPackageName())
                                .flatMap(new Func1<FidoUAFOperationResponse, Observable<JSONObject>>() {
                                    @Override
                                    public Observable<JSONObject> call(final FidoUAFOperationResponse response) {
                                        try {
                                            return Observable.just(new JSONArray(response.message).getJSONObject(0));
                                        } catch (JSONException e) {
                                            return Observable.error(new FidoRegistrationException("Couldn't parse FIDO return object"));
                                        }
                                    }
                                });
                    }
                })
                .map(new Func1<JSONObject, FidoRegistrationResponse>() {
                    @Override
                    public FidoRegistrationResponse call(JSONObject response) {
                        try {
                            // The checked JSONException is rethrown unchecked through
                            // Exceptions.propagate so that map can fail the stream.
                            return new FidoRegistrationResponse(response);
                        } catch (JSONException e) {
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .flatMap(new Func1<FidoRegistrationResponse, Observable<FidoRegistrationResponse>>() {
                    @Override
                    public Observable<FidoRegistrationResponse> call(final FidoRegistrationResponse fidoRegistrationResponse) {

                        // Only the first assertion is examined; its value is base64url text that
                        // decodes to FidoTag TLV.
                        String assertion = fidoRegistrationResponse.getAssertion(0).getValue();
                        final String appId = fidoRegistrationResponse.getHeader().getAppId();

                        if (appId == null) {
                            return Observable.error(new FidoRegistrationException("Could not find app ID in credential JSON"));
                        }

                        // A null result means the decoded bytes did not parse as TLV, so the
                        // registration fails instead of being stored.
                        final Tlv<FidoTag> response = FidoTag.parse(Util.decodeBase64UrlSafe(assertion));
                        if (response == null) {
                            return Observable.error(new FidoRegistrationException("Unable to extract assertion from response"));
                        }
                        // The KRD block nests the AAID and KEYID tags that identify the new key on
                        // the authenticator.
                        final Tlv<FidoTag> krd = response.get(FidoTag.KRD);
                        final byte[] aaid = krd.get(FidoTag.AAID).getValue();
                        final byte[] keyId = krd.get(FidoTag.KEYID).getValue();
                        if (aaid == null || keyId == null) {
                            return Observable.error(new FidoRegistrationException("Unable to extract aaid or keyId from response"));
                        }

                        // The stored row links the caller's credentialId to appId, AAID and key
                        // ID. The deregister overloads later look credentials up by these ids and
                        // rebuild Dereg messages from these fields.
                        try (final Database database = mDatabase.openDatabase()) {
                            database.addFidoCredential(new Database.FidoCredential(credentialId, appId, aaid, keyId));
                        }

                        return Observable.just(fidoRegistrationResponse);
                    }
                }).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Runs only after every registration has succeeded, since an error
                        // anywhere ends the chain before completion. Availability is then read
                        // back from the database, not assumed.
                        mCredentialAvailabilitySubject.onNext(hasCredentials() ? CredentialAvailability.AVAILABLE : CredentialAvailability.UNAVAILABLE);
                    }
                });
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @Override
    public Observable<Void> deregister(final int credentialId) {
        // Any failure while opening or querying the database, checked or not, comes back as an
        // error observable rather than a thrown exception. The database is closed here, before the
        // returned observable is subscribed.
        try (Database database = mDatabase.openDatabase()) {
            return deregister(mapFidoCredentials(database.getFidoCredentials(credentialId)));
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @Override
    public Observable<Void> deregister(@NonNull final byte[] nativeCredentialId) {
        // Same as the int overload, but finds the stored credentials by the native credential id
        // bytes.
        try (Database database = mDatabase.openDatabase()) {
            return deregister(mapFidoCredentials(database.getFidoCredentials(nativeCredentialId)));
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * @param credentials the FIDO credentials to deregister
     * @return the observable which indicates the de-registration completion
     */
    @NonNull
    private Observable<Void> deregister(final List<FidoCredential> credentials) {
        // Collects one observable per credential; they are merged only when the returned
        // observable is subscribed. An empty list yields an empty merge, which just completes.
        final List<Observable<FidoCredential>> credentialOps = new ArrayList<>();
        for (final FidoCredential c : credentials) {
            String keyId = Util.encodeBase64UrlSafe(c.getKeyId());
            // Rebuilds the AAID string from the stored bytes using the platform default charset,
            // for both the switch and the message.
            String aaid = new String(c.getAaid());
            // Hand-built UAF 1.0 Dereg message naming this single authenticator by AAID and
            // base64url key ID, under the credential's stored app ID.
            String deregRequest = "[{\"header\":{\"op\":\"Dereg\",\"upv\":{\"major\":1,\"minor\":0},\"appID\":\""
                    + c.getAppId() + "\"},\"authenticators\":[{\"aaid\":\"" + aaid
                    + "\",\"keyID\":\"" + keyId + "\"}]}]";
            switch(aaid) {
                case SILENT_GGL:
                case FINGERPRINT_GGL:
                case PIN_GGL:
                    // Any result other than NO_ERROR maps to null. onNext below skips null, so
                    // that credential's database row is kept.
                    credentialOps.add(FidoAuthenticatorsHelpers
                                    .handleFidoUAFJson(deregRequest, mContext, DefaultFidoService.this, null, mContext.getPackageName())
                                    .map(new Func1<FidoUAFOperationResponse, FidoCredential>() {
                                        @Override
                                        public FidoCredential call(FidoUAFOperationResponse fidoUAFOperationResponse) {
                                            if (fidoUAFOperationResponse.errorCode == FidoUAFErrorCode.NO_ERROR) {
                                                return c;
                                            } else {
                                                return null;
                                            }
                                        }
                                    }));
                    break;
                default:
                    // For other AAIDs, wrapper failures become FidoDeregistrationException, and
                    // any emitted JSON counts as success for this credential.
                    credentialOps.add(NokNokFidoWrapper.processFidoRequest(mContext, deregRequest,
                            new Func2<String, FidoResult, Exception>() {
                                @Override
                                public Exception call(String errorMessage, FidoResult result) {
                                    return new FidoDeregistrationException(errorMessage, result);
                                }
                            }, null).map(new Func1<JSONObject, FidoCredential>() {
                        @Override
                        public FidoCredential call(JSONObject jsonObject) {
                            return c;
                        }
                    }));
            }
        }
        // merge outcomes
        return Observable.unsafeCreate(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                // merge runs all operations together. The first error is forwarded and ends the
                // merge, so rows already deleted for earlier successes stay deleted and the rest
                // remain.
                subscriber.add(Observable.merge(credentialOps)
                        .subscribe(new Subscriber<FidoCredential>() {
                            @Override
                            public void onCompleted() {
                                // Emits a single null Void as the completion signal, then
                                // publishes availability re-read from the database after the
                                // deletions.
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                                CredentialAvailability availability = hasCredentials() ? FidoService.CredentialAvailability.AVAILABLE : FidoService.CredentialAvailability.UNAVAILABLE;
                                mCredentialAvailabilitySubject.onNext(availability);
                            }

                            @Override
                            public void onError(Throwable error) {
                                subscriber.onError(error);
                            }

                            @Override
                            public void onNext(FidoCredential fidoJsonResult) {
                                // Null marks an authenticator-side failure, and that credential is
                                // left in the database.
                                if (fidoJsonResult == null) {
                                    return;
                                }
                                // Deletes by the credential's row id, opening and closing a
                                // separate Database for each success.
                                try (final Database database = mDatabase.openDatabase()) {
                                    database.deleteFidoCredential(fidoJsonResult.getCredentialId());
                                }
                            }
                        }));
            }
        });
    }

    /**
     * @inheritDoc
     */
    @Override
    @NonNull
    public Observable<String> authenticateForReader(@NonNull final String authenticationRequestsJson,
                                                    final int fidoProtocolVersion,
                                                    @NonNull final Reader reader) {
        try {
            final JSONArray requests = new JSONArray(authenticationRequestsJson);
            // Only the first request in the array supplies the header appID and challenge used in
            // the fcParams comparison.
            final JSONWrapper authenticationRequestDictionary = new JSONWrapper(requests.get(0));
            return authenticate(requests, fidoProtocolVersion, reader.getName())
                    // Drop fcParams from the response when it matches the expected value.
                    .map(new Func1<JSONObject, String>() {
                        @Override
                        public String call(final JSONObject response) {
                            // The single response object is re-wrapped as a one-element array, the
                            // shape the fcParams helper parses.
                            final String authenticationResponse = new JSONArray().put(response).toString();
                            JSONWrapper header = authenticationRequestDictionary.get("header");
                            final String appId = header.get("appID").asString();
                            final String challenge = authenticationRequestDictionary.get("challenge").asString();
                            if (appId != null && challenge != null) {
                                final String optimized = parseAuthenticationResponseForFcParamsOptimisation(mContext, authenticationResponse, challenge, appId);
                                // An empty string means fcParams was absent or didn't match, so
                                // the full response is sent unchanged.
                                if (!optimized.isEmpty()) {
                                    return optimized;
                                }
                            }
                            return authenticationResponse;
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Subscription must happen on the main thread. The authenticating flag
                            // stays raised while the chain is subscribed.
                            Util.verifyMainThread();
                            mApplicationState.setIsAuthenticating(true);
                        }
                    })
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            Util.verifyMainThread();
                            // Lowering the flag also requires the main thread, so the unsubscribe
                            // must occur there.
                            mApplicationState.setIsAuthenticating(false);
                        }
                    });
        } catch (JSONException e) {
            // Malformed request JSON returns an error observable before any subscription, so the
            // authenticating flag is never set.
            return Observable.error(e);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    @NonNull
    public Observable<JSONObject> authenticate(@NonNull final JSONArray authenticationRequests,
                                               int fidoProtocolVersion,
                                               @NonNull final String authenticationSourceName) {
        // generate action stopwatch
        final StopWatch stopWatch = new StopWatch(false);
        // Use JSONWrapper to do JSON parsing semantically.
        final JSONWrapper jsonWrapper = new JSONWrapper(authenticationRequests).get(0);

        // Deferred so that the main-thread check, the stopwatch start and the AAID extraction
        // happen at subscription time, not when the observable is built.
        return Observable.defer(new Func0<Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call() {
                Util.verifyMainThread();
                // start immediately as we may be in observable chain.
                stopWatch.start();

                // The first accepted AAID in the policy selects the authenticator.
                final JSONWrapper aaidJson = jsonWrapper.get("policy").get("accepted").get(0).get(0).get("aaid").get(0);
                // A missing level anywhere along this path shows up as a null string, which is the
                // case handled next.
                final String authenticatorChosen = aaidJson.asString();

                // if aaid is null we aren't using the correct request format:
                if (authenticatorChosen == null) {
                    return Observable.error(new FidoAuthenticationException("Unable to extract aaid from request"));
                }

                final TitleAndDescription authenticationDetails =
                        mAuthenticationDetailsProvider.create(authenticationSourceName);

                // The three *_GGL AAIDs go through handleFidoUAFJson with this service as
                // persistence. Every other AAID, SILENT_NOKNOK included, goes to
                // processFidoRequest.
                switch(authenticatorChosen) {
                    case SILENT_GGL:
                    case FINGERPRINT_GGL:
                    case PIN_GGL:
                        return FidoAuthenticatorsHelpers.handleFidoUAFJson(authenticationRequests.toString(), mContext, DefaultFidoService.this, authenticationDetails, mContext.getPackageName())
                                .flatMap(new Func1<FidoUAFOperationResponse, Observable<JSONObject>>() {
                                    @Override
                                    public Observable<JSONObject> call(FidoUAFOperationResponse fidoUAFOperationResponse) {
                                        try {
                                            // As in register, the reply message is a JSON array
                                            // and its first object is the authentication response.
                                            return Observable.just(new JSONArray(fidoUAFOperationResponse.message).getJSONObject(0));
                                        } catch (JSONException e) {
                                            return Observable.error(new FidoAuthenticationException("Couldn't parse FIDO return object"));
                                        }
                                    }
                                });
                    default:
                        // Wrapper failures become FidoAuthenticationException. The final Action0
                        // posts to the main looper, so the flag reset runs on the main thread
                        // whichever thread invokes it.
                        return NokNokFidoWrapper.processFidoRequest(mContext, authenticationRequests.toString(), new Func2<String, FidoResult, Exception>() {
                            @Override
                            public Exception call(String errorMessage, FidoResult result) {
                                return new FidoAuthenticationException(errorMessage, result);
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                // reset the authenticating state on the main thread
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mApplicationState.setIsAuthenticating(false);
                                    }
                                });
                            }
                        });
                }
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(final Object objectMap) {
                // Each response must arrive on the main thread; the log shows the time from
                // subscription to that response.
                Util.verifyMainThread();
                LOG.info("Completed authentication in {} ms", stopWatch.finish());
            }
        });
    }

    /**
     * @inheritDoc
     */
    @NonNull
    @Override
    public List<FidoCredential> getCredentials(@NonNull final byte[] nativeCredentialId) {
        // Read-only lookup that returns an empty list when nothing is stored for the id.
        try (Database database = mDatabase.openDatabase()) {
            return mapFidoCredentials(database.getFidoCredentials(nativeCredentialId));
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    @Nullable
    public byte[] findCredentialToUse(final int readerId) {
        try (Database database = mDatabase.openDatabase()) {
            // The database chooses which credential to use for the reader and may return null.
            return database.findMobileCredentialToUse(readerId);
        }
    }

    /**
     * Converts database rows to service FidoCredential objects in their original order, with the
     * result list sized up front.
     */
    private static ArrayList<FidoCredential> mapFidoCredentials(
            final List<Database.FidoCredential> databaseCredentials) {
        final ArrayList<FidoCredential> result = new ArrayList<>(databaseCredentials.size());
        for (int i = 0; i < databaseCredentials.size(); ++i) {
            result.add(new FidoCredential(databaseCredentials.get(i)));
        }
        return result;
    }

    @NonNull
    static FidoJsonResult generateAuthenticationRequest(@NonNull final byte[] request,
                                                        @NonNull final byte[] challenge,
                                                        @NonNull final List<FidoCredential> registeredCredentials) throws FidoParsingError {
        // Empty input and an empty registration list are both rejected before any parsing.
        if(request.length == 0) {
            throw new FidoParsingError(FidoParsingError.Code.INVALID_DATA);
        }
        if(registeredCredentials.isEmpty()) {
            throw new FidoParsingError(FidoParsingError.Code.INVALID_REGISTRATION);
        }
        boolean usedDefaultPolicy = false;
        // Currently just taking the first registered credential - this could be extended as more
        // registrations are supported
        FidoCredential authenticationCredential = registeredCredentials.get(0);
        // FidoTag.parse returns null for bytes that aren't valid TLV, and that is reported as
        // INVALID_DATA.
        final Tlv<FidoTag> tlv = FidoTag.parse(request);
        if(tlv == null){
            throw new FidoParsingError(FidoParsingError.Code.INVALID_DATA);
        }
        final JSONObject json = new JSONObject();
        try {
            // The version value holds two 16-bit numbers, major at offset 0 and minor at offset 2.
            // If either can't be read, the request is rejected as INVALID_VERSION.
            final Tlv<FidoTag> version = tlv.get(FidoTag.CUSTOM_VERSION);
            final Short major = version.getInt16(0), minor = version.getInt16(2);
            if(major == null || minor == null) {
                throw new FidoParsingError(FidoParsingError.Code.INVALID_VERSION);
            }
            final JSONObject upv = new JSONObject();
            upv.put("major", major);
            upv.put("minor", minor);
            final JSONObject header = new JSONObject();
            header.put("upv", upv);
            header.put("op", "Auth");
            // The app ID comes from the chosen stored credential, not from the request bytes.
            header.put("appID", authenticationCredential.getAppId());
            json.put("header", header);
            final byte[] challengeBytes = tlv.get(FidoTag.CUSTOM_CHALLENGE).getValue();
            // With no challenge value in the request, no challenge field is written. Example: a
            // 16-byte request challenge plus a 32-byte challenge argument gives 48 bytes, which
            // base64url-encode to 64 characters.
            if (challengeBytes != null) {
                // Disallows challengeBytes of length less than 8 or greater than 64
                if (challengeBytes.length < 8 || challengeBytes.length > 64) {
                    throw new FidoParsingError(FidoParsingError.Code.INVALID_CHALLENGE);
                }
                // The supplied challenge is appended to the relying party's challenge.
                json.put("challenge", Util.encodeBase64UrlSafe(ArrayUtils.concat(challengeBytes, challenge)));
            }
            // Only one policy form is used: the flags policy takes precedence over the AAID
            // policy, and if neither is present no policy field is written.
            final Tlv<FidoTag> policy = tlv.get(FidoTag.CUSTOM_SIMPLE_POLICY);
            final Tlv<FidoTag> policyWithAaid = tlv.get(FidoTag.CUSTOM_SIMPLE_POLICY_WITH_AAID);
            if (!policy.isEmpty()) {
                //TODO check if 6 bytes is always the case
                final Integer policyFlags = policy.getInt32(0);
                // The value must be exactly 6 bytes, of which only the first 4 are read as the
                // flags integer.
                if (policy.getLength() != 6 || policyFlags == null) {
                    throw new FidoParsingError(FidoParsingError.Code.INVALID_POLICY);
                }
                // Bit 0x0200 (512, the value register forces for silent) decides which credentials
                // qualify. Example: flags 0x0202 keep only SILENT_GGL credentials, while flags
                // 0x0002 keep every credential whose AAID isn't SILENT_GGL.
                boolean acceptedContainSilent = (policyFlags & 0x0200) != 0;
                final List<String> supportedAaids = new ArrayList<String>();
                for (FidoCredential fidoCredential : registeredCredentials) {
                    String aaid = new String(fidoCredential.getAaid());
                    boolean isSilent = SILENT_GGL.equals(aaid);
                    if (acceptedContainSilent && isSilent || !acceptedContainSilent && !isSilent) {
                        supportedAaids.add(aaid);
                    }
                }
                if (supportedAaids.size() > 0) {
                    // Take first supported AAID
                    json.put("policy", new JSONObject().put("accepted", createPolicyUsingAaid(supportedAaids.get(0))));
                } else {
                    // Take default: silent AAID:
                    json.put("policy", new JSONObject().put("accepted", createPolicyUsingAaid(SILENT_GGL)));
                    // Tells the caller that the SILENT_GGL fallback was used instead of a
                    // registered AAID.
                    usedDefaultPolicy = true;
                }
            } else if (!policyWithAaid.isEmpty()) {
                // The request carries the AAID as raw bytes, which are rebuilt into the
                // 'XXXX#XXXX' string form. If that fails, it is logged and the JSON has no policy.
                final byte[] aaidBytes = policyWithAaid.getValue();
                if (aaidBytes != null) {
                    final String aaid = strippedAaidHexBytesToAaidString(aaidBytes);
                    if (aaid != null) {
                        json.put("policy", new JSONObject().put("accepted", createPolicyUsingAaid(aaid)));
                    }
                    else {
                        LOG.error("Unable to parse AAID");
                    }
                }
            }
        }
        catch (JSONException e) {
            // This should never happen.
            throw new FatalError("Failed to convert Authentication Request byte array to JSON", e);
        }
        // Wrapped in a one-element array to match the UAF message-list form used by the other
        // requests.
        return new FidoJsonResult("[" + json.toString() + "]", usedDefaultPolicy);
    }

    @NonNull
    static byte[] authenticationResponseJsonToByteArray(@NonNull final String authenticationResponseJson) {
        // The output is the fcParams tag, then the version tag, then the raw assertion bytes, and
        // each part is skipped when its JSON field is missing.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            final JSONWrapper json = new JSONWrapper(authenticationResponseJson).get(0);
            final String fcParams = json.get("fcParams").asString();
            if (fcParams != null) {
                // fcParams is base64url-decoded and carried under the CUSTOM_CHALLENGE_FINAL tag.
                out.write(FidoTag.create(FidoTag.CUSTOM_CHALLENGE_FINAL, Util.decodeBase64UrlSafe(fcParams)).serialize());
            }
            final JSONWrapper version = json.get("header").get("upv");
            final Integer major = version.get("major").asInteger(), minor = version.get("minor").asInteger();
            if (major != null && minor != null) {
                // Packs major and minor as little-endian shorts into 4 bytes. Example: version 1.0
                // gives 01 00 00 00.
                out.write(FidoTag.create(FidoTag.CUSTOM_VERSION, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putShort(major.shortValue()).putShort(minor.shortValue()).array()).serialize());
            }
            // read only the first assertion
            final String assertion = json.get("assertions").get(0).get("assertion").asString();
            if (assertion != null) {
                // The decoded assertion is appended as it is, with no extra tag around it.
                out.write(Util.decodeBase64UrlSafe(assertion));
            }
        } catch (IOException e) {
            // This should never happen.
            throw new FatalError("Failed to convert Authentication Response JSON to byte array", e);
        }
        return out.toByteArray();
    }

    /**
     * Rebuilds the fcParams that the client is expected to send (appID, challenge, empty
     * channelBinding, facet ID) as exact JSON text and base64url-encodes it. On an exact text
     * match, it returns the response rebuilt with only assertions and header; otherwise it returns
     * an empty string.
     */
    private static String parseAuthenticationResponseForFcParamsOptimisation(@NonNull Context context,
                                                                             @NonNull String authenticationResponse,
                                                                             @NonNull String challenge,
                                                                             @NonNull String appID) {
        try {
            String fcParamsExpected =
                    "{\"appID\":\"" + appID  + "\"," +
                            "\"challenge\":\"" + challenge + "\"," +
                            "\"channelBinding\":{}," +
                            "\"facetID\":\"" + Util.getApplicationFacetId(context) + "\"}";
            // getBytes uses the platform default charset, and the encoded text must match the
            // response's fcParams character for character.
            final String fcParamsEncoded = Util.encodeBase64UrlSafe(fcParamsExpected.getBytes());
            final JSONWrapper jsonWrapper = new JSONWrapper(authenticationResponse);
            JSONWrapper objectMap0 = jsonWrapper.get(0);
            final String fcParams = objectMap0.get("fcParams").asString();
            if (fcParams != null) {
                // Text is compared rather than parsed JSON, so a different key order or spacing
                // counts as a mismatch and the full response is kept.
                if (fcParams.contentEquals(fcParamsEncoded)) {
                    Object assertions = jsonWrapper.get(0).get("assertions").get();
                    Object header = jsonWrapper.get(0).get("header").get();

                    JSONObject jsonObject = new JSONObject()
                            .put("assertions", assertions)
                            .put("header", header);
                    final JSONArray jsonArray = new JSONArray().put(jsonObject);
                    return jsonArray.toString();
                }
                LOG.info("Full fcParams send due to no match.\n" +
                        "Expected: " + fcParamsEncoded + "\n" +
                        "Actual: " + fcParams);
            }
            // Reached when fcParams is absent or differs, and the caller treats it as "keep the
            // original response".
            return "";
        }
        catch(Exception e) {
            // Any failure while parsing or rebuilding the response surfaces as FatalError.
            throw new FatalError("parseAuthenticationResponseForFcParamsOptimisation()");
        }
    }

    @NonNull
    private static JSONArray createPolicyUsingAaid(@NonNull String newAaid) {
        try {
            // Produces [[{"aaid":[newAaid]}]]: an accepted list with a single criteria set that
            // names one AAID.
            return new JSONArray().put(new JSONArray().put(new JSONObject().put("aaid", new JSONArray().put(newAaid))));
        } catch (JSONException e) {
            // This should never happen - just an aaid string inside nested JSON
            throw new FatalError("can't createPolicyUsingAaid: " + newAaid, e);
        }
    }

    // Converts the AAID bytes to hex and joins the two 4 digit halves with '#':
    // 0245F4D2 will become 0245#F4D2
    // Returns null unless the bytes give exactly 8 hex digits.
    @Nullable
    static String strippedAaidHexBytesToAaidString(@NonNull final byte[] strippedAaid){
        // Example: four bytes give eight hex digits and split as in the comment above, while a
        // three-byte input gives six digits and returns null.
        final String hexString = Util.byteArrayToHexString(strippedAaid);
        if (hexString.length() != 8) {
            return null;
        }
        return hexString.substring(0,4) + "#" + hexString.substring(4);
    }

    @Override
    public boolean hasCredentials() {
        // Read fresh from the database on each call; register and deregister use it to publish
        // availability.
        try (final Database database = mDatabase.openDatabase()) {
            return database.containsFidoCredentials();
        }
    }

    @NonNull
    @Override
    public FidoASMPersistenceAppRegistration[] getRegistrations(@NonNull Context context,
                                                                @NonNull String appHash,
                                                                @NonNull String userName) {
        // The persistence callbacks ignore their Context argument and use this service's own
        // database.
        try (final Database database = mDatabase.openDatabase()) {
            return database.getRegistrations(appHash, userName);
        }
    }

    @Override
    public void addRegistration(@NonNull Context context,
                                @NonNull String appHash,
                                @NonNull String userName,
                                @NonNull String keyId,
                                @NonNull String authenticatorId,
                                @NonNull String appKeyHandle) {
        try (final Database database = mDatabase.openDatabase()) {
            // Stores the key handle for this app hash and user so later UAF operations through the
            // helpers can find it.
            database.addRegistration(appHash, userName, keyId, authenticatorId, appKeyHandle);
        }
    }

    @Override
    public void deleteRegistration(@NonNull Context context,
                                   @NonNull String appHash,
                                   @NonNull String userName,
                                   @NonNull String authenticatorId,
                                   @NonNull String keyId) {
        try (final Database database = mDatabase.openDatabase()) {
            // Removal is keyed by app hash, user, authenticator id and key ID together.
            database.deleteRegistration(appHash, userName, authenticatorId, keyId);
        }
    }

    @Override
    public void updateKeyHandle(@NonNull Context context,
                                @NonNull String origAppHash,
                                @NonNull String origUserName,
                                @NonNull String origKeyID,
                                @NonNull String newAID,
                                @NonNull String newKeyID) {
        try (final Database database = mDatabase.openDatabase()) {
            // Only origUserName, newAID and newKeyID are passed on to the database.
            database.updateKeyHandle(origUserName, newAID, newKeyID);
        }
    }

    @NonNull
    @Override
    public String getRegistrationCount(@NonNull Context context,
                                       @NonNull String appHash) {
        try (final Database database = mDatabase.openDatabase()) {
            // The count is kept as a string per app hash and returned as stored.
            return database.getRegistrationCount(appHash);
        }
    }

    @Override
    public void setRegistrationCount(@NonNull Context context,
                                     @NonNull String appHash,
                                     @NonNull String registrationCount) {
        try (final Database database = mDatabase.openDatabase()) {
            // Overwrites the stored count string for this app hash with the value given.
            database.setRegistrationCount(appHash, registrationCount);
        }
    }
}
