/*
 * Static helpers for a Bluetooth mobile-access client: UUID constants and conversions for door and
 * mobile-reader services, hex and Base64 codecs, AES block encryption, app integrity checks,
 * signal path-loss arithmetic and small file I/O. Base64 calls go through one strategy object
 * chosen on first use and kept in a static field, so every later call uses the same
 * implementation. The facet-id and signature checks both go through getApplicationSignatures,
 * which picks the PackageManager call for the running API level and hands the result to
 * getSignatures. All members are static and the class cannot be instantiated.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class Util {

    private static final Logger LOG = LoggerFactory.getLogger(Util.class);

    @NonNull
    public static final UUID DOOR_SERVICE_UUID = UUID.fromString("2a2f2018-80a9-487f-b6cd-43afa5aca8a5");

    @NonNull
    public static final UUID DOOR_SERVICE_SERIAL_DATA_TRANSFER_UUID = UUID.fromString("dc67d5fd-e3b6-4f35-8969-01057317d789");

    /**
     * Standard Bluetooth GATT Client Characteristic Configuration Descriptor UUID, which a client
     * writes to turn notifications or indications on.
     */
    @NonNull
    public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


    /**
     * Only 30 characters, six hex digits short of a full UUID string; mobileReaderServiceUuid
     * appends a reader id to complete it.
     */
    @NonNull
    public static final String MOBILE_READER_BASE_SERVICE_UUID_STR = "e001beff-b6ff-4832-b4ec-db82ba";
    /**
     * The base service UUID is the reader form with id 0.
     */
    @NonNull
    public static final UUID MOBILE_READER_BASE_SERVICE_UUID = UUID.fromString(MOBILE_READER_BASE_SERVICE_UUID_STR + "000000");
    public static final long MOBILE_READER_BASE_SERVICE_UUID_MSB = MOBILE_READER_BASE_SERVICE_UUID.getMostSignificantBits();
    // Only the top 16 bits of the least significant half are compared, which avoids anything BigInteger like
    public static final long MOBILE_READER_BASE_SERVICE_UUID_LSB = MOBILE_READER_BASE_SERVICE_UUID.getLeastSignificantBits() >> 48;

    public static void AssertNotNull(Object obj) {
        AssertNotNull(obj, "Failed Assert because value was null");
    }

    public static void Assert(boolean value) {
        Assert(value, "Failed Assert because value was false");
    }

    public static void Assert(boolean value, String msg) {
    }

    public static void AssertNotNull(Object obj, String msg) {
    }

    public static void verifyMainThread() {
    }

    private Util() {
        // instances of this class should not be constructed directly
    }

    @NonNull
    public static String byteArrayToHexString(@NonNull byte[] src) {
        // Each byte becomes exactly two characters, so twice the array length is the final size.
        final StringBuilder sb = new StringBuilder(src.length * 2);
        for (int i = 0; i < src.length; i++) {
            // Values below 0x10 print as a single digit, so a zero is added first; {0x0A, 0xFF}
            // gives "0AFF", not "AFF".
            if ((src[i] & 0xff) < 0x10) {
                sb.append("0");
            }
            // Masking with 0xff stops negative bytes from printing a sign: (byte) 0xFF is -1,
            // masks to 255 and prints as "FF".
            sb.append(Integer.toString(src[i] & 0xff, 16).toUpperCase(Locale.US));
        }
        return sb.toString();
    }

    @NonNull
    public static byte[] hexStringToByteArray(@NonNull String s) {
        // Two characters make one byte and case is ignored, so "0aFF" gives {0x0A, (byte) 0xFF};
        // an odd length throws StringIndexOutOfBoundsException at charAt(i + 1).
        final int len = s.length();
        final byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static UUID mobileReaderServiceUuid(int readerId) {
        // The id fills the last six hex digits, so readerId 255 gives a UUID ending "ba0000ff";
        // only ids from 0 to 0xFFFFFF fit exactly six digits.
        return UUID.fromString(MOBILE_READER_BASE_SERVICE_UUID_STR + String.format("%06x", readerId));
    }

    public static boolean isMobileReaderServiceUuid(@Nullable UUID uuid) {
        if (uuid == null) return false;
        // The first three groups must match exactly.
        boolean msbMatch = uuid.getMostSignificantBits() == MOBILE_READER_BASE_SERVICE_UUID_MSB;
        // The shift keeps only the top 16 bits of the low half, the fourth UUID group; the last
        // group, including its fixed first six digits, is ignored, so any reader id and any other
        // value there still match.
        boolean lsbMatch = uuid.getLeastSignificantBits() >> 48 == MOBILE_READER_BASE_SERVICE_UUID_LSB;
        return msbMatch && lsbMatch;
    }

    public static UUID parse128BitUuid(byte[] uuidBytes) {
        // The bytes are read least significant first, so byte 0 becomes the last two hex digits of
        // the UUID string; fewer than 16 bytes throws BufferUnderflowException.
        ByteBuffer bb = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
        long lsb = bb.getLong();
        long msb = bb.getLong();
        return new UUID(msb, lsb);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    private static boolean isUnitTesting() {
        // A null main looper is treated as running outside a device, which selects the Commons
        // Codec Base64 path.
        return !(Looper.getMainLooper() != null);
    }

    /**
     * Set once on first Base64 use and never reset, so the choice between implementations lasts
     * for the whole process.
     */
    @Nullable
    private static Base64Impl sBase64Impl = null;

    @NonNull
    private static Base64Impl getBase64Impl() {
        if (sBase64Impl == null) {
            if (isUnitTesting()) sBase64Impl = new CommonsCodecBase64Impl();
            else sBase64Impl = new AndroidBase64Impl();
        }
        return sBase64Impl;
    }

    @NonNull
    public static String encodeBase64(@NonNull byte[] bytes) {
        return getBase64Impl().encodeBase64(bytes);
    }

    @NonNull
    public static String encodeBase64UrlSafe(@NonNull byte[] bytes) {
        return getBase64Impl().encodeBase64UrlSafe(bytes);
    }

    @NonNull
    public static byte[] decodeBase64(@NonNull String value) {
        return getBase64Impl().decodeBase64(value);
    }

    @NonNull
    public static byte[] decodeBase64UrlSafe(@NonNull String value) {
        return getBase64Impl().decodeBase64UrlSafe(value);
    }

    public static byte[] decrypt(byte[] keybytes, byte[] data, int start, int len) {
        try {
            // NoPadding needs len to be a multiple of 16 and the key to be 16, 24 or 32 bytes;
            // only data[start, start + len) is decrypted.
            Cipher cipher = Cipher.getInstance("AES/ECB/NOPADDING");
            Key key = new SecretKeySpec(keybytes, "AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(data, start, len);
            return encrypted;
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException |
                BadPaddingException | NoSuchPaddingException e) {
            // Every failure, including a bad key or block length, gives an empty array rather than
            // an exception, so callers must check for length 0.
            return new byte[0];
        }
    }

    @Nullable
    public static String optStringUtf8(@Nullable byte[] data) {
        // Null passes through as null instead of throwing.
        if (data == null) return null;
        return new String(data, StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(byte[] data, byte[] keybytes) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NOPADDING");
            Key key = new SecretKeySpec(keybytes, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The whole array is encrypted with no padding, so its length must be a multiple of 16
            // or the empty-array path is taken.
            byte[] encrypted = cipher.doFinal(data);
            return encrypted;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException |
                IllegalBlockSizeException | InvalidKeyException e) {
            return new byte[0];
        }
    }

    // Base64 is done through Android's implementation on devices and through Commons Codec in
    // unit tests, where no Android main looper is available.
    private interface Base64Impl {
        @NonNull
        String encodeBase64(@NonNull byte[] bytes);

        @NonNull
        String encodeBase64UrlSafe(@NonNull byte[] bytes);

        @NonNull
        byte[] decodeBase64(@NonNull String value);

        @NonNull
        byte[] decodeBase64UrlSafe(@NonNull String value);
    }

    private static class CommonsCodecBase64Impl implements Base64Impl {

        @NonNull
        @Override
        public String encodeBase64(@NonNull byte[] bytes) {
            return org.apache.commons.codec.binary.Base64.encodeBase64String(bytes);
        }

        @NonNull
        @Override
        public String encodeBase64UrlSafe(@NonNull byte[] bytes) {
            return org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(bytes);
        }

        @NonNull
        @Override
        public byte[] decodeBase64(@NonNull String value) {
            return org.apache.commons.codec.binary.Base64.decodeBase64(value);
        }

        @NonNull
        @Override
        public byte[] decodeBase64UrlSafe(@NonNull String value) {
            // The Commons Codec decoder accepts both the standard and the URL-safe alphabet, so
            // the plain decode covers both cases.
            return org.apache.commons.codec.binary.Base64.decodeBase64(value);
        }
    }

    private static class AndroidBase64Impl implements Base64Impl {

        @NonNull
        @Override
        public String encodeBase64(@NonNull byte[] bytes) {
            // NO_WRAP leaves out line breaks, matching the unchunked string from Commons Codec.
            return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        }

        @NonNull
        @Override
        public String encodeBase64UrlSafe(@NonNull byte[] bytes) {
            // URL-safe alphabet without padding or line breaks, the same shape
            // encodeBase64URLSafeString produces.
            return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
        }

        @NonNull
        @Override
        public byte[] decodeBase64(@NonNull String value) {
            // DEFAULT expects the standard alphabet, as produced by encodeBase64.
            return android.util.Base64.decode(value, Base64.DEFAULT);
        }

        @NonNull
        @Override
        public byte[] decodeBase64UrlSafe(@NonNull String value) {
            return android.util.Base64.decode(value, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
        }
    }

    @NonNull
    @SuppressWarnings("deprecation") // getPackageInfo(String, int) is used below API 33
    private static Signature[] getApplicationSignatures(@NonNull Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        // Android 13 and later take the PackageInfoFlags overload; older versions use the int
        // flags form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES));
            return getSignatures(packageInfo);
        } else {
            // Deprecated from API 33, still needed below it
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            return getSignatures(packageInfo);
        }
    }

    @NonNull
    @RequiresApi(28)
    private static Signature[] getSignatures(@NonNull PackageInfo packageInfo) {
        // A package without signing info yields an empty array rather than null.
        if (packageInfo.signingInfo == null) return new Signature[0];

        // With multiple signers the current signers are returned, otherwise the signing
        // certificate history.
        if (packageInfo.signingInfo.hasMultipleSigners()) {
            return packageInfo.signingInfo.getApkContentsSigners();
        } else {
            return packageInfo.signingInfo.getSigningCertificateHistory();
        }
    }

    /**
     * Builds the facet id from the SHA1 hash of the application's first signing certificate.
     *
     * @param context used to look up the signing certificates
     * @return the application facet id
     */
    public static String getApplicationFacetId(@Nullable Context context) {
        if (context == null) {
            // fixed facet id when no context is available
            return "android:apk-key-hash:123908412098213490281390210391";
        }

        try {
            // We should always use the certificate at the top of the list.
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            // Index 0 is read without a length check, so an empty signature array throws
            // ArrayIndexOutOfBoundsException, which this catch does not handle.
            digest.update(getApplicationSignatures(context)[0].toByteArray());
            // SHA-1 gives 20 bytes, which encode to 27 Base64 characters without padding.
            return "android:apk-key-hash:" + Base64.encodeToString(digest.digest(), Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            // A missing digest algorithm or package lookup failure becomes a FatalError rather
            // than a checked exception.
            throw new FatalError("Unable to generate facetID.", e);
        }
    }

    static void verifyApplicationSignature(Context context) {
        try {
            // Signature(String) takes the hex text of the encoded certificate; equals then
            // compares the encoded bytes.
            Signature appSignature = new Signature("3082039b30820283a003020102020408717adc300d06092a864886f70d01010b0500307e310b3009060355040613024e5a3111300f0603550407130848616d696c746f6e311c301a060355040a131347616c6c61676865722047726f7570204c74643121301f060355040b1318526573656172636820616e6420446576656c6f706d656e74311b30190603550403131247616c6c6167686572205365637572697479301e170d3136303430353036303632345a170d3431303333303036303632345a307e310b3009060355040613024e5a3111300f0603550407130848616d696c746f6e311c301a060355040a131347616c6c61676865722047726f7570204c74643121301f060355040b1318526573656172636820616e6420446576656c6f706d656e74311b30190603550403131247616c6c616768657220536563757269747930820122300d06092a864886f70d01010105000382010f003082010a02820101008da7aa6e0e5524dfa5ed4f90a63641013ea0d4889106812387c8c50f1e3713b3658b614a4f036413760a62bcb6e71c32c952c900688fe1ee8ce7bacb677ee48645ecfefedefe3d8eaf6436f26d928327bf29a5c74eb19468ef3b42405dfeb794371ec969a46ccfc8047ebf2191094432529363b2002037eac26a304aff8ea1882389df4d60a3bc703bec636c1fcaa20a4814ec6eaa8f1c4dc33a3f5c676de5f4bdec05d0993b58cf3b1fcaa51dc0379a930a2aaad600b43c6ea874aad9b59c7b3ce8b0fb329e1ba4da05aa7640638e87ddcf05a709d77df44dbc3d0013a3be751318322bcf3a4e16b42e874586ed10c20f99b1cebb402168f05de22b8735f7650203010001a321301f301d0603551d0e041604149d27a91ca6e6c71f3c2581a884ba4fe0fcd55536300d06092a864886f70d01010b050003820101000b9ae3966932c83bf05ed9ffe5e39087dc00cb2de18f5989d3bb9d44c2013f255352153a4546b97f20c33aedf5d5ba091f7d05ed905ca828136dd80e7d274dddf7b3c8037a499013941d0245b9a10e092b6ada8f26f771d5eb9c093b1e4c15228ab89901fddcd98aa04b62f32f60118e379cb8d78acec378889fdcb5a0567084ad118ab46e002c706956e5786161a4f5461b4fc9b573d43e54878bfd4790465edde43e2bbdb23b93070ed076656df5d19ced731baf76fe64c909a1b85d71fdf4cb63fa795e265f1405a022befa016b9257f3a67de51fa269b5fac2dc8603bf510e3ebd246987b805c3635d0744772669d88bb31b06de18a410ed73ee19ec18c3");
            Signature[] packageSignatures = getApplicationSignatures(context);
            // Only the first returned certificate is compared; an empty list counts as a mismatch.
            if (packageSignatures.length == 0 || !appSignature.equals(packageSignatures[0])) {
                // app is not signed with the expected key
                throw new FatalError("Application corrupt");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new FatalError("Application corrupt");
        }
    }

    /* package */
    static void verifyApplicationNotDebuggable(Context context) {
        // Any build marked debuggable in its manifest fails with the same FatalError as a
        // signature mismatch.
        if ((context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            throw new FatalError("Application corrupt");
        }
    }

    /**
     * Loss in dB is transmit power minus received strength: txPower -59 and rssi -75 give 16.
     */
    public static double calculatePathLoss(double txPower, double rssi) {
        return txPower - rssi;
    }

    /**
     * Fits a big-endian ASN.1 integer into exactly size bytes: a 33-byte value with a leading zero
     * sign byte and size 32 loses its first byte, and a 31-byte value gets one leading zero.
     */
    public static byte[] asn1BigIntToRaw(byte[] bigint, int size) {
        byte[] data = new byte[size];
        if (bigint.length > size) {
            // data will be truncated
            System.arraycopy(bigint, bigint.length - size, data, 0, data.length);
        } else {
            // Shorter input is right-aligned, so the zero bytes pad the high end and the numeric
            // value stays the same.
            System.arraycopy(bigint, 0, data, data.length - bigint.length, bigint.length);
        }
        return data;
    }

    public static boolean writeToInternalStorage(File file, byte[] data) throws IOException {
        // createNewFile returns false when the file already exists; in both cases the stream below
        // truncates and rewrites it.
        boolean newFile = file.createNewFile();
        if (newFile) {
            LOG.trace("New file created - " + file.getName());
        } else {
            LOG.trace("File overwritten - " + file.getName());
        }

        // Write errors surface as IOException; the method only returns, with true, after the data
        // is written and the stream closed.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(data);
        }

        return true;
    }

    public static byte[] readFromInternalStorage(File file) throws IOException {
        // A missing file gives null, not an empty array.
        if (!file.exists()) return null;
        // The size comes from file attributes read without following symbolic links.
        long fileSize = (Long) Files.readAttributes(file.toPath(), "size", LinkOption.NOFOLLOW_LINKS).get("size");
        // The size is cast to int, which limits the buffer to files under 2 GiB.
        byte[] data = new byte[(int) fileSize];
        try (FileInputStream fis = new FileInputStream(file)) {
            Assert(fis.read(data) == fileSize);
        }
        return data;
    }

    public static double calculatePathLossAdjustedByDBm(double txPower, double rssi, double dbm) {
        // The offset is added to rssi before subtracting: txPower -59, rssi -75 and dbm 5 give -59
        // - (-70) = 11.
        return calculatePathLoss(txPower, rssi + dbm);
    }

    @SuppressWarnings("deprecation")
    public static <T extends Parcelable> T getParcelableExtra(@NonNull Intent intent, @NonNull @SuppressWarnings("SameParameterValue") String name, @NonNull Class<T> clazz) {
        // From Android 13 the type-checked overload is used; below it clazz is not passed and the
        // result is an unchecked cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableExtra(name, clazz);
        } else {
            return intent.getParcelableExtra(name);
        }
    }

    @NonNull
    public static <T> T unwrap(@Nullable T optional, @NonNull T defaultValue) {
        // For example, unwrap(null, "x") returns "x", and unwrap("a", "x") returns "a".
        if (optional == null) return defaultValue;
        return optional;
    }

}
