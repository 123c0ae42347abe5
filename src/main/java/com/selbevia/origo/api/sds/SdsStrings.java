/*
 * Creates random secret keys and encrypts byte data with an RSA public key, which is stored in the
 * app's assets as a serialized modulus and exponent, and returns the result as Base64 text. The
 * algorithm and transformation names are not literals: decode produces them with a 16-round cipher
 * over pairs of chars. Its round step and its index step are methods looked up by reflection
 * through MethodLoader and cached in MethodLoader.methodCache. The names of those methods are
 * built by readName from stringBytes, which the static initializer fills before any method runs.
 */
package com.selbevia.origo.api.sds;

import android.content.Context;
import android.util.Base64;

import com.cipher.support.CipherState;
import com.cipher.support.loader.MethodLoader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Generates random data keys and encrypts data with a public key read from the app's assets.
 */
public final class SdsStrings {
    /**
     * Byte table read by readName when it builds method names.
     */
    public static byte[] stringBytes;
    public static int stringSalt;

    // Keys of the block cipher that decodes the obfuscated strings
    private static char key0 = '\uc9dc';
    private static char key1 = '\uae10';
    private static char key2 = '\u5659';
    private static char key3 = '\uf683';

    static {
        // Runs when the class loads, so stringBytes is already set when decode first reaches
        // readName.
        initStrings();
    }

    public static byte[] generateKey() throws NoSuchAlgorithmException {
        /**
         * Generates a random encryption key that can be used to encrypt the data
         */
        Object[] algorithm = new Object[1];
        decode("", 3, algorithm);
        KeyGenerator keyGen = KeyGenerator.getInstance(((String) algorithm[0]).intern());
        // Asks for a 256-bit key, so getEncoded returns 32 bytes of raw key material when the key
        // format is raw.
        keyGen.init(256);
        SecretKey generateKey = keyGen.generateKey();
        return generateKey.getEncoded();
    }

    private static Key loadPublicKey(Context c) throws IOException, ClassNotFoundException, NoSuchAlgorithmException, InvalidKeySpecException {
        // Read the public key from the file
        InputStream inputStream = c.getAssets().open("");
        ObjectInputStream oin = new ObjectInputStream(new BufferedInputStream(inputStream));
        try {
            // The asset must hold two serialized BigIntegers, modulus first and then exponent, and
            // in that order; any other object type fails the cast with ClassCastException.
            BigInteger m = (BigInteger) oin.readObject();
            BigInteger e = (BigInteger) oin.readObject();
            Object[] algorithm = new Object[1];
            decode("", 3, algorithm);
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
            KeyFactory fact = KeyFactory.getInstance(((String) algorithm[0]).intern());
            PublicKey publicKey = fact.generatePublic(keySpec);
            return publicKey;
        } finally {
            // Closing the outer stream also closes the asset stream, on success and on any
            // exception.
            oin.close();
        }
    }

    public static String encrypt(final byte[] data, Context c) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, InvalidKeySpecException, ClassNotFoundException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // Get the public key from a file
        Key publicKey = loadPublicKey(c);

        // Get a Cipher and initialise it with the public key
        Object[] transformation = new Object[1];
        decode("", 20, transformation);
        Cipher cipher = Cipher.getInstance(((String) transformation[0]).intern());
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // Encrypt the Base64 form of the data and return the result as Base64
        String encryptedData = Base64.encodeToString(cipher.doFinal(Base64.encodeToString(data, Base64.NO_WRAP).getBytes()), Base64.NO_WRAP);
        return encryptedData;
    }

    /**
     * Decodes an obfuscated string block by block (16 rounds on each pair of chars)
     * and stores its first {@code length} chars in {@code result[0]}.
     */
    private static void decode(String encoded, int length, Object[] result) {
        try {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            CipherState state = new CipherState();
            // Blocks are two chars wide and each index reads index + 1, so the encoded text is
            // expected to have an even length.
            char[] output = new char[chars.length];
            state.index = 0;
            char[] block = new char[2];
            while (state.index < chars.length) {
                int index = state.index;
                block[0] = chars[index];
                block[1] = chars[index + 1];
                // The round constant falls by 40503 on each round in int arithmetic: 58224, 17721,
                // -22782 and so on over 16 rounds.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char left = block[0];
                    // Because + binds tighter than ^, this is (left + sum) ^ ((left << 4) + k).
                    // The (char)(int) cast keeps only the low 16 bits of the XORed key.
                    int leftMix = left + sum ^ (left << 4) + (char) (int) (key0 ^ 0x5775726a9ec96fe8L);
                    block[1] = roundFunction(block[1], leftMix, left >>> 5, key2);
                    char right = block[1];
                    int rightMix = right + sum ^ (right << 4) + (char) (int) (key1 ^ 0x5775726a9ec96fe8L);
                    block[0] = roundFunction(block[0], rightMix, right >>> 5, key3);
                    sum -= 40503;
                }
                output[state.index] = block[0];
                output[state.index + 1] = block[1];
                // The loop ends only when state.index reaches chars.length, and this call is what
                // moves it.
                advance(state);
            }
            result[0] = new String(output, 0, length);
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, checked or not, without wrapping it and without
            // declaring it.
            throw sneakyThrow(thrown);
        }
    }

    // Calls the looked-up round function of the string cipher
    private static char roundFunction(int value, int mixed, int shifted, int key) throws Throwable {
        Object[] args = {value, mixed, shifted, key};
        try {
            Map<Integer, Object> cache = MethodLoader.methodCache;
            // The resolved Method is cached under a fixed int key, so the class lookup and
            // readName run only on the first call.
            Object method = cache.get(485252697);
            if (method == null) {
                Class<?> type = (Class<?>) MethodLoader.loadClass(19, (char) 53805, 182);
                Object[] name = new Object[1];
                readName((byte) 0, (byte) 0, (short) 1, name);
                method = type.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                cache.put(485252697, method);
            }
            return (Character) ((Method) method).invoke(null, args);
        } catch (Throwable e) {
            // Reflective calls wrap errors in InvocationTargetException, so the target's own
            // exception is unwrapped here and thrown to the caller.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    // Moves the decoding state on to the next block
    private static void advance(CipherState state) throws Throwable {
        Object[] args = {state, state};
        try {
            Map<Integer, Object> cache = MethodLoader.methodCache;
            Object method = cache.get(1989715872);
            if (method == null) {
                Class<?> type = (Class<?>) MethodLoader.loadClass(19, (char) 31611, 1027);
                Object[] name = new Object[1];
                readName((byte) 0, (byte) 0, (short) 0, name);
                method = type.getMethod((String) name[0], Object.class, Object.class);
                cache.put(1989715872, method);
            }
            ((Method) method).invoke(null, args);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    // Builds a method name from stringBytes; the result is stored in result[0]
    @SuppressWarnings("deprecation")
    private static void readName(byte start, byte length, short seed, Object[] result) {
        // Output is length * 3 + 1 bytes. Each byte after the first is the running sum of source
        // bytes. With start 0 and length 2, seven bytes are written and source[4] to source[9] are
        // read. With length 0, one byte is returned and source is never read.
        int end = length * 3;
        int position = 3 - start * 4;
        int value = seed + 113;
        byte[] source = stringBytes;
        byte[] name = new byte[end + 1];
        int i = 0;
        // When no table is present, the starting value is shifted by the start position.
        if (source == null) {
            value = position + value;
        }
        while (true) {
            name[i] = (byte) value;
            position++;
            if (i == end) {
                // The deprecated String(byte[], hibyte) constructor makes each char from one byte
                // with a zero high byte, which is why deprecation warnings are suppressed.
                result[0] = new String(name, 0);
                return;
            }
            byte next = source[position];
            i++;
            value = next + value;
        }
    }

    static void initStrings() {
        stringBytes = new byte[]{};
        stringSalt = 43;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so a checked Throwable passes through a
        // method that does not declare it.
        throw (T) thrown;
    }
}
