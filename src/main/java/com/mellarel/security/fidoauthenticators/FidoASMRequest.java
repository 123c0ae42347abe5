/*
 * Base for ASM requests: parse reads requestType from the JSON and picks one of six subclasses,
 * each built through the shared JSON constructor here. That constructor reads requestType,
 * authenticator index, ASM version and extensions. Each subclass implements process, which
 * receives the FidoASM, an Android context and title and description text and returns an
 * Observable response. authenticateIfRequired is a shared helper that runs fingerprint or PIN
 * verification before an operation when the authenticator is an enrolled second factor.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

abstract class FidoASMRequest {

    private static final Logger LOG = LoggerFactory.getLogger(FidoASMRequest.class);
    final String requestType;
    final FidoVersion asmVersion;
    final Integer authenticatorIndex;
    final FidoExtension[] exts;

    /**
     * Returns a raw Observable; the Register subclass emits FidoASMResponse objects through it.
     */
    public abstract Observable process(FidoASM asm, final Context context, TitleAndDescription taad);

    /**
     * Matching is exact and case sensitive: for example, "register" is rejected as an unknown
     * operation. requestType is read here to choose the subclass and read again by the base
     * constructor.
     */
    public static FidoASMRequest parse(JSONWrapper in) throws FidoASMException {
        String requestType = in.get("requestType").asString();
        if (requestType == null) {
            throw new FidoASMException("invalid requestType");
        }

        switch (requestType) {
            case "GetInfo": return new FidoASMGetInfoRequest(in);
            case "Register": return new FidoASMRegisterRequest(in);
            case "Authenticate": return new FidoASMAuthenticateRequest(in);
            case "Deregister": return new FidoASMDeregisterRequest(in);
            case "GetRegistrations": return new FidoASMGetRegistrationsRequest(in);
            case "OpenSettings": return new FidoASMOpenSettingsRequest(in);
            default:
                throw new FidoASMException("Unknown FIDO operation: " + requestType);
        }
    }


    FidoASMRequest(JSONWrapper in) throws FidoASMException {
        String requestType = in.get("requestType").asString();
        if (requestType == null) {
            throw new FidoASMException("FidoASMRequest requires requestType field to be present");
        }
        this.requestType = requestType;
        this.authenticatorIndex = in.get("authenticatorIndex").asInteger();

        try {
            // A JSONException from version or extension parsing is rethrown as FidoASMException
            // with the same message, so callers handle a single exception type.
            this.asmVersion = new FidoVersion(in.get("asmVersion"));
            this.exts = FidoExtension.parseArray(in.get("exts"));
        } catch (JSONException e) {
            throw new FidoASMException(e.getMessage());
        }

        // Any extension with fail_if_unknown set rejects the whole request; extensions without it
        // are kept in exts. A null array skips the check.
        if (exts != null) {
            for (FidoExtension fidoExtension : exts) {
                if (fidoExtension.fail_if_unknown) {
                    throw new FidoASMException("Unknown FIDO extension " + fidoExtension.id);
                }
            }
        }
    }

    /**
     * Unlike the JSON constructor, this one does not check the extensions for fail_if_unknown.
     */
    FidoASMRequest(String requestType, FidoVersion asmVersion, Integer authenticatorIndex, FidoExtension[] exts) {
        this.requestType = requestType;
        this.asmVersion = asmVersion;
        this.authenticatorIndex = authenticatorIndex;
        this.exts = exts;
    }

    /**
     * Runs verification only for an enrolled second-factor authenticator, choosing fingerprint or
     * PIN by AAID. Every other case returns an observable emitting a single null, so a caller's
     * flatMap continues immediately.
     */
    static Observable authenticateIfRequired(Context activity,
                                             FidoASMPersistenceKeyHandle keyHandle,
                                             FidoASM asm,
                                             FidoASMAuthenticatorInfo authenticatorInfo,
                                             String appID) throws FidoASMException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (authenticatorInfo.isSecondFactorAuthenticator() && authenticatorInfo.isUserEnrolled) {
            switch (authenticatorInfo.aaid) {
                case "0041#A004":
                    // Title and description come from the authenticator info, not from the
                    // caller's text.
                    return FidoFingerprintAuthenticator.authenticate(activity, new TitleAndDescription(authenticatorInfo.title, authenticatorInfo.description));
                case "0041#A006":
                    // PIN verification needs the stored key handle, so a null one is a FatalError
                    // rather than a status response.
                    if (keyHandle == null) {
                        throw new FatalError("Keyhandle must be nonnull for pin authentication!");
                    }
                    return FidoPinAuthenticator.authenticate(activity, keyHandle, asm, new TitleAndDescription(authenticatorInfo.title, authenticatorInfo.description), appID);
                default:
                    break;
            }
        }
        return Observable.just(null);
    }
}
