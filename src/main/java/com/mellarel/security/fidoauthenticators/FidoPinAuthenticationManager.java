/*
 * Runs the PIN prompt of a FIDO PIN authenticator: register takes a PIN twice and emits a new key
 * handle holding its PBKDF2 hash and a fresh salt, while authenticate hashes each entry with the
 * handle's algorithm, iterations and salt and compares the result with the stored hash. Both add
 * the same fragment and reduce its onPinEntered stream to one result with flatMap and first, where
 * an empty observable means wait for another entry. Failures escalate a lockout kept in a
 * preferences file shared by every key name, and authenticate first migrates any legacy per-key
 * PIN data from that file into the handle.
 */
package com.mellarel.security.fidoauthenticators;

import com.dalteza.fusionapplication.R;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.Objects;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;

class FidoPinAuthenticationManager {
    private static final Logger LOG = LoggerFactory.getLogger(FidoPinAuthenticationManager.class);
    private final FidoPinAuthenticationFragment mPinAuthenticationFragment;
    private final SharedPreferences mSharedPreferences;
    /**
     * Preference keys for legacy PIN data, built in the constructor as the trimmed key name plus a
     * suffix; the static deregister builds the same suffixes on the name it is given.
     */
    private final String mPinSaltKey;
    private final String mPinHashKey;
    private final String mPinIterationsKey;
    private final String mPinAlgorithmKey;
    private final FragmentManager mFragmentManager;
    /**
     * Counts wrong PINs in this instance only; it starts at 0 and is not persisted, so a new
     * manager gets three fresh tries while the lockout interval itself lives in preferences.
     */
    private int mAuthenticationAttempts;

    private final Context mContext;

    FidoPinAuthenticationManager(Activity context, String title, String description, String keyName) {
        mFragmentManager = context.getFragmentManager();
        mAuthenticationAttempts = 0;

        mPinAuthenticationFragment = new FidoPinAuthenticationFragment();
        mPinAuthenticationFragment.title = title;
        mPinAuthenticationFragment.description = description;
        mPinAuthenticationFragment.requiredPinLength = 4;

        // Lockout state and legacy PIN data share this private preferences file, and deregister
        // opens the same file by name.
        mSharedPreferences = context.getSharedPreferences("com.mellarel.security.mobileaccess.pinauthenticationmanager", Context.MODE_PRIVATE);

        mContext = context;

        // Drops the first 12 characters of the key name before it prefixes the preference keys; a
        // name shorter than that throws StringIndexOutOfBoundsException.
        keyName = keyName.substring(12);
        mPinHashKey = keyName + "/hash";
        mPinSaltKey = keyName + "/salt";
        mPinAlgorithmKey = keyName + "/algorithm";
        mPinIterationsKey = keyName + "/iterations";
    }

    /**
     * Only hash and salt are checked, so migration can still fail later if the algorithm or
     * iterations entry is missing.
     */
    boolean hasLegacyPinData() {
        return mSharedPreferences.contains(mPinHashKey) && mSharedPreferences.contains(mPinSaltKey);
    }

    Observable authenticate(final FidoASMUnwrappedKeyHandle keyHandle, FidoASM asm, String keyID, String appID) {
        // Migration runs before the lockout check and before the prompt is shown; a non-null
        // result ends authentication here.
        Observable migrationError = finishCredentialMigrationIfRequired(keyHandle, asm, keyID, appID);
        if (migrationError != null) {
            return migrationError;
        }

        final SharedPreferences prefs = mSharedPreferences;
        // 0 means no lockout is recorded; other values are elapsedRealtime milliseconds at which
        // the lockout ends.
        long nextAllowedAttemptTime = prefs.getLong("com.mellarel.security.fidoauthenticators.NEXT_ALLOWED_ATTEMPT_TIME", 0);

        if (nextAllowedAttemptTime != 0) {
            int backOffInterval = prefs.getInt("com.mellarel.security.fidoauthenticators.BACK_OFF_INTERVAL", 0);
            long timeRemainingForAllowedAttempt = timeRemainingLockedOut(nextAllowedAttemptTime, backOffInterval, SystemClock.elapsedRealtime());

            if (timeRemainingForAllowedAttempt > 0) {
                LOG.debug("User is locked out for {} seconds", timeRemainingForAllowedAttempt / 1000);

                return Observable.error(new FidoAuthenticationException("User is locked out", FidoASMStatusCode.UAF_ASM_STATUS_USER_LOCKOUT));
            }
        }

        // The message is set before the fragment is added, so the prompt asks for the existing PIN
        // rather than a new one.
        mPinAuthenticationFragment.feedbackMessage = R.string.ggl_pin_enter;

        mFragmentManager
                .beginTransaction()
                .add(R.id.ggl_host_activity_fragment_container, mPinAuthenticationFragment)
                .commit();

        final String algorithm;

        // Codes come from the key handle: register builds handles with 2, and migration passes 1
        // to setLegacyData; any other code throws.
        switch (keyHandle.getAlgorithm()) {
            case 1:
                algorithm = "PBKDF2withHmacSHA1";
                break;
            case 2:
                algorithm = "PBKDF2withHmacSHA256";
                break;
            default:
                throw new FatalError("Unknown algorithm code passed");
        }

        // first keeps the single success value or the first error, while the empty results from a
        // wrong PIN below let the stream wait for the next entry.
        return mPinAuthenticationFragment.onPinEntered
                .flatMap(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(final String pin) {
                        // A null PIN from the fragment signals that the user cancelled.
                        if (pin == null) {
                            return Observable.error(new FidoAuthenticationException("Cancelled", FidoASMStatusCode.UAF_ASM_STATUS_USER_CANCELLED));
                        }

                        byte[] hashedPin;

                        try {
                            hashedPin = hash(algorithm, keyHandle.getIterationCount(), keyHandle.getPinSalt(), pin);
                        } catch (GeneralSecurityException e) {
                            LOG.error("Cannot hash pin", e);
                            return Observable.error(new FidoAuthenticationException("Unable to hash PIN for authentication"));
                        }

                        // On a match the stored lockout is cleared, so the next streak of failures
                        // escalates again from the 30 second step.
                        if (Arrays.equals(keyHandle.getPinHash(), hashedPin)) {
                            prefs.edit()
                                    .putInt("com.mellarel.security.fidoauthenticators.BACK_OFF_INTERVAL", 0)
                                    .putLong("com.mellarel.security.fidoauthenticators.NEXT_ALLOWED_ATTEMPT_TIME", 0)
                                    .apply();

                            return Observable.just((Void) null);
                        }

                        mAuthenticationAttempts++;
                        mPinAuthenticationFragment.showVerifyPinFailed();
                        int backOffInterval = prefs.getInt("com.mellarel.security.fidoauthenticators.BACK_OFF_INTERVAL", 0);

                        // Escalation happens on the third wrong PIN of this instance, or on any
                        // wrong PIN once the stored interval has reached the 3600 second cap. The
                        // steps are 0, 30, 300, 1800 and 3600 seconds; for example, three misses
                        // after a 30 second lockout store 300 and lock until now plus 300000 ms.
                        if (mAuthenticationAttempts >= 3 || backOffInterval == 3600) {
                            switch (backOffInterval) {
                                case 0:
                                    backOffInterval = 30;
                                    break;
                                case 30:
                                    backOffInterval = 300;
                                    break;
                                case 300:
                                    backOffInterval = 1800;
                                    break;
                                default:
                                    backOffInterval = 3600;
                            }

                            LOG.debug("User is locked out for {}", backOffInterval);

                            // The 1000L keeps the product a long in milliseconds, matching the
                            // elapsedRealtime base of the stored time.
                            long nextAttemptTime = SystemClock.elapsedRealtime() + backOffInterval * 1000L;

                            prefs.edit()
                                    .putInt("com.mellarel.security.fidoauthenticators.BACK_OFF_INTERVAL", backOffInterval)
                                    .putLong("com.mellarel.security.fidoauthenticators.NEXT_ALLOWED_ATTEMPT_TIME", nextAttemptTime)
                                    .apply();
                        }

                        // With fewer than three misses and no cap reached, the attempt yields an
                        // empty result so the fragment can take another PIN.
                        if (mAuthenticationAttempts < 3 && backOffInterval != 3600) {
                            return Observable.empty();
                        }

                        // Reached only right after a lockout was stored, so the prompt ends with a
                        // lockout error.
                        return Observable.error(new FidoASMException("Unable to authenticate, user exceeded maximum PIN attempts", FidoASMStatusCode.UAF_ASM_STATUS_USER_LOCKOUT, null));
                    }
                })
                .first();
    }

    Observable register(final String username) {
        // canRegister always returns true, so as written this throw is not reached.
        if (!canRegister()) {
            throw new FatalError("Unable to register");
        }

        mPinAuthenticationFragment.feedbackMessage = R.string.ggl_pin_create;
        mFragmentManager
                .beginTransaction()
                .add(R.id.ggl_host_activity_fragment_container, mPinAuthenticationFragment)
                .commit();
        // A one-element array lets the anonymous callback replace the first entry's hash; null
        // means the next entry counts as a first entry.
        final byte[][] storedHashedPin = new byte[1][];
        // One salt serves the whole registration, so the confirming entry hashes to the same bytes
        // as a matching first entry.
        final byte[] salt = generateSalt();

        return mPinAuthenticationFragment
                .onPinEntered
                .flatMap(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(String pin) {
                        if (pin == null) {
                            return Observable.error(new FidoRegistrationException("Cancelled", FidoASMStatusCode.UAF_ASM_STATUS_USER_CANCELLED));
                        }

                        byte[] hashedPin;

                        try {
                            // Registration always uses SHA-256 with 1000 iterations, which matches
                            // the code 2 and the iteration count put into the handle below.
                            hashedPin = hash("PBKDF2withHmacSHA256", 1000, salt, pin);
                        } catch (GeneralSecurityException e) {
                            LOG.error("Cannot hash pin", e);
                            return Observable.error(new FidoRegistrationException("Unable to hash PIN for registration"));
                        }

                        byte[] storedHash = storedHashedPin[0];

                        // First entry: store its hash, switch the fragment to confirmation and
                        // wait for the next entry.
                        if (storedHash == null) {
                            mPinAuthenticationFragment.showVerifyPin();
                            storedHashedPin[0] = hashedPin;
                            return Observable.empty();
                        }

                        if (Arrays.equals(storedHash, hashedPin)) {
                            // Both entries matched, so the handle is built from code 2, the hash,
                            // the salt, 1000 and the username.
                            return Observable.just(new FidoASMUnwrappedKeyHandle(2, hashedPin, salt, 1000, username));
                        }

                        mPinAuthenticationFragment.showVerifyPinFailed();
                        mPinAuthenticationFragment.showFeedback(R.string.ggl_pin_create);
                        // A mismatch restarts from a fresh first entry that keeps the same salt.
                        storedHashedPin[0] = null;
                        return Observable.empty();
                    }
                })
                .first();
    }

    /**
     * Derives a 256-bit PBKDF2 key from the PIN, so the returned encoding is 32 bytes; an unknown
     * algorithm name throws NoSuchAlgorithmException.
     */
    private byte[] hash(String algorithm, int iterations, byte[] salt, String pin)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(algorithm);
        KeySpec keySpec = new PBEKeySpec(pin.toCharArray(), salt, iterations, 256);
        SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
        return secretKey.getEncoded();
    }

    /**
     * Gives 32 random bytes per call, and register calls it once per registration.
     */
    private byte[] generateSalt() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] salt = new byte[32];
        secureRandom.nextBytes(salt);
        return salt;
    }

    boolean canRegister() {
        return true;
    }

    // Returns an error observable if the migration failed, otherwise null.
    private Observable finishCredentialMigrationIfRequired(FidoASMUnwrappedKeyHandle keyHandle, FidoASM asm, String keyId, String appId) {
        // Only handles whose username is exactly Migrated, and only while legacy hash and salt are
        // still stored, go through migration.
        if (!Objects.equals(keyHandle.getUsername(), "Migrated") || !hasLegacyPinData()) {
            return null;
        }

        LOG.info("Migrating legacy PIN credential");

        String hash = mSharedPreferences.getString(mPinHashKey, null);
        String salt = mSharedPreferences.getString(mPinSaltKey, null);
        String algorithm = mSharedPreferences.getString(mPinAlgorithmKey, null);
        // Iterations default to 0, which counts as missing below; the stored algorithm string is
        // checked only for presence.
        int iterations = mSharedPreferences.getInt(mPinIterationsKey, 0);

        if (hash == null || salt == null || algorithm == null || iterations == 0) {
            LOG.error("Unable to fetch shared preferences");
            return Observable.error(new FidoAuthenticationException("Unable to get shared preferences for PIN credential migration"));
        }

        // The stored hash and salt are URL-safe Base64, decoded here and set on the handle with
        // code 1 and the stored iteration count.
        keyHandle.setLegacyData(1, Base64.decodeBase64UrlSafe(hash), Base64.decodeBase64UrlSafe(salt), iterations);

        EncryptedKeyHandle encryptedKeyHandle;

        try {
            // The handle is re-encrypted with the same helper that authentication uses, then
            // written back through asm.
            encryptedKeyHandle = FidoPinAuthenticator.getEncryptedKeyHandle(keyHandle);
        }
        catch (Exception e) {
            LOG.error("Failed to encrypt key handle", e);
            return Observable.error(new FidoAuthenticationException("Failed to encrypt keyhandle"));
        }

        asm.updateKeyHandle(mContext, "0041#A006", appId, keyId, encryptedKeyHandle.getBase64UrlSafe());

        // Legacy entries are removed only after the handle was written, so a failed encryption
        // leaves them in place and the next authentication tries again.
        mSharedPreferences.edit()
            .remove(mPinHashKey)
            .remove(mPinSaltKey)
            .remove(mPinAlgorithmKey)
            .remove(mPinIterationsKey)
            .apply();

        LOG.info("PIN credential Migration complete");
        return null;
    }

    static void deregister(String keyName, Context context) {
        // Static so it can run without a host activity, and it uses the key name exactly as
        // passed.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("com.mellarel.security.mobileaccess.pinauthenticationmanager", Context.MODE_PRIVATE);
        // Nothing is removed when no hash entry exists; otherwise all four entries go in one
        // apply.
        if (sharedPreferences.contains(keyName + "/hash")) {
            sharedPreferences
                    .edit()
                    .remove(keyName + "/hash")
                    .remove(keyName + "/salt")
                    .remove(keyName + "/algorithm")
                    .remove(keyName + "/iterations")
                    .apply();
        }
    }

    /**
     * Returns the milliseconds the lockout still lasts; zero or less lets the caller allow an
     * attempt.
     */
    private static long timeRemainingLockedOut(long nextAllowedAttemptTime, long backOffInterval, long now) {
        long backOffMilis = backOffInterval * 1000;

        // Taken when now lies before the start of the lockout window, which can happen because
        // elapsedRealtime restarts at boot; the result is then the interval minus now, so an
        // interval of 30 with now 5000 gives 25000 ms. Otherwise a next time of 100000 with now
        // 80000 gives 20000, and with now 110000 gives -10000.
        if (now < nextAllowedAttemptTime - backOffMilis)
            return backOffMilis - now;

        return nextAllowedAttemptTime - now;
    }
}
