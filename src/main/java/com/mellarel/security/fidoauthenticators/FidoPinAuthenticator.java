/*
 * Ties the PIN authenticator into FIDO registration, authentication and deregistration as RxJava
 * chains: start the UI host activity, run a FidoPinAuthenticationManager on it, hand the result to
 * the engine on a new thread and deliver it on the main thread. Key handles are wrapped and
 * unwrapped through Utils with the AES/CBC/PKCS7Padding transform, a key-handle encryptor key and
 * an HMAC key, both named with the same identifier string. Each chain holds the host activity in a
 * Ref so that unsubscribing finishes it. Authentication advances the sign count and writes the
 * re-encrypted handle through the ASM before any PIN is asked for.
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
 * Has only static members; being abstract keeps it from being instantiated directly.
 */
abstract class FidoPinAuthenticator {
    private static final Logger LOG = LoggerFactory.getLogger(FidoPinAuthenticator.class);
    /**
     * The identifier string passed here is the same one used in the key names and
     * asm.updateKeyHandle calls below.
     */
    static final FidoAuthenticatorParams authenticatorParams =
            new FidoAuthenticatorParams("0041#A006".getBytes(FidoAssertionBuilder.UTF8),
                    (short) 1,
                    FidoAuthenticationAlgorithm.ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW,
                    FidoPublicKeyEncoding.ALG_KEY_ECC_X962_RAW,
                    true,
                    false);

    static Observable register(final FidoEngine engine, final TitleAndDescription titleAndDescription, final String username, final String previousRegistrationCountPacket) {
        long parsedCount;
        SecretKey key;
        try {
            // The one HMAC key both verifies the previous registration count packet and signs the
            // new one.
            key = Utils.getHmacKey("HMAC-0041#A006");
        } catch (Exception e) {
            LOG.error("Failed to obtain HMAC key", e);
            return Observable.error(e);
        }
        // The literal 1 is accepted unverified as count 1; any other packet must pass HMAC
        // verification, and a result below 1 is treated as failure. The argument must not be null,
        // since equals is called on it.
        if (previousRegistrationCountPacket.equals("1")) {
            parsedCount = 1;
        } else {
            parsedCount = Utils.verifyAndReturnRegistrationCount(key, previousRegistrationCountPacket);
        }

        if (parsedCount < 1) {
            return Observable.error(new AuthenticatorException("HMAC verification failed!", null));
        }
        final long registrationCount = parsedCount;

        // The new packet is built from the same count that was just verified, and a null packet
        // from Utils becomes an error.
        String registrationCountPacket = Utils.getRegistrationCountPacket(registrationCount, key);

        if (registrationCountPacket == null) {
            return Observable.error(new AuthenticatorException("Failed to get HMAC verification packet!", null));
        }
        final String newRegistrationCountPacket = registrationCountPacket;

        // Filled in once the activity starts so that the unsubscribe action can finish it; it
        // stays null if the start never emits.
        final Ref<FidoUiHostActivity> hostActivity = new Ref<>(null);

        return FidoUiHostActivity.start(engine.context)
                .flatMap(new Func1<FidoUiHostActivity, Observable<FidoASMUnwrappedKeyHandle>>() {
                    @Override
                    public Observable<FidoASMUnwrappedKeyHandle> call(FidoUiHostActivity fidoUiHostActivity) {
                        hostActivity.set(fidoUiHostActivity);
                        // A new manager per activity, so its attempt counter starts at 0 each
                        // time.
                        FidoPinAuthenticationManager authenticationManager = new FidoPinAuthenticationManager(
                                fidoUiHostActivity,
                                titleAndDescription.getTitle(),
                                titleAndDescription.getDescription(),
                                engine.getKeyName());

                        if (!authenticationManager.canRegister()) {
                            return Observable.error(new FidoRegistrationException("PIN registration not available"));
                        }

                        // Emits the new unwrapped key handle once the PIN has been entered
                        // identically twice.
                        return authenticationManager.register(username);
                    }
                })
                .observeOn(Clock.wrap(Schedulers.newThread()))
                .flatMap(new Func1<FidoASMUnwrappedKeyHandle, Observable<FidoRegistrationAndMetadata>>() {
                    @Override
                    public Observable<FidoRegistrationAndMetadata> call(final FidoASMUnwrappedKeyHandle keyHandle) {

                        // engine.register receives the registration count, and its string result
                        // is paired with the encrypted handle and the new count packet.
                        return engine
                                .register(registrationCount)
                                .map(new Func1<String, FidoRegistrationAndMetadata>() {
                                    @Override
                                    public FidoRegistrationAndMetadata call(String result) {
                                        EncryptedKeyHandle encryptedKeyHandle;
                                        try {

                                            encryptedKeyHandle = Utils.encrypt(keyHandle.getBytePacket(),
                                                    Utils.getKeyHandleEncryptorKey("KeyhandleEncryptor-0041#A006"),
                                                    "AES/CBC/PKCS7Padding", Utils.getHmacKey("HMAC-0041#A006"));
                                            return new FidoRegistrationAndMetadata(result, encryptedKeyHandle.getBase64UrlSafe(), newRegistrationCountPacket);
                                        } catch (Exception e) {
                                            LOG.error("Failed to encrypt key handle", e);
                                            // An encryption failure is logged and emitted as a
                                            // null item rather than as an error.
                                            return null;
                                        }
                                    }
                                });
                    }

                })
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.getInstance()))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        FidoUiHostActivity activity = hostActivity.get();
                        if (activity != null) {
                            activity.finish(200L);
                        }
                    }
                });
    }

    static Observable authenticate(final FidoEngine engine, FidoASMPersistenceKeyHandle key, FidoASM asm, final TitleAndDescription titleAndDescription, String appID)
            throws FidoASMException, IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Ref<FidoUiHostActivity> hostActivity = new Ref<>(null);
        // Decryption throws instead of returning an error observable, so callers see the failure
        // at once, before any UI starts.
        FidoASMUnwrappedKeyHandle unwrappedKeyHandle = Utils.decryptKeyHandle(key,
                Utils.getKeyHandleEncryptorKey("KeyhandleEncryptor-0041#A006"),
                "AES/CBC/PKCS7Padding", Utils.getHmacKey("HMAC-0041#A006"));
        // The sign count is incremented, and the handle is re-encrypted and written through asm
        // before the PIN prompt, so the stored count advances even when the PIN is wrong or
        // cancelled.
        unwrappedKeyHandle.incrementSignCount();
        final FidoASMUnwrappedKeyHandle finalUnwrappedKeyHandle = unwrappedKeyHandle;

        EncryptedKeyHandle encryptedKeyHandle = getEncryptedKeyHandle(finalUnwrappedKeyHandle);

        asm.updateKeyHandle(engine.context, "0041#A006", appID, key.keyID, encryptedKeyHandle.getBase64UrlSafe());

        return FidoUiHostActivity
                .start(engine.context)
                .flatMap(new Func1<FidoUiHostActivity, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(FidoUiHostActivity fidoUiHostActivity) {
                        hostActivity.set(fidoUiHostActivity);
                        FidoPinAuthenticationManager authenticationManager = new FidoPinAuthenticationManager(fidoUiHostActivity, titleAndDescription.getTitle(), titleAndDescription.getDescription(), engine.getKeyName());
                        // Emits one null Void once the PIN matches, or an error on cancellation,
                        // lockout or migration failure.
                        return authenticationManager.authenticate(finalUnwrappedKeyHandle, asm, key.keyID, appID);
                    }
                })
                .observeOn(Clock.wrap(Schedulers.newThread()))
                .flatMap(new Func1<Void, Observable<?>>() {
                    @Override
                    public Observable<?> call(Void v) {
                        // The engine signs with the already incremented count of the handle
                        // written above.
                        return engine.authenticate(finalUnwrappedKeyHandle.getSignCount());
                    }
                })
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.getInstance()))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        FidoUiHostActivity activity = hostActivity.get();
                        if (activity != null) {
                            activity.finish(200L);
                        }
                    }
                });
    }
    /**
     * Variant without an engine: it checks the PIN and stores the incremented sign count, then
     * ends with the manager's result and no signing step.
     */
    static Observable authenticate(final Context context, FidoASMPersistenceKeyHandle key, FidoASM asm, final TitleAndDescription titleAndDescription, String appID)
            throws FidoASMException, IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Ref<FidoUiHostActivity> hostActivity = new Ref<>(null);

        FidoASMUnwrappedKeyHandle unwrappedKeyHandle = Utils.decryptKeyHandle(key,
                Utils.getKeyHandleEncryptorKey("KeyhandleEncryptor-0041#A006"),
                "AES/CBC/PKCS7Padding", Utils.getHmacKey("HMAC-0041#A006"));
        unwrappedKeyHandle.incrementSignCount();
        final FidoASMUnwrappedKeyHandle finalUnwrappedKeyHandle = unwrappedKeyHandle;
        EncryptedKeyHandle encryptedKeyHandle = getEncryptedKeyHandle(finalUnwrappedKeyHandle);
        asm.updateKeyHandle(context, "0041#A006", appID, key.keyID, encryptedKeyHandle.getBase64UrlSafe());

        return FidoUiHostActivity
                .start(context)
                .flatMap(new Func1<FidoUiHostActivity, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(FidoUiHostActivity fidoUiHostActivity) {
                        hostActivity.set(fidoUiHostActivity);
                        // The key name is the URL-safe Base64 decoding of the key ID, read with
                        // the platform default charset.
                        String keyName =  new String(Base64.decodeBase64UrlSafe(key.keyID));
                        FidoPinAuthenticationManager authenticationManager = new FidoPinAuthenticationManager(fidoUiHostActivity, titleAndDescription.getTitle(), titleAndDescription.getDescription(), keyName);
                        return authenticationManager.authenticate(finalUnwrappedKeyHandle, asm, key.keyID, appID);
                    }
                })
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        FidoUiHostActivity activity = hostActivity.get();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                })
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.getInstance()))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        FidoUiHostActivity activity = hostActivity.get();
                        if (activity != null) {
                            activity.finish(200L);
                        }
                    }
                });
    }
    /**
     * Engine deregistration runs on a new thread, and legacy PIN preferences are removed on the
     * main thread only for items the engine emits, so an error leaves them in place.
     */
    static Observable deregister(final FidoEngine engine) {
        return engine
                .deregister()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidMainThreadScheduler.getInstance())
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        FidoPinAuthenticationManager.deregister(engine.getKeyName(), engine.context);
                    }
                });
    }

    /**
     * Used by authenticate and by the manager's legacy migration, so handles are wrapped with the
     * same transform and keys in both places.
     */
    public static EncryptedKeyHandle getEncryptedKeyHandle(FidoASMUnwrappedKeyHandle unwrappedKeyHandle) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return Utils.encrypt(unwrappedKeyHandle.getBytePacket(),
                Utils.getKeyHandleEncryptorKey("KeyhandleEncryptor-0041#A006"),
                "AES/CBC/PKCS7Padding", Utils.getHmacKey("HMAC-0041#A006"));
    }

    /**
     * Decrypts the persisted handles with the same keys and transform as above and returns
     * KeyIDAndUsername entries.
     */
    public static KeyIDAndUsername[] getDecryptedKeyAndUsernames(FidoASMPersistenceKeyHandle[] persistenceKeyHandles) throws FidoASMException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return Utils.getDecryptedKeyAndUsernames(persistenceKeyHandles,
                Utils.getKeyHandleEncryptorKey("KeyhandleEncryptor-0041#A006"),
                "AES/CBC/PKCS7Padding", Utils.getHmacKey("HMAC-0041#A006"));
    }
}
