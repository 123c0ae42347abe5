/*
 * Performs the key side of one authenticator operation. The constructor turns the key ID into a
 * keystore key name. For "Reg" it generates a fresh EC key pair under that name, and for "Auth" it
 * loads the existing one; in both cases it initialises a SHA256withECDSA Signature with the
 * private key. register and authenticate return Observables that build one assertion with that
 * Signature, and deregister deletes the key entry. The static helpers compute the facet ID from
 * the app's signing certificate and derive key IDs. The key ID is base64url text whose decoding is
 * the key name, so generateKeyID and getKeyName form a round trip.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;
import android.content.pm.PackageManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;

class FidoEngine {
    private static final Logger LOG = LoggerFactory.getLogger(FidoEngine.class);
    final Context context;
    private final String mFinalChallengeParams;
    /**
     * Holds ASCII base64url text as bytes, not raw key material; see getKeyName.
     */
    private final byte[] mKeyID;
    private final FidoAuthenticatorParams mAuthenticatorParams;
    /**
     * Left null when the operation is neither "Reg" nor "Auth".
     */
    KeyPair mKeyPair;
    /**
     * The same instance is handed to the assertion builders and exposed by getSignature, so every
     * use shares its signing state.
     */
    private final Signature signature;

    FidoEngine(final Context applicationContext,
        final FidoAuthenticatorParams authenticatorParams,
        final String finalChallenge,
        final byte[] keyID,
        final String operation) throws GeneralSecurityException {
        this.context = applicationContext;
        this.mAuthenticatorParams = authenticatorParams;
        this.mFinalChallengeParams = finalChallenge;
        this.mKeyID = keyID;
        try {
            // We only support ES256, and so shall set this explicitly
            signature = Signature.getInstance("SHA256withECDSA");
        } catch (NoSuchAlgorithmException e) {
            throw new FatalError("We only support SHA256withECDSA");
        }
        // Matching is case-sensitive. Any other operation string loads no key and leaves the
        // Signature uninitialised, which is enough for deregister because that only needs
        // getKeyName.
        if (operation.equals("Reg")) {
            mKeyPair = generateKeyPair(
                applicationContext,
                getKeyName(),
                mAuthenticatorParams.isKeyEncryptionRequired,
                mAuthenticatorParams.isUserAuthenticationRequired
            );
            // Put the private key into the signature
            signature.initSign(mKeyPair.getPrivate());
        } else if (operation.equals("Auth")) {
            // Throws GeneralSecurityException when no key was registered under this name.
            mKeyPair = loadKeyPair(getKeyName());
            // Put the private key into the signature
            signature.initSign(mKeyPair.getPrivate());
        }
    }

    /**
     * @return a signature instance ready to be signed (must call "update" first)
     */
    public Signature getSignature() {
        return signature;
    }

    /**
     * Each subscription builds and signs a new registration assertion with the stored public key
     * and the given sign count, then completes.
     */
    Observable register(final long signCount) {
        return Observable.create(new Observable.OnSubscribe<FidoAssertion>() {

            @Override
            public void call(final Subscriber subscriber) {
                try {
                    subscriber.onNext(FidoAssertionBuilder.buildRegAssertion(
                        mAuthenticatorParams.aaid,
                        mAuthenticatorParams.version,
                        mAuthenticatorParams.authenticationAlgorithm,
                        mAuthenticatorParams.publicKeyEncoding,
                        mFinalChallengeParams,
                        mKeyID,
                        mKeyPair.getPublic(),
                        signature,
                        signCount));
                    subscriber.onCompleted();
                } catch (GeneralSecurityException | FidoAuthenticationException e) {
                    subscriber.onError(new AuthenticatorException("Registration failed", e));
                }
            }
        });
    }

    Observable deregister() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Emits a single null before completing, as a completion signal with no
                    // payload.
                    FidoEngine.deleteEntry(getKeyName());
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (GeneralSecurityException e) {
                    subscriber.onError(new AuthenticatorException("Deregister failed", e));
                }
            }
        });
    }

    Observable authenticate(final long signCount) {
        return Observable.create(new Observable.OnSubscribe<FidoAssertion>() {
            @Override
            public void call(final Subscriber subscriber) {
                try {
                    subscriber.onNext(FidoAssertionBuilder.buildAuthAssertion(
                        mAuthenticatorParams.aaid,
                        mAuthenticatorParams.version,
                        mAuthenticatorParams.authenticationAlgorithm,
                        mFinalChallengeParams,
                        mKeyID,
                        signature,
                        signCount));
                    subscriber.onCompleted();
                } catch (GeneralSecurityException | FidoAuthenticationException e) {
                    subscriber.onError(new AuthenticatorException("Authentication failed", e));
                }
            }
        });
    }

    /**
     * With standard base64url, generateKeyID("a", "f", "u") gives the key ID text "YWZ1", which
     * this method decodes back to "afu". Text that is not valid base64url is used as the name
     * unchanged.
     */
    String getKeyName() {
        try {
            return new String(Base64.decodeBase64UrlSafe(new String(mKeyID)));
        } catch (IllegalArgumentException e) {
            // Key IDs that are not valid base64url are used as the key name directly.
            return new String(mKeyID);
        }
    }

    /**
     * Uses the first signing certificate listed for the package.
     */
    private static android.content.pm.Signature getApplicationSignature(Context context, String packageName)
        throws PackageManager.NameNotFoundException {
        return context.getPackageManager()
            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0];
    }

    static String getApplicationFacetId(Context context, String packageName) {
        // The fixed value is returned when either argument is null.
        if (packageName == null || context == null) {
            // Test context.
            return "android:apk-key-hash:123908412098213490281390210391";
        }
        try {
            // SHA-1 yields 20 bytes, which base64-encode without padding to 27 characters after
            // the "android:apk-key-hash:" prefix.
            final MessageDigest facet = MessageDigest.getInstance("SHA1");
            facet.update(getApplicationSignature(context, packageName).toByteArray());
            return "android:apk-key-hash:" + android.util.Base64.encodeToString(facet.digest(),
                android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            // Both failures are unchecked here, so facet ID errors surface as RuntimeException to
            // callers of the helpers.
            throw new RuntimeException("Unable to generate facetID.", e);
        }
    }

    static byte[] generateKeyID(String accountName, String applicationFacetId, String userId) {
        // The three parts are joined with no separator before encoding.
        String keyIdSource = accountName + applicationFacetId + userId;
        Charset charset = FidoAssertionBuilder.UTF8;
        return Base64.encodeBase64UrlSafe(keyIdSource.getBytes(charset)).getBytes(charset);
    }

    private static KeyPair generateKeyPair(Context context,
        String keyName, boolean isKeyEncryptionRequired, boolean isUserAuthenticationRequired)
        throws GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        try {
            keyStore.load(null);
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
        // Deleting first means registering again under the same name replaces the old key, so any
        // earlier registration for that name stops working.
        keyStore.deleteEntry(keyName);

        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        KeyGenParameterSpec.Builder builder =
            new KeyGenParameterSpec.Builder(keyName,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256);
        // When set, the Android keystore refuses to use the key until the user has authenticated.
        if (isUserAuthenticationRequired) {
            builder.setUserAuthenticationRequired(true);
        }

        // Prefer StrongBox when available, falling back to the default keystore on failure
        if (context.getPackageManager()
            .hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)) {
            builder.setIsStrongBoxBacked(true);
            // Any failure while building or generating with StrongBox falls through to the
            // ordinary keystore.
            try {
                keyPairGenerator.initialize(builder.build());
                return keyPairGenerator.generateKeyPair();
            } catch (Exception ignored) {
                builder.setIsStrongBoxBacked(false);
            }
        }
        // Reached either without StrongBox or after the StrongBox attempt failed, with the flag
        // cleared.
        keyPairGenerator.initialize(builder.build());
        return keyPairGenerator.generateKeyPair();
    }

    static KeyPair loadKeyPair(String keyName) throws GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        try {
            keyStore.load(null);
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
        KeyStore.PrivateKeyEntry privateKeyEntry =
            (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyName, null);
        if (privateKeyEntry == null) {
            throw new GeneralSecurityException("Failed to load key");
        }
        PrivateKey privateKey = privateKeyEntry.getPrivateKey();
        // The public key is read from the certificate the keystore stores with the entry.
        PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
        return new KeyPair(publicKey, privateKey);
    }

    private static void deleteEntry(String keyName) throws GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        try {
            keyStore.load(null);
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
        keyStore.deleteEntry(keyName);
    }
}
