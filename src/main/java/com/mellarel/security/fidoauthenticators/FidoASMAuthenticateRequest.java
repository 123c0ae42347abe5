/*
 * Runs a FIDO UAF authenticate request against one local authenticator and turns the outcome into
 * a FidoASMResponse. process resolves the authenticator from authenticatorIndex, loads the stored
 * registrations for its aaid and rejects early cases. It then asks getSelectedRegistration for a
 * key handle. That method filters the handles by appID and keyIDs, may run authenticateIfRequired,
 * and may ask the user to pick an account through getChosenKeyID. process then builds a FidoEngine
 * for the chosen key, hands it to the authenticator class that matches the aaid, and maps the
 * emitted string or error to a status code.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;
import android.content.DialogInterface;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

class FidoASMAuthenticateRequest extends FidoASMRequest {

    private final static Logger LOG = LoggerFactory.getLogger(FidoASMAuthenticateRequest.class);

    /**
     * Parsed request arguments: appID selects the stored registration, keyIDs narrows the allowed
     * accounts, and finalChallenge is handed to the FidoEngine.
     */
    final FidoASMAuthenticateIn args;

    /**
     * The parent constructor reads the common request fields, then the "args" member is parsed; a
     * malformed request surfaces as FidoASMException rather than a partially built object.
     */
    FidoASMAuthenticateRequest(JSONWrapper json) throws FidoASMException {
        super(json);
        args = new FidoASMAuthenticateIn(json.get("args"));
    }

    /**
     * Construct a request
     *
     * @param version           The version of the request
     * @param authenticatorIndex The index of the desired authenticator
     * @param args              The arguments
     * @param exts              A list of 0 or more extensions, or null
     */
    FidoASMAuthenticateRequest(@NonNull FidoVersion version, int authenticatorIndex,
                                      @NonNull FidoASMAuthenticateIn args, @Nullable FidoExtension[] exts) {
        super("Authenticate", version, authenticatorIndex, exts);
        this.args = args;
    }

    /**
     * Process this request and return the response
     *
     * @return The response
     * @param asm
     * @param context
     * @param titleAndDescription The title and description to show the user
     */
    @Override
    public Observable process(final FidoASM asm, final Context context, final TitleAndDescription titleAndDescription) {
        // The context is needed to read stored registrations and to build the account picker
        // dialog; a missing context is thrown, not returned as a status response.
        if (context == null) {
            throw new FatalError("context is required for FidoASMAuthenticateRequest");
        }
        //look up which authenticator is being asked to perform signing operations
        final FidoASMAuthenticatorInfo authenticatorInfo;
        try {
            authenticatorInfo = asm.lookupAuthenticatorInfo(authenticatorIndex);
        } catch (FidoASMException ex) {
            LOG.error("Failed to lookup authenticator", ex);
            // A failed lookup is reported with the status code and data carried by the exception
            // itself.
            return Observable.just(new FidoASMResponse(ex.statusCode, ex.responseData));
        }

        final FidoASMPersistenceAppRegistration[] registrations = asm.getRegistrations(context, authenticatorInfo.aaid);
        // An authenticator with no stored registrations at all is reported as disconnected rather
        // than access denied.
        if (registrations.length==0) {
            LOG.error("No registrations found for authenticator" + authenticatorInfo.aaid);
            return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_AUTHENTICATOR_DISCONNECTED, null));
        } else {
            //ensure we have a valid keyID if the authenticator is not a 1F
            if (authenticatorInfo.isSecondFactorAuthenticator()) {
                // Only an explicitly empty keyIDs array is rejected for a second-factor
                // authenticator; a null keyIDs passes this check and is handled during selection.
                if (args.keyIDs != null && args.keyIDs.length == 0) {
                    LOG.error("Empty keyIDs with a second factor request");
                    return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ACCESS_DENIED, null));
                }
            }
        }

        try {
            // This try only catches exceptions thrown while the selection chain is being built,
            // such as those from decrypting usernames; errors emitted later by the chain are not
            // caught here.
            return getSelectedRegistration(registrations,authenticatorInfo,context, asm)
                    .flatMap(new Func1<FidoASMPersistenceKeyHandle, Observable>() {
                        @Override
                        public Observable call(final FidoASMPersistenceKeyHandle selectedKeyHandle) {
                            // A null handle arrives when no registration has the requested appID,
                            // when no stored handle matches keyIDs, or when the chosen account's
                            // keyID matches no stored handle.
                            if (selectedKeyHandle == null) {
                                LOG.error("No valid keyID found");
                                //return the error appropriate to the number of associated keyIDs
                                if (args.keyIDs != null && args.keyIDs.length > 0) {
                                    return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_KEY_DISAPPEARED_PERMANENTLY, null));
                                } else {
                                    return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ACCESS_DENIED, null));
                                }
                            } else {
                                FidoAuthenticatorParams params = Utils.getAuthenticatorParams(authenticatorInfo.aaid);
                                if (params == null) {
                                    LOG.error("No authenticator params found - invalid AAID");
                                    return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_AUTHENTICATOR_DISCONNECTED, null));
                                }

                                // Stored keyIDs are Base64 strings, and the engine takes the raw
                                // bytes.
                                final byte[] keyID = Base64.decodeBase64(selectedKeyHandle.getKeyID());

                                final FidoEngine engine;
                                try {
                                    // The engine binds the selected key to this request's
                                    // finalChallenge, with the "Auth" operation label.
                                    engine = new FidoEngine(context, params, args.finalChallenge, keyID, "Auth");
                                } catch (GeneralSecurityException ex) {
                                    // GeneralSecurityException is thrown by the FidoEngine constructor when key usage is not allowed
                                    LOG.error("Failed to initialize FidoEngine", ex);

                                    // A permanently invalidated key can never be used again
                                    if (ex.getClass() == KeyPermanentlyInvalidatedException.class) {
                                        return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_KEY_DISAPPEARED_PERMANENTLY, null));
                                    } else {
                                        return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ACCESS_DENIED, null));
                                    }
                                }

                                // This check runs after the engine is built, so a missing title
                                // still costs an engine construction before ERROR is returned.
                                if (titleAndDescription == null) {
                                    LOG.error("Title and description not passed for registration request");
                                    return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null));
                                }

                                //kick off user authentication
                                final Observable observableResponse;
                                // The aaid picks the authenticator class that verifies the user,
                                // and only these three aaids are accepted. The PIN case alone is
                                // wrapped, so any exception thrown while starting it becomes ERROR
                                // instead of reaching the outer catch.
                                switch (authenticatorInfo.aaid) {
                                    case "0041#A003":
                                        observableResponse = FidoSilentAuthenticator.authenticate(engine,selectedKeyHandle,asm, args.appID);
                                        break;
                                    case "0041#A004":
                                        observableResponse = FidoFingerprintAuthenticator.authenticate(engine,selectedKeyHandle,asm, titleAndDescription, args.appID);
                                        break;
                                    case "0041#A006":
                                        try {
                                            observableResponse = FidoPinAuthenticator.authenticate(engine, selectedKeyHandle, asm, titleAndDescription, args.appID);
                                        } catch (Exception ex) {
                                            LOG.error("Failed to authenticate", ex);
                                            return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null));
                                        }
                                        break;
                                    default:
                                        LOG.error("No valid authenticator found with that AAID");
                                        return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null));
                                }

                                // Each string the authenticator emits is wrapped in
                                // FidoASMAuthenticateOut with the "UAFV1TLV" assertion scheme and
                                // serialized into an OK response.
                                return observableResponse.map(new Func1<String, FidoASMResponse>() {
                                    @Override
                                    public FidoASMResponse call(String response) {
                                        return new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_OK,
                                                new FidoASMAuthenticateOut(response, "UAFV1TLV").toJson());
                                    }
                                }).onErrorReturn(new Func1<Throwable, FidoASMResponse>() {
                                    @Override
                                    public FidoASMResponse call(Throwable throwable) {
                                        // The cause is tested before the exception type, so a
                                        // FidoASMException whose cause is a
                                        // GeneralSecurityException yields ACCESS_DENIED, not its
                                        // own status code.
                                        if (throwable.getCause() instanceof GeneralSecurityException) {
                                            return new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ACCESS_DENIED, null);
                                        } else if (throwable instanceof FidoASMException) {
                                            return new FidoASMResponse(((FidoASMException) throwable).statusCode, null);
                                        }
                                        LOG.error("Unexpected error from Authenticator.authenticate", throwable);
                                        return new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null);
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception ex) {
            // Any synchronous failure while building the chain is collapsed into a generic ERROR
            // response.
            LOG.error("Failed to process authenticate request", ex);
            return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null));
        }
    }

    /**
     * Worker method intended to be used from process() to return the key handle of the account that the user selected
     *
     * @return The selected key handle, or null if none matches
     */
    private Observable getSelectedRegistration(FidoASMPersistenceAppRegistration[] registrations, final FidoASMAuthenticatorInfo authenticatorInfo,
                                               final Context context, final FidoASM asm) throws FidoASMException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The first registration whose appID equals the requested one is used, and any later
        // registration with the same appID is ignored.
        FidoASMPersistenceAppRegistration matchedRegistration = null;
        for(FidoASMPersistenceAppRegistration registration : registrations) {
            if (registration.getAppID().equals(args.appID)) {
                matchedRegistration = registration;
                break;
            }
        }
        if (matchedRegistration==null) {
            LOG.error("No registration found with matching appID");
            // Emitting null instead of an error lets process choose the status from keyIDs.
            return Observable.just(null);
        }

        FidoASMPersistenceKeyHandle[] keyHandles = matchedRegistration.keyHandles;

        // Return early when appID has only one account
        if (keyHandles.length==1 && (args.keyIDs == null || args.keyIDs.length == 0
                || Arrays.asList(args.keyIDs).contains(keyHandles[0].getKeyID()))) {
            // A single stored handle is returned directly, skipping authenticateIfRequired and the
            // picker, when keyIDs is absent or empty or contains its keyID. With one handle "a"
            // and keyIDs ["b"], the request falls through to the filter, which finds nothing and
            // emits null.
            return Observable.just(keyHandles[0]);
        }

        // Filter out keyHandles according to keyIDs
        if (args.keyIDs !=null && args.keyIDs.length > 0) {
            // Handles are kept in stored order when their keyID equals any requested keyID; the
            // inner break stops a handle from being added twice when keyIDs repeats a value.
            ArrayList<FidoASMPersistenceKeyHandle> tmpKeyHandle = new ArrayList<>();
            for (FidoASMPersistenceKeyHandle accountRecord : matchedRegistration.keyHandles) {
                for (String keyID : args.keyIDs) {
                    if (accountRecord.getKeyID().equals(keyID)) {
                        tmpKeyHandle.add(accountRecord);
                        break;
                    }
                }
            }
            keyHandles = tmpKeyHandle
                    .toArray(new FidoASMPersistenceKeyHandle[tmpKeyHandle.size()]);
            if (keyHandles.length == 0) {
                LOG.error("No stored key handle matches the requested keyIDs");
                return Observable.just(null);
            }
        }

        // Convert accounts to keyID/username pairs.
        // We need to decrypt the usernames which is why we use authenticatorInfo here.
        KeyIDAndUsername[] accounts;
        // Usernames are stored encrypted in a form specific to each authenticator, so decryption
        // is dispatched on the aaid; any other aaid is fatal.
        switch (authenticatorInfo.aaid) {
            case "0041#A003":
                accounts = FidoSilentAuthenticator.getDecryptedKeyAndUsernames(keyHandles);
                break;
            case "0041#A004":
                accounts = FidoFingerprintAuthenticator.getDecryptedKeyAndUsernames(keyHandles);
                break;
            case "0041#A006":
                accounts = FidoPinAuthenticator.getDecryptedKeyAndUsernames(keyHandles);
                break;
            default:
                throw new FatalError("Non-GGL aaid received");
        }

        // Only return unique usernames. (Preferring later keyIDs if duplicates exist.)
        List<KeyIDAndUsername> reversedAccounts = Arrays.asList(accounts);
        Collections.reverse(reversedAccounts);
        List<KeyIDAndUsername> uniqueAccounts = new ArrayList<>();
        for (KeyIDAndUsername account : reversedAccounts) {
            boolean unique = true;
            for (KeyIDAndUsername uniqueAccount : uniqueAccounts) {
                if (account.getUsername().equals(uniqueAccount.getUsername())) {
                    unique = false;
                    break;
                }
            }
            if (unique) {
                uniqueAccounts.add(account);
            }
        }
        final KeyIDAndUsername[] finalDistinctUsernameArray = uniqueAccounts.toArray(
                new KeyIDAndUsername[uniqueAccounts.size()]);

        // Authenticate the user first where required, then let them choose an account
        final FidoASMPersistenceAppRegistration finalRegistration = matchedRegistration;
        // authenticateIfRequired runs with the registration's first stored key handle, and only
        // when it emits is the account picker shown.
        return authenticateIfRequired(context, finalRegistration.keyHandles[0], asm, authenticatorInfo,
                args.appID).flatMap(new Func1<Object, Observable>() {
            @Override
            public Observable call(Object o) {
                // The chosen pair is mapped back to a key handle by keyID, searching all handles
                // of the registration, not just the filtered ones; null results if none matches.
                return getChosenKeyID(finalDistinctUsernameArray, context).map(new Func1<KeyIDAndUsername, FidoASMPersistenceKeyHandle>() {
                    @Override
                    public FidoASMPersistenceKeyHandle call(KeyIDAndUsername keyIDUsernamePair) {
                        for (FidoASMPersistenceKeyHandle keyHandle : finalRegistration.getKeyHandles()) {
                            if (keyHandle.getKeyID().equals(keyIDUsernamePair.getKeyID())) {
                                return keyHandle;
                            }
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Create an alert that displays all the usernames to the user and emits the selected one
     *
     * @param accounts The keyID and username pairs to choose from
     * @return The chosen keyID and username pair
     */
    private Observable getChosenKeyID(final KeyIDAndUsername[] accounts, final Context context) {
        // If there is only one account simply return that account
        if (accounts.length == 1) {
            // A single account needs no choice, so no dialog is shown.
            return Observable.just(accounts[0]);
        }

        // Observable.create defers building and showing the dialog until subscription, so nothing
        // appears until the chain is subscribed.
        return Observable.create(new Observable.OnSubscribe<KeyIDAndUsername>() {
            @Override
            public void call(final Subscriber<? super KeyIDAndUsername> subscriber) {
                final ArrayList<String> users = new ArrayList<>();
                for (KeyIDAndUsername account : accounts) {
                    users.add(account.getUsername());
                }

                String[] userArray = users.toArray(new String[users.size()]);

                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setItems(userArray, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // userArray is filled in the same order as accounts, so the
                                // clicked index maps straight back to its KeyIDAndUsername.
                                subscriber.onNext(accounts[which]);
                                subscriber.onCompleted();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling emits an error that reaches process's subscriber as
                                // an error, because process's onErrorReturn wraps only the
                                // authenticator observable, not the selection chain.
                                subscriber.onError(new IllegalStateException("Account selection cancelled"));
                            }
                        })
                        .setTitle("Select Username");
                builder.create();
                builder.show();
            }
        });
    }
}
