/*
 * Deregisters keys of one local authenticator and removes their stored records. process collects
 * (keyID, appID) pairs from the stored registrations that match the request's appID, or from every
 * registration when appID is empty. It then builds a FidoEngine per key and calls the
 * aaid-specific deregister. A record is deleted from the store only after its deregister
 * observable emits, and the per-key observables are zipped into one OK response.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

class FidoASMDeregisterRequest extends FidoASMRequest {

    private final static Logger LOG = LoggerFactory.getLogger(FidoASMDeregisterRequest.class);

    /**
     * appID filters registrations (empty means all), and keyID selects one key (empty means every
     * key of each matching registration).
     */
    final FidoASMDeregisterIn args;

    FidoASMDeregisterRequest(JSONWrapper json) throws FidoASMException {
        super(json);
        args = new FidoASMDeregisterIn(json.get("args"));
    }

    /**
     * Construct a request
     *
     * @param version           The version of the request
     * @param authenticatorIndex The index of the desired authenticator
     * @param args              The arguments
     * @param exts              A list of 0 or more extensions, or null
     */
    FidoASMDeregisterRequest(@NonNull final FidoVersion version, int authenticatorIndex,
                             @NonNull final FidoASMDeregisterIn args, @Nullable final FidoExtension[] exts) {
        super("Deregister", version, authenticatorIndex, exts);
        this.args = args;
    }

    /**
     * Process this request and return the response
     *
     * @param asm
     * @param context
     * @param titleAndDescription The title and description to show the user
     * @return The response
     */
    public Observable process(final FidoASM asm, final Context context, final TitleAndDescription titleAndDescription) {
        // The context is needed both to read registrations and to remove them after
        // deregistration.
        if (context == null) {
            throw new FatalError("context is required for FidoASMDeregisterRequest");
        }
        //look up which authenticator the request is for
        final FidoASMAuthenticatorInfo authenticatorInfo;
        try {
            authenticatorInfo = asm.lookupAuthenticatorInfo(authenticatorIndex);
        } catch (FidoASMException ex) {
            LOG.error("Failed to look up authenticator info",ex);
            return Observable.just(new FidoASMResponse(ex.statusCode, ex.responseData));
        }

        // keyIDs and appIDs are parallel lists, where index i of one belongs to index i of the
        // other, so every append must go to both.
        final ArrayList<byte[]> keyIDs = new ArrayList<>();
        final ArrayList<String> appIDs = new ArrayList<>();

        for (FidoASMPersistenceAppRegistration asmAppRegistration : asm.getRegistrations(context, authenticatorInfo.aaid)) {
            if (asmAppRegistration.appID.equals(args.appID) || args.appID.equals("")) {

                // If the keyID isn't specified, deregister all keyIDs of this registration,
                // otherwise only the specified keyID
                if (args.keyID.isEmpty()) {
                    for (FidoASMPersistenceKeyHandle keyHandle : asmAppRegistration.keyHandles) {
                        // Keys are decoded with URL-safe Base64 here and re-encoded the same way
                        // when the stored record is removed.
                        keyIDs.add(Base64.decodeBase64UrlSafe(keyHandle.keyID));
                        appIDs.add(asmAppRegistration.appID);
                    }
                } else {
                    keyIDs.add(Base64.decodeBase64UrlSafe(args.keyID));
                    appIDs.add(asmAppRegistration.appID);
                }
            }
        }

        final FidoAuthenticatorParams authenticatorParams = Utils.getAuthenticatorParams(authenticatorInfo.aaid);
        if (authenticatorParams == null) {
            LOG.error("No authenticator params found - invalid AAID");
            return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_AUTHENTICATOR_DISCONNECTED, null));
        }

        ArrayList<Observable<FidoASMResponse>> responses = new ArrayList<>();
        for (int i = 0; i < keyIDs.size(); i++) {
            final byte[] keyID = keyIDs.get(i);
            final String appID = appIDs.get(i);
            final FidoEngine engine;
            try {
                // Deregistration signs nothing, so the engine gets an empty challenge and the
                // "Dereg" label.
                engine = new FidoEngine(context, authenticatorParams, "", keyID, "Dereg");
            } catch (GeneralSecurityException ex) {
                // GeneralSecurityException is thrown by the FidoEngine constructor when key usage is not allowed
                LOG.error("Failed to initialize FidoEngine", ex);
                // A permanently invalidated key can never be used again
                if (ex.getClass() == KeyPermanentlyInvalidatedException.class) {
                    // One key failing here ends the whole request with this status, and the keys
                    // after it in the list are not attempted.
                    return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_KEY_DISAPPEARED_PERMANENTLY, null));
                } else {
                    return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null));
                }
            }

            final Observable observableResponse;
            switch (authenticatorInfo.aaid) {
                case "0041#A003":
                    // The aaid chooses which authenticator class deregisters the key, and any
                    // other aaid ends the request with ERROR.
                    observableResponse = FidoSilentAuthenticator.deregister(engine, false);
                    break;
                case "0041#A004":
                    observableResponse = FidoFingerprintAuthenticator.deregister(engine);
                    break;
                case "0041#A006":
                    observableResponse = FidoPinAuthenticator.deregister(engine);
                    break;
                default:
                    LOG.error("No valid authenticator found with that AAID");
                    return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null));
            }

            // Removal is chained after the deregister emission, so a deregistration that errors
            // leaves its stored record in place.
            responses.add(observableResponse.map(new Func1<Void, Void>() {
                @Override
                public Void call(Void aVoid) {
                    //remove this record from the store
                    asm.removeRegistration(context, authenticatorInfo.aaid, appID, Base64.encodeBase64UrlSafe(keyID));
                    return null;
                }
            }));
        }

        if (responses.isEmpty()) {
            // When no registration or key matched, the result is OK without touching any
            // authenticator.
            return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_OK, null));
        } else {
            // zip produces a single OK once every per-key observable has emitted, and an error
            // from any of them reaches the subscriber as an error rather than a status response.
            return Observable.zip(responses, new FuncN() {
                @Override
                public FidoASMResponse call(Object... objects) {
                    return new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_OK, null);
                }
            });
        }
    }
}
