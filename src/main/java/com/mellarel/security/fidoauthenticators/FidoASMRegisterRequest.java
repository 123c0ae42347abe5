/*
 * Turns a parsed Register request into an asynchronous ASM response. process looks up the
 * authenticator by index and takes the first stored key handle for its AAID. It runs any user
 * verification that authenticateIfRequired requires, then builds a FidoEngine keyed by an ID
 * derived from app ID, username and AAID. It hands that engine to the authenticator class matching
 * the AAID. On success it stores the new registration count and the registration through FidoASM
 * and returns the assertion as UAFV1TLV output; most failures become a response carrying a status
 * code.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.security.GeneralSecurityException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;

/**
 * Handles the registration component of a UAF registration
 *
 */
class FidoASMRegisterRequest extends FidoASMRequest {

    private static final Logger LOG = LoggerFactory.getLogger(FidoASMRegisterRequest.class);

    /**
     * Register-specific arguments; the app ID, username and final challenge read from them feed
     * the key ID and the engine.
     */
    final FidoASMRegisterIn args;

    /**
     * The base constructor reads the common request fields, and the nested args object is parsed
     * here.
     */
    FidoASMRegisterRequest(JSONWrapper in) throws FidoASMException {
        super(in);
        args = new FidoASMRegisterIn(in.get("args"));
    }

    /**
     * Builds a request in code with requestType fixed to Register; nothing is validated on this
     * path.
     */
    FidoASMRegisterRequest(FidoVersion asmVersion, int authenticatorIndex, FidoASMRegisterIn args, FidoExtension[] exts) {
        super("Register", asmVersion, authenticatorIndex, exts);
        this.args = args;
    }

    @Override
    public Observable process(final FidoASM asm, final Context context, TitleAndDescription taad) {
        // A missing context is thrown as FatalError rather than reported as a status, because the
        // registration lookups and the engine both need it.
        if (context == null) {
            throw new FatalError("context is required for FidoASMRegisterRequest");
        }
        final FidoASMAuthenticatorInfo authenticatorInfo;
        try {
            authenticatorInfo = asm.lookupAuthenticatorInfo(authenticatorIndex);
        } catch (FidoASMException e) {
            // An unknown authenticator index ends the request early with the exception's own
            // status code and response data.
            return Observable.just(new FidoASMResponse(e.statusCode, e.responseData));
        }
        // Only the first key handle of the first stored registration is used. With no
        // registrations, or an empty first one, keyHandle stays null, which authenticateIfRequired
        // rejects for the PIN authenticator once a user is enrolled.
        FidoASMPersistenceAppRegistration[] registrations = asm.getRegistrations(context, authenticatorInfo.aaid);
        // TODO: support multiple key handles
        FidoASMPersistenceKeyHandle keyHandle = (registrations.length > 0 && registrations[0].getKeyHandles().size() > 0) ? registrations[0].keyHandles[0] : null;
        try {
            // Engine work starts only after the verification observable emits; when no
            // verification is needed it emits a single null, so flatMap goes on at once.
            return authenticateIfRequired(context, keyHandle, asm, authenticatorInfo, args.appID).flatMap(new Func1<Void, Observable<FidoASMResponse>>() {
                @Override
                public Observable<FidoASMResponse> call(Void aVoid) {
                    final FidoASMRegisterIn args = FidoASMRegisterRequest.this.args;

                    // The same key ID bytes are later stored with the registration, so an
                    // identical app ID, username and AAID always yields the same ID.
                    byte[] keyID = FidoEngine.generateKeyID(args.appID, args.username, authenticatorInfo.aaid);

                    FidoAuthenticatorParams params = Utils.getAuthenticatorParams(authenticatorInfo.aaid);
                    if (params == null) {
                        LOG.error("No authenticator params found - invalid AAID");
                        // Missing parameters for the AAID are reported as a disconnected
                        // authenticator, not as a general error.
                        return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_AUTHENTICATOR_DISCONNECTED, null));
                    }

                    FidoEngine engine;
                    try {
                        engine = new FidoEngine(context,
                                params,
                                FidoASMRegisterRequest.this.args.finalChallenge,
                                keyID,
                                "Reg");
                    } catch (GeneralSecurityException e) {
                        LOG.error("Failed to initialize fidoengine", e);
                        // The comparison is on the exact class, so only
                        // KeyPermanentlyInvalidatedException itself maps to
                        // KEY_DISAPPEARED_PERMANENTLY; any other GeneralSecurityException gives
                        // ERROR.
                        if (e.getClass() == KeyPermanentlyInvalidatedException.class) {
                            return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_KEY_DISAPPEARED_PERMANENTLY, null));
                        } else {
                            return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null));
                        }
                    }

                    // Checked only after the engine is built, and required for every AAID,
                    // including the silent branch that does not pass taad on.
                    if (taad == null) {
                        LOG.error("Title and description not passed for registration request");
                        return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null));
                    }

                    Observable<FidoRegistrationAndMetadata> authObservable;
                    // The count is read before registering and handed to the authenticator; the
                    // count returned in the metadata replaces it once registration succeeds.
                    String registrationCount = asm.getRegistrationCount(context, authenticatorInfo.aaid);
                    switch (authenticatorInfo.aaid) {
                        case "0041#A003":
                            authObservable = FidoSilentAuthenticator.register(engine, false, args.username, registrationCount);
                            break;
                        case "0041#A004":
                            authObservable = FidoFingerprintAuthenticator.register(engine, taad, args.username, registrationCount);
                            break;
                        case "0041#A006":
                            authObservable = FidoPinAuthenticator.register(engine, taad, args.username, registrationCount);
                            break;
                        // Any other AAID ends with ERROR, even when authenticator params were
                        // found for it.
                        default:
                            LOG.error("No valid authenticator found with that AAID");
                            return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null));
                    }

                    return authObservable.map(new Func1<FidoRegistrationAndMetadata, FidoASMResponse>() {
                        @Override
                        public FidoASMResponse call(FidoRegistrationAndMetadata metadata) {
                            // A null result gives ERROR without touching the stored count or
                            // registrations.
                            if (metadata == null) {
                                return new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null);
                            }
                            asm.setRegistrationCount(context, authenticatorInfo.aaid, metadata.registrationCount);

                            byte[] assertionBytes = Base64.decodeBase64UrlSafe(metadata.assertion);
                            TLVWrapper wrapper = new TLVWrapper(assertionBytes);
                            // tag 0x3E03 holds the key registration data, tag 0x2E09 the key ID inside it
                            TLVWrapper child = wrapper.get((short) 15875).get((short) 11785);
                            // Throwing here happens inside map, so RxJava delivers it to the
                            // subscriber as an error instead of to the catch below. The
                            // registration count has already been updated by then.
                            if (child.getValue() == null) {
                                throw new RuntimeException("Fido Authenticator returned success without a valid TAG_KEYID in the assertion!");
                            }

                            // The registration is stored only after the key ID tag check passes,
                            // with the key ID in URL-safe Base64 form.
                            asm.addRegistration(context,
                                    authenticatorInfo.aaid,
                                    FidoASMRegisterRequest.this.args.appID,
                                    Base64.encodeBase64UrlSafe(keyID),
                                    metadata.keyHandle);

                            // The assertion string is returned unchanged; it was decoded only to
                            // check the key ID tag.
                            JSONWrapper unwrapped = new FidoASMRegisterOut(metadata.assertion, "UAFV1TLV").toJson();
                            return new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_OK, unwrapped);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while authenticateIfRequired builds its observable. Errors
            // raised later inside the chain reach the subscriber instead of this handler, and this
            // path always answers ACCESS_DENIED.
            LOG.error("Failed to process registration request", e);
            return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ACCESS_DENIED, null));
        }
    }
}
