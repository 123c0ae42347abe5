/*
 * Drives mobile credential registration from an invitation URI. start fetches the invitation and
 * branches on what it holds: a register link goes straight to registration, and a confirm link
 * first routes through an SMS code check whose successful reply re-enters transitionToRegistration
 * with the code. Registration picks a second-factor type if the invitation needs one and replaces
 * any existing credential for the same facility. It then creates the local credential, posts it
 * with our end-to-end public key and stores the returned session URI. Outcomes reach the caller
 * through listener callbacks, and HTTP statuses and exceptions are mapped to typed registration or
 * SMS errors along the way.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.mellarel.security.fidoauthenticators.FidoUAFException;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import static java.net.HttpURLConnection.HTTP_CONFLICT;
import static java.net.HttpURLConnection.HTTP_GONE;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;

/**
 * Holds only its injected collaborators; each flow keeps its state in the variables its callbacks
 * capture, so several flows do not share fields.
 */
class RegistrationService {
    private static final Logger LOG = LoggerFactory.getLogger(RegistrationService.class);

    @NonNull private final NetworkService mNetwork;
    @NonNull private final MobileCredentialService mMobileCredentialService;
    @NonNull private final Environment mEnvironment;
    /**
     * Sent as smsAppHash on the invitation GET only; when null the parameter is left out of the
     * URI.
     */
    @Nullable private final String mSmsRetrieverHash;
    /**
     * Supplies the public key attached to every registration body as e2eKey.
     */
    @NonNull private final E2eEncryptionService mE2eEncryptionService;

    RegistrationService(
        @NonNull NetworkService network,
        @NonNull MobileCredentialService mobileCredentialService,
        @NonNull Environment environment,
        @Nullable String smsRetrieverHash,
        @NonNull E2eEncryptionService e2eEncryptionService) {

        mNetwork = network;
        mMobileCredentialService = mobileCredentialService;
        mEnvironment = environment;
        mSmsRetrieverHash = smsRetrieverHash;
        mE2eEncryptionService = e2eEncryptionService;
    }

    @NonNull
    private Observable<JsonHttpResponse> getInvitation(@NonNull URI invitationUri) {
        // No confirmation code is sent here. HTTP 410 is let through as a normal response so start
        // can report InvitationGone; other non-success statuses, such as 404, reach onError as
        // InvalidHttpStatusCodeException.
        return mNetwork.get(appendQueryParams(invitationUri, null, mSmsRetrieverHash), 256)
            .lift(new ExpectSuccessStatusCodeOr<>(HTTP_GONE));
    }

    /**
     * Takes a 'raw' uri and appends the confirmation code and the sms app hash as query params
     *
     * @param uri The base URI
     * @param code The optional confirmation code
     * @param smsHashCode The optional hash code
     * @return A new URI with the confirmation code and hash code appended if they were present
     */
    @NonNull
    private static URI appendQueryParams(@NonNull URI uri, @Nullable Integer code, @Nullable String smsHashCode) {
        StringBuilder builder = new StringBuilder();
        builder.append(uri.getScheme());
        builder.append("://");
        builder.append(uri.getHost());
        // getPort returns -1 when the URI has no explicit port, so only a port that was given is
        // written.
        if (uri.getPort() > 0) {
            builder.append(":");
            builder.append(uri.getPort());
        }

        if (uri.getPath() != null && !uri.getPath().isEmpty()) {
            builder.append(uri.getPath());
        }

        // Tracks whether a query has started: '?' goes before the first parameter and '&' before
        // each later one, so appended parameters never add a second '?'.
        String prefixChar = "?";
        if (uri.getQuery() != null && !uri.getQuery().isEmpty()) {
            builder.append("?");
            builder.append(uri.getQuery());
            prefixChar = "&";
        }

        if (code != null) {
            builder.append(prefixChar);
            builder.append("confirmationCode=");
            builder.append(code);
            prefixChar = "&";
        }

        if (smsHashCode != null) {
            builder.append(prefixChar);
            builder.append("smsAppHash=");
            try {
                // URL-encoded because the hash may contain characters not valid in a query; UTF-8
                // is a charset every Java platform must support, so the catch is not expected to
                // run.
                builder.append(URLEncoder.encode(smsHashCode, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new FatalError("Can't URLEncode smsAppHash of " + smsHashCode);
            }
        }

        String uriString = builder.toString();
        try {
            // Reparsing validates the assembled string; a syntax failure is raised as FatalError
            // rather than returned.
            return new URI(uriString);
        } catch (URISyntaxException e) {
            throw new FatalError("Can't append confirmationCode to URI", e);
        }
    }

    @NonNull
    private Observable<JsonHttpResponse> respondWithConfirmationCode(@NonNull URI confirmSmsUri, int confirmationCode) {
        // POST with no body and the code in the query. 404, 409 and 410 pass through as responses
        // so transitionToSmsVerification can map them to expired, wrong code and too many
        // messages; other non-success statuses become errors.
        return mNetwork.post(appendQueryParams(confirmSmsUri, confirmationCode, null), null, 256)
            .lift(new ExpectSuccessStatusCodeOr<>(HTTP_NOT_FOUND, HTTP_CONFLICT, HTTP_GONE));
    }

    @NonNull
    private Observable<JsonHttpResponse> registerCredentials(@NonNull final URI registerUri, @Nullable final Integer confirmationCode,
                                                             @NonNull InvitationResponse invitationResponse,
                                                             @Nullable SecondFactorAuthenticationType secondFactorAuthenticationType) {
        // The decoded id keys the local credential, both for the later session URI update and for
        // deletion if the chain fails.
        final byte[] credentialId = Util.decodeBase64(invitationResponse.getId());

        //
        // Send our registration response to the cloud, expecting a session href as a response.
        // And then persist the session href on this device
        //
        final byte[] e2eKey;
        try {
            // Fetched before the chain is built, so a failure throws FatalError synchronously to
            // the caller instead of travelling through onError.
            e2eKey = mE2eEncryptionService.getOurPublicKey();
        } catch (EncryptionError e) {
            throw new FatalError("e2eEncryptionService.getOurPublicKeyForTransport should never " +
                    "fail at this point");
        }
        // Chain: create the local credential and its JSON, add e2eKey and POST it, store the
        // session href from the reply, then deliver on the main thread via the Clock-wrapped
        // scheduler.
        return mMobileCredentialService.registerCredential(invitationResponse, secondFactorAuthenticationType)
            .flatMap(new Func1<JSONObject, Observable<JsonHttpResponse>>() {
                @Override
                public Observable<JsonHttpResponse> call(JSONObject json) {
                    try {
                        // Adds our base64-encoded public key to the JSON produced by
                        // registerCredential before it is posted.
                        json.put("e2eKey", Util.encodeBase64(e2eKey));
                    } catch(JSONException exception) {
                        throw new FatalError("can't append e2eKey to json response", exception);
                    }
                    // On the SMS path the confirmation code is repeated on the register URI; any
                    // non-success status becomes an error.
                    return mNetwork.post(appendQueryParams(registerUri, confirmationCode, null), json, 256)
                      .lift(new ExpectSuccessStatusCode<JsonHttpResponse>());
                }
            })
            .flatMap(new Func1<JsonHttpResponse, Observable<JsonHttpResponse>>() {
                @Override
                public Observable<JsonHttpResponse> call(final JsonHttpResponse confirmationResponse) {
                    // A missing session.href yields null; the reply is then forwarded unchanged
                    // and registerFidoCredentials reports the missing session to the listener.
                    URI sessionUri = new JSONWrapper(confirmationResponse.getJson()).get("session").get("href").asURI();
                    if (sessionUri == null) {
                        LOG.warn("The Gallagher Command Centre Cloud did not respond with a session.href property");
                        return Observable.just(confirmationResponse);
                    }
                    // The reply is emitted only after the session URI has been stored, so the
                    // success callback runs with it already persisted.
                    return mMobileCredentialService.setSessionUriById(credentialId, sessionUri)
                        .map(new Func1<Void, JsonHttpResponse>() {
                            @Override
                            public JsonHttpResponse call(Void ignored) {
                                return confirmationResponse;
                            }
                        });
                }
            })
            .doOnError(new Action1<Throwable>() {
                // Runs for any upstream error, including a failed POST or session save; the delete
                // is subscribed without waiting for it, and the original error still propagates
                // downstream.
                @Override
                public void call(Throwable ignored) {
                    // An error occurred, clean up the credential we created
                    mMobileCredentialService.deleteMobileCredential(credentialId).subscribe();
                }
            })
            .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()));
    }

    /**
     * Entry point. Each branch either calls onRegistrationCompleted or hands control to a later
     * callback, the SMS code request or the authentication type selection.
     */
    void start(@NonNull URI uri, @NonNull final RegistrationListener listener) {
        getInvitation(uri).subscribe(new NextErrorSubscriber<JsonHttpResponse>() {
            @Override
            public void onNext(JsonHttpResponse response) {
                Util.verifyMainThread();
                // A 410 reaches onNext only because getInvitation accepts it.
                if (response.getStatusCode() == HTTP_GONE) {
                    listener.onRegistrationCompleted(null, new RegistrationError.InvitationGone());
                    return;
                }

                // Invitation is ready to respond to
                JSONObject json = response.getJson();
                if (json == null) {
                    listener.onRegistrationCompleted(null, new RegistrationError.Unexpected());
                } else {
                    JSONWrapper jsonWrapper = new JSONWrapper(json);
                    // A register href means the invitation can be registered directly, so no
                    // confirmation code is passed; it is checked before a confirm href and takes
                    // precedence.
                    if (jsonWrapper.get("register").get("href").asString() != null) {
                        transitionToRegistration(json, null, listener);
                    } else if (jsonWrapper.get("confirm").get("href").get() != null) {
                        if (listener instanceof SmsRegistrationListener) {
                            transitionToSmsVerification(json, (SmsRegistrationListener) listener);
                        } else {
                            listener.onRegistrationCompleted(null, new RegistrationError.Unexpected("No SmsRegistrationListener"));
                        }
                    } else {
                        listener.onRegistrationCompleted(null, new RegistrationError.Unexpected("Gallagher Cloud returned an unexpected response"));
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                // Non-success statuses other than 410 arrive here; 404 is the only one given its
                // own error type.
                if (error instanceof InvalidHttpStatusCodeException) {
                    InvalidHttpStatusCodeException exception = (InvalidHttpStatusCodeException) error;
                    switch (exception.getStatusCode()) {
                        case HTTP_NOT_FOUND:
                            listener.onRegistrationCompleted(null, new RegistrationError.InvitationNotFound());
                            break;
                        default:
                            listener.onRegistrationCompleted(null, new RegistrationError.Unexpected("Unexpected status code returned " + exception.getStatusCode()));
                    }
                } else if (error instanceof UnknownHostException ||
                        error instanceof SocketException ||
                        error instanceof SSLException) {
                    // Host lookup, socket and TLS failures are reported as network failures; any
                    // other throwable becomes Unexpected.
                    listener.onRegistrationCompleted(null, new RegistrationError.NetworkFailure(error));
                } else {
                    listener.onRegistrationCompleted(null, new RegistrationError.Unexpected("Unexpected"));
                }
            }
        });
    }

    /**
     * Shared by the direct path, where the code is null, and the SMS path, where it is set.
     */
    private void transitionToRegistration(
            @NonNull JSONObject invitationJson,
            @Nullable final Integer confirmationCode,
            @NonNull final RegistrationListener listener) {
        try {
            final InvitationResponse invitationResponse = new InvitationResponse(invitationJson);
            if (invitationResponse.isSecondFactor()) {

                // If biometrics are not registered on the device the only option is to register a pin
                if (!mEnvironment.isBiometricsEnrolled()) {
                    // Without enrolled biometrics, PIN is chosen without asking the listener.
                    registerFidoCredentials(invitationResponse, confirmationCode, listener, SecondFactorAuthenticationType.PIN);
                    return;
                }

                // Biometrics are enrolled on the device so ask the listener which one to register
                listener.onAuthenticationTypeSelectionRequested(new SecondFactorAuthenticationTypeSelector() {
                    // Cancelling, or completing without a type, ends registration with an error;
                    // otherwise registration proceeds with the chosen type.
                    @Override
                    public void select(boolean shouldContinue, @Nullable SecondFactorAuthenticationType secondFactorAuthenticationType) {
                        if (!shouldContinue) {
                            listener.onRegistrationCompleted(null, new RegistrationError.UserCancelledRegistration());
                            return;
                        }

                        if (secondFactorAuthenticationType == null) {
                            listener.onRegistrationCompleted(null, new RegistrationError.Unexpected("Expecting a SecondFactorAuthenticationType when selection completes"));
                            return;
                        }

                        registerFidoCredentials(
                                invitationResponse,
                                confirmationCode,
                                listener,
                                secondFactorAuthenticationType);
                    }
                });
            } else {
                // The invitation needs no second factor, so no authentication type is passed.
                registerFidoCredentials(invitationResponse, confirmationCode, listener, null);
            }
        } catch (RegistrationError error) {
            // A RegistrationError thrown synchronously here, such as from parsing the invitation,
            // is reported to the listener instead of propagated.
            listener.onRegistrationCompleted(null, error);
        }
    }

    /**
     * If a credential for the same facility already exists, it is deleted first and the new
     * registration then replaces it.
     */
    private void registerFidoCredentials(@NonNull final InvitationResponse invitationResponse,
                                         @Nullable final Integer confirmationCode,
                                         @NonNull final RegistrationListener listener,
                                         @Nullable final SecondFactorAuthenticationType secondFactorAuthenticationType) {
        // Builds the public credential from the invitation and the server reply, stamped with the
        // current time and an empty shared-credential list.
        final Action1<JsonHttpResponse> listenerOnSuccess = new Action1<JsonHttpResponse>() {
            @Override
            public void call(JsonHttpResponse jsonResponse) {
                JSONWrapper jsonWrapper = new JSONWrapper(jsonResponse.getJson());
                RegistrationResponse registrationResponse = new RegistrationResponse(jsonWrapper);

                URI sessionUri = registrationResponse.getSessionUri();
                // A reply without a session URI is reported as Unexpected rather than as a
                // credential.
                if (sessionUri == null) {
                    listener.onRegistrationCompleted(null, new RegistrationError.Unexpected("registrationResponse did not return session href"));
                    return;
                }
                DefaultMobileCredential mobileCredential = new DefaultMobileCredential(
                        invitationResponse.getId(),
                        invitationResponse.getFacilityId(),
                        invitationResponse.getFacilityName(),
                        sessionUri,
                        new Date(),
                        invitationResponse.isSecondFactor(),
                        registrationResponse.getExtraData(),
                        false,
                        new ArrayList<SharedCredential>());
                listener.onRegistrationCompleted(mobileCredential, null);
            }
        };
        final Action1<Throwable> listenerOnError = new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                // mapFidoCredentialError turns the error into a registration error.
                listener.onRegistrationCompleted(null, mapFidoCredentialError(error));
            }
        };

        // Revoked credentials are included, so a revoked credential for the same facility is also
        // replaced.
        List<MobileCredential> sites = mMobileCredentialService.getMobileCredentials(MobileCredentialFilter.INCLUDE_REVOKED);
        // Only the first credential with a matching facility id is taken.
        Optional<MobileCredential> duplicateOfNewSite = Stream.of(sites)
            .filter(new Predicate<MobileCredential>() {
                @Override
                public boolean test(MobileCredential credential) {
                    return credential.getFacilityId() == invitationResponse.getFacilityId();
                }
            })
            .findFirst();

        // No existing credential for this facility, so registration starts at once.
        if (!duplicateOfNewSite.isPresent()) {
            registerCredentials(invitationResponse.getRegisterHref(), confirmationCode, invitationResponse, secondFactorAuthenticationType)
                .subscribe(listenerOnSuccess, listenerOnError);
            return;
        }

        // there's already a credential for this facility, delete it then go ahead
        // and register the new one
        final MobileCredential duplicate = duplicateOfNewSite.get();
        // Deletion is asynchronous; registration starts only inside its callback after a
        // successful delete, so a failed delete stops the registration.
        MobileAccessProvider.getInstance().deleteMobileCredential(duplicate, DeleteOption.DEFAULT, new CredentialDeleteListener() {
            @Override
            public void onCredentialDeleteCompleted(@Nullable MobileCredential credential, @Nullable Throwable error) {
                if (error == null) {
                    registerCredentials(invitationResponse.getRegisterHref(), confirmationCode, invitationResponse, secondFactorAuthenticationType)
                            .subscribe(listenerOnSuccess, listenerOnError);
                    return;
                }

                LOG.error("Failed to delete duplicate credential (site = {}) on the cloud.", duplicate.getFacilityName(), error);
                // Network failures keep their type; other delete errors report the cause's message
                // when there is a cause, else the error's own message.
                if (error instanceof CloudNetworkConnectionError.NetworkFailure) {
                    listener.onRegistrationCompleted(null, new RegistrationError.NetworkFailure(error));
                } else {
                    Throwable cause = error.getCause();
                    listener.onRegistrationCompleted(
                            null,
                            new RegistrationError.Unexpected(cause != null ? cause.getMessage() : error.getMessage()));
                }
            }
        });
    }

    /**
     * The invitation JSON is captured, so each code the user enters is checked against the same
     * confirm href, and nothing stops the verifier being called again, for example after a wrong
     * code.
     */
    private void transitionToSmsVerification(@NonNull final JSONObject invitationWaitingForSmsResponseJson, @NonNull final SmsRegistrationListener registrationListener) {
        registrationListener.onSmsVerificationCodeRequested(new SmsCodeVerifier() {
            @Override
            public void checkVerificationCode(final int code, @NonNull final SmsVerificationResultListener smsVerificationListener) {

                JSONWrapper json = new JSONWrapper(invitationWaitingForSmsResponseJson);
                String confirmSmsHref = json.get("confirm").get("href").asString();
                if (confirmSmsHref == null) {
                    smsVerificationListener.onSmsVerificationError(new SmsVerificationError.Unexpected("confirmSmsHref is null"));
                    return;
                }

                try {
                    URI uri = new URI(confirmSmsHref);
                    respondWithConfirmationCode(uri, code).subscribe(new NextErrorSubscriber<JsonHttpResponse>() {
                        @Override
                        public void onNext(JsonHttpResponse response) {
                            // map the HTTP status code to an SMS verification error (if any)
                            SmsVerificationError error = null;
                            // Status mapping: 200 is success, 404 expired, 409 wrong code and 410
                            // too many SMS messages; any other status that reaches onNext, such as
                            // 201, is Unexpected.
                            switch (response.getStatusCode()) {
                                case HttpURLConnection.HTTP_OK:
                                    break;

                                case HTTP_NOT_FOUND:
                                    error = new SmsVerificationError.InvitationExpired();
                                    break;

                                case HTTP_CONFLICT:
                                    error = new SmsVerificationError.VerificationCodeIncorrect();
                                    break;

                                case HttpURLConnection.HTTP_GONE:
                                    error = new SmsVerificationError.TooManySmsMessagesSent();
                                    break;

                                default:
                                    error = new SmsVerificationError.Unexpected("Unhandled HTTP status code " + response.getStatusCode());
                            }

                            // HTTP 200 indicates success
                            if (error == null) {
                                // Success is reported before the reply body is checked, so a null
                                // body leads to an error callback after the success callback.
                                smsVerificationListener.onSmsVerificationSucceeded();
                                JSONObject json = response.getJson();
                                if (json == null) {
                                    smsVerificationListener.onSmsVerificationError(
                                        new SmsVerificationError.Unexpected("Confirmation response returned null JSON"));
                                } else {
                                    // The reply JSON is treated as the new invitation, and the
                                    // code is carried into registration, where it is added to the
                                    // register URI.
                                    transitionToRegistration(json, code, registrationListener);
                                }

                            } else {
                                smsVerificationListener.onSmsVerificationError(error);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Transport failures and statuses that respondWithConfirmationCode
                            // does not accept arrive here.
                            smsVerificationListener.onSmsVerificationError(new SmsVerificationError.Unexpected(error));
                        }
                    });
                } catch (URISyntaxException e) {
                    smsVerificationListener.onSmsVerificationError(new SmsVerificationError.Unexpected("confirmSmsHref was not a valid URI"));
                }

            }
        });
    }

    /**
     * Maps known FIDO outcomes to specific errors: user cancellation from any of three exception
     * types, user not enrolled, and lockout. Anything else, including other results of those
     * types, becomes Unexpected with the error message.
     */
    @NonNull
    private static RegistrationError mapFidoCredentialError(Throwable error) {
        if (error instanceof FidoRegistrationException) {
            FidoRegistrationException exception = (FidoRegistrationException) error;
            if (exception.getResult() == FidoResult.CANCELED) {
                return new RegistrationError.UserCancelledRegistration();
            } else if (exception.getResult() == FidoResult.USER_NOT_ENROLLED) {
                return new RegistrationError.UserNotEnrolled();
            }
        }

        if (error instanceof FidoAuthenticationException) {
            FidoAuthenticationException exception = (FidoAuthenticationException) error;
            if (exception.getResult() == FidoResult.CANCELED) {
                // If user has cancelled the auth process then return cancelled error
                return new RegistrationError.UserCancelledRegistration();
            }
        }

        if (error instanceof FidoUAFException) {
            FidoUAFException exception = (FidoUAFException) error;
            // Error codes other than these two leave the switch and fall through to Unexpected.
            switch (exception.getErrorCode()) {
                case USER_CANCELLED:
                    return new RegistrationError.UserCancelledRegistration();
                case USER_LOCKOUT:
                    return new RegistrationError.SecondFactorLockedOut();
            }

        }

        return new RegistrationError.Unexpected(error.getMessage());
    }
}
