/*
 * Static helpers that gate registration and authentication on a fingerprint scan, each returning
 * an Rx Observable. register and the key-handle authenticate both start a FidoUiHostActivity and
 * use FidoFingerprintAuthenticationManager to unlock the engine's Signature. They then run the
 * engine work on a new thread and deliver results on the main thread, finishing the host activity
 * after a short delay when the chain is unsubscribed. Key handles are encrypted with
 * AES/CBC/PKCS7Padding using keys that Utils loads by label, together with an HMAC key. The sign
 * count in a handle is raised and the re-encrypted handle stored before any scan begins. The
 * context-only authenticate checks a fingerprint without a crypto object.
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
import javax.crypto.SecretKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
abstract class FidoFingerprintAuthenticator {
    private static final Logger LOG = LoggerFactory.getLogger(FidoFingerprintAuthenticator.class);

    // Delay before the host activity is finished
    private static final long ANIMATION_DELAY_MS = 200L;

    /**
     * Describes this authenticator: the label string as UTF-8 bytes, ECDSA on secp256r1 with
     * SHA-256 raw signatures, raw X9.62 public keys, and two flags set to true.
     */
    static final FidoAuthenticatorParams authenticatorParams = new FidoAuthenticatorParams(
            "0041#A004".getBytes(FidoAssertionBuilder.UTF8),
            (short) 1,
            FidoAuthenticationAlgorithm.ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW,
            FidoPublicKeyEncoding.ALG_KEY_ECC_X962_RAW,
            true,
            true);

    /**
     * Derives the registration count and the new key ID before any UI appears, then scans,
     * registers with the engine and wraps the result with an encrypted key handle. Early failures
     * come back as error Observables.
     */
    static Observable register(final FidoEngine fidoEngine, final TitleAndDescription titleAndDescription,
                                      final String username, final String keyId) {
        final SecretKey secretKey;
        try {
            // A failure here is returned through the Observable rather than thrown.
            secretKey = Utils.getHmacKey("HMAC-0041#A004");
        } catch (Exception e) {
            LOG.error("Failed to obtain HMAC key", e);
            return Observable.error(e);
        }

        long registrationCount = 1;
        // The literal key ID "1" skips verification and starts at count 1. Any other ID must pass
        // HMAC verification, which yields the count used from here on.
        if (!keyId.equals("1")) {
            registrationCount = Utils.verifyAndReturnRegistrationCount(secretKey, keyId);
        }

        // A count below 1 signals failed verification; a returned 0, for example, ends here with
        // an error before the host activity starts.
        if (registrationCount < 1) {
            return Observable.error(new AuthenticatorException("HMAC verification failed!", null));
        }

        // The new key ID encodes the count under the same HMAC key; null means the packet could
        // not be built.
        final String newKeyId = Utils.getRegistrationCountPacket(registrationCount, secretKey);
        if (newKeyId == null) {
            return Observable.error(new AuthenticatorException("Failed to get HMAC verification packet!", null));
        }

        // Copied into a final local so the anonymous Func1 below can capture it.
        final long finalRegistrationCount = registrationCount;
        // Filled once the host activity arrives so the unsubscribe hook can finish it; stays null
        // if no activity is ever emitted.
        final Ref<FidoUiHostActivity> hostActivity = new Ref<>(null);
        return FidoUiHostActivity.start(fidoEngine.context)
                .flatMap(new Func1<FidoUiHostActivity, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(FidoUiHostActivity activity) {
                        hostActivity.set(activity);
                        // A manager is built per emitted activity because its dialog is shown in
                        // that activity.
                        FidoFingerprintAuthenticationManager requestAuthenticationManager =
                                new FidoFingerprintAuthenticationManager(activity,
                                        titleAndDescription.getTitle(),
                                        titleAndDescription.getDescription());
                        // Registration reports unavailability with its own exception type, unlike
                        // the authenticate paths, which use ACCESS_DENIED status.
                        if (!requestAuthenticationManager.canAuthenticate()) {
                            return Observable.error(new FidoRegistrationException(
                                    "Fingerprint registration not available"));
                        }
                        // Emits once after a successful scan, or errors on cancel or lockout.
                        return requestAuthenticationManager.authenticate(fidoEngine.getSignature());
                    }
                })
                .observeOn(Clock.wrap(Schedulers.newThread()))
                .flatMap(new Func1<Void, Observable<String>>() {
                    @Override
                    public Observable<String> call(Void signatureInitialised) {
                        // Uses the count fixed before the UI started.
                        return fidoEngine.register(finalRegistrationCount);
                    }
                })
                .map(new Func1<String, FidoRegistrationAndMetadata>() {
                    @Override
                    public FidoRegistrationAndMetadata call(String registrationData) {
                        // The handle wraps only the username. It is encrypted with the label-named
                        // encryptor key and the HMAC key loaded at the start of register.
                        FidoASMUnwrappedKeyHandle unwrappedKeyHandle =
                                new FidoASMUnwrappedKeyHandle(username);

                        try {
                            EncryptedKeyHandle encryptedKeyHandle =
                                    Utils.encrypt(unwrappedKeyHandle.getBytePacket(),
                                            Utils.getKeyHandleEncryptorKey("KeyhandleEncryptor-0041#A004"),
                                            "AES/CBC/PKCS7Padding",
                                            secretKey);

                            // Pairs the engine's registration data with the URL-safe Base64 handle
                            // and the key ID built from the count.
                            return new FidoRegistrationAndMetadata(
                                    registrationData, encryptedKeyHandle.getBase64UrlSafe(), newKeyId);
                        } catch (Exception e) {
                            // Encryption failures are logged and emitted as a null item rather
                            // than an error.
                            LOG.error("Failed to encrypt key handle", e);
                            return null;
                        }
                    }
                })
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.getInstance()))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        final FidoUiHostActivity activity = hostActivity.get();
                        if (activity != null) {
                            activity.finish(ANIMATION_DELAY_MS);
                        }
                    }
                });
    }

    /**
     * Decrypts the stored handle, raises its sign count, re-encrypts and saves it, then scans and
     * asks the engine to sign with the new count.
     */
    static Observable authenticate(final FidoEngine fidoEngine, final FidoASMPersistenceKeyHandle persistenceKeyHandle,
                                          final FidoASM fidoASM, final TitleAndDescription titleAndDescription, final String userName) {

        final FidoASMUnwrappedKeyHandle unwrappedKeyHandle;
        try {
            // Uses the same keys and transformation as register; a failure returns an error
            // Observable before anything is saved.
            unwrappedKeyHandle = Utils.decryptKeyHandle(persistenceKeyHandle,
                    Utils.getKeyHandleEncryptorKey("KeyhandleEncryptor-0041#A004"),
                    "AES/CBC/PKCS7Padding",
                    Utils.getHmacKey("HMAC-0041#A004"));
        } catch (Exception e) {
            LOG.error("Failed to decrypt keyhandle!");
            return Observable.error(e);
        }
        // The count is raised and written back before any UI starts. For example, a stored count
        // of 4 becomes 5, is saved in the updated handle, and 5 is the value later passed to
        // fidoEngine.authenticate.
        unwrappedKeyHandle.incrementSignCount();

        // Encrypting keyhandle
        EncryptedKeyHandle encryptedKeyHandle;
        try {
            // getEncryptedKeyHandle loads both keys itself, giving the same result as the inline
            // encryption in register.
            encryptedKeyHandle = getEncryptedKeyHandle(unwrappedKeyHandle);
        } catch (Exception e) {
            LOG.error("Failed to encrypt key handle");
            return Observable.error(e);
        }

        // Updating keyhandle
        fidoASM.updateKeyHandle(fidoEngine.context, "0041#A004", userName,
                persistenceKeyHandle.keyID, encryptedKeyHandle.getBase64UrlSafe());

        final Ref<FidoUiHostActivity> hostActivity = new Ref<>(null);
        return FidoUiHostActivity.start(fidoEngine.context)
                .flatMap(new Func1<FidoUiHostActivity, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(FidoUiHostActivity activity) {
                        hostActivity.set(activity);

                        FidoFingerprintAuthenticationManager requestAuthenticationManager =
                                new FidoFingerprintAuthenticationManager(activity,
                                        titleAndDescription.getTitle(), titleAndDescription.getDescription());
                        // Unavailability becomes an authentication exception with ACCESS_DENIED
                        // status.
                        if (!requestAuthenticationManager.canAuthenticate()) {
                            return Observable.error(new FidoAuthenticationException("Fingerprint authentication not available",
                                    FidoASMStatusCode.UAF_ASM_STATUS_ACCESS_DENIED));
                        }

                        return requestAuthenticationManager.authenticate(fidoEngine.getSignature());
                    }
                })
                .observeOn(Clock.wrap(Schedulers.newThread()))
                .flatMap(new Func1<Void, Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call(Void signatureInitialised) {
                        // Passes the count already raised and saved above.
                        return fidoEngine.authenticate(unwrappedKeyHandle.getSignCount());
                    }
                })
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.getInstance()))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        final FidoUiHostActivity activity = hostActivity.get();
                        if (activity != null) {
                            activity.finish(ANIMATION_DELAY_MS);
                        }
                    }
                });
    }

    /**
     * Only confirms the user. No engine or key handle is used and no worker thread is involved.
     */
    static Observable authenticate(final Context context, final TitleAndDescription titleAndDescription) {
        final Ref<FidoUiHostActivity> hostActivity = new Ref<>(null);

        // Creates a FidoUiHostActivity to perform fingerprint authentication without a crypto object
        return FidoUiHostActivity.start(context)
                .flatMap(new Func1<FidoUiHostActivity, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(FidoUiHostActivity activity) {
                        hostActivity.set(activity);

                        FidoFingerprintAuthenticationManager requestAuthenticationManager =
                                new FidoFingerprintAuthenticationManager(activity,
                                        titleAndDescription.getTitle(), titleAndDescription.getDescription());
                        if (!requestAuthenticationManager.canAuthenticate()) {
                            return Observable.error(new FidoAuthenticationException("Fingerprint authentication not available",
                                    FidoASMStatusCode.UAF_ASM_STATUS_ACCESS_DENIED));
                        }

                        // No crypto object, so the scan is not tied to any key.
                        return requestAuthenticationManager.authenticate();
                    }
                })
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {
                        final FidoUiHostActivity activity = hostActivity.get();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }).observeOn(Clock.wrap(AndroidMainThreadScheduler.getInstance()))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        final FidoUiHostActivity activity = hostActivity.get();
                        if (activity != null) {
                            activity.finish(ANIMATION_DELAY_MS);
                        }
                    }
                });
    }

    /**
     * Engine deregistration is subscribed on a new thread and observed on the main thread; no scan
     * or host activity is involved.
     */
    static Observable deregister(FidoEngine fidoEngine) {
        return fidoEngine.deregister()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidMainThreadScheduler.getInstance());
    }

    /**
     * Each call loads both keys from Utils by label and encrypts the handle's byte packet.
     * Keystore and cipher failures propagate as checked exceptions.
     */
    public static EncryptedKeyHandle getEncryptedKeyHandle(FidoASMUnwrappedKeyHandle
                                                                  unwrappedKeyHandle) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return Utils.encrypt(unwrappedKeyHandle.getBytePacket(),
                Utils.getKeyHandleEncryptorKey("KeyhandleEncryptor-0041#A004"),
                "AES/CBC/PKCS7Padding", Utils.getHmacKey("HMAC-0041#A004"));
    }

    /**
     * Hands the stored handles to Utils with the same keys and transformation, returning key IDs
     * with usernames; failures propagate to the caller.
     */
    public static KeyIDAndUsername[] getDecryptedKeyAndUsernames(FidoASMPersistenceKeyHandle[] persistenceKeyHandles) throws FidoASMException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return Utils.getDecryptedKeyAndUsernames(persistenceKeyHandles,
                Utils.getKeyHandleEncryptorKey("KeyhandleEncryptor-0041#A004"),
                "AES/CBC/PKCS7Padding",
                Utils.getHmacKey("HMAC-0041#A004"));
    }
}
