// Stand-in for the device's "AndroidKeyStore" JCA provider (Android's key store), which the Robolectric host lacks:
// a plain provider under that name whose keys are software keys kept in memory. KeyPairGenerator "EC" takes
// a KeyGenParameterSpec (alias, curve) and stores the pair under the alias; KeyStore "AndroidKeyStore" serves it as
// a private key entry whose certificate carries the public key. KeyGenerator "AES" (the app's encrypted preferences'
// master key) and "HmacSHA256" store a secret key under the spec's alias. A test installs it with install().
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PublicKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class SoftwareKeyStore extends Provider {
    static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();
    static final Map<String, SecretKey> SECRETS = new ConcurrentHashMap<>();

    public SoftwareKeyStore() {
        super("AndroidKeyStore", "1.0", "Software stand-in of the device key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.EC", Generator.class.getName());
        put("KeyGenerator.AES", SecretGenerator.class.getName());
        put("KeyGenerator.HmacSHA256", HmacGenerator.class.getName());
    }

    /** A fresh, empty key store as on a new device. */
    public static void install() {
        uninstall();
        KEYS.clear();
        SECRETS.clear();
        Security.addProvider(new SoftwareKeyStore());
    }

    public static void uninstall() {
        Security.removeProvider("AndroidKeyStore");
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;
        private AlgorithmParameterSpec curve;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec is needed");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed");
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            // Only the alias and any curve are read from the spec; its key size, purposes and user
            // authentication are ignored, unlike Android's key store, which applies them.
            curve = spec.getAlgorithmParameterSpec() != null ? spec.getAlgorithmParameterSpec() : new ECGenParameterSpec("secp256r1");
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // A plain software pair kept in memory: its private key is exportable and lost
                // with the process, unlike Android's key store, whose keys persist and whose
                // private key material is never exposed.
                KeyPairGenerator software = KeyPairGenerator.getInstance("EC");
                software.initialize(curve);
                KeyPair pair = software.generateKeyPair();
                KEYS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class SecretGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private final String algorithm;

        public SecretGenerator() {
            this("AES");
        }

        SecretGenerator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed");
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new InvalidParameterException("A KeyGenParameterSpec is needed");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator software = KeyGenerator.getInstance(algorithm);
                software.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256);
                SecretKey key = software.generateKey();
                SECRETS.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** KeyGenerator "HmacSHA256": a secret key for HMAC under the spec's alias. */
    public static final class HmacGenerator extends SecretGenerator {
        public HmacGenerator() {
            super("HmacSHA256");
        }
    }

    /** The certificate of a stored key: it only carries the public key. */
    static final class Cert extends Certificate {
        private final PublicKey key;

        Cert(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * getEncoded gives the public key's encoding, not a certificate, and verify always fails,
         * while Android's key store serves an X.509 certificate.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey k) throws SignatureException { throw new SignatureException("Not signed"); }
        @Override public void verify(PublicKey k, String p) throws SignatureException { throw new SignatureException("Not signed"); }
        @Override public String toString() { return "Certificate of " + key; }
        @Override public PublicKey getPublicKey() { return key; }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.containsKey(alias) ? KEYS.get(alias).getPrivate() : SECRETS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return KEYS.containsKey(alias) ? new Certificate[]{engineGetCertificate(alias)} : null; }
        @Override public Certificate engineGetCertificate(String alias) { return KEYS.containsKey(alias) ? new Cert(KEYS.get(alias).getPublic()) : null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Importing a key throws here, while Android's key store takes imported keys.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); SECRETS.remove(alias); }
        /**
         * Only key pair aliases are listed, while Android's key store lists secret key aliases
         * too.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias) || SECRETS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size() + SECRETS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return engineContainsAlias(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
        /**
         * Any stream is ignored here, while Android's key store accepts only null.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }

        /** As on a device, a key entry is read without a password. */
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            if (SECRETS.containsKey(alias)) return new KeyStore.SecretKeyEntry(SECRETS.get(alias));
            return KEYS.containsKey(alias) ? new KeyStore.PrivateKeyEntry(KEYS.get(alias).getPrivate(), engineGetCertificateChain(alias)) : null;
        }
    }
}
