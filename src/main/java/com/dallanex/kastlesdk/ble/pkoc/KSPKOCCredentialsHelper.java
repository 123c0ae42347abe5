package com.dallanex.kastlesdk.ble.pkoc;

import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.dallanex.gatt.KSReaderManufactureDataHelper;
import com.dallanex.kastlesdk.ble.dallanex.model.KSGattTLVStructureData;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCReaderValidationMetaData;
import com.dallanex.kastlesdk.ble.dallanex.util.KSReaderScanHelper;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCipherData;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.ArrayUtils;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;

public class KSPKOCCredentialsHelper {

    /**
     * Log tag passed to every KSLogger call in this class.
     */
    private static final String TAG = KSPKOCCredentialsHelper.class.getCanonicalName();

    // Converts a DER encoded ECDSA signature into the raw 64 byte r || s form
    public static byte[] removeASNHeaderFromSignature(byte[] signature) {
        byte[] outputSignature = signature;
        // A 64-byte input is taken as already raw and returned unchanged. Otherwise the DER layout
        // is assumed to be SEQUENCE tag, length, INTEGER tag, r length, r, INTEGER tag, s length,
        // s.
        if (signature.length != 64) {
            int signatureStartIndex = 0;
            outputSignature = new byte[64];
            // Byte 3 is the length of r. An unsigned 256-bit value with its high bit set is
            // encoded as 33 bytes with a leading 0x00, so a length over 32 starts the copy one
            // byte later, skipping that zero.
            int rLength = signature[3];
            byte [] r = new byte[32];
            if (rLength <= 32) {
                signatureStartIndex = 4;
            } else {
                signatureStartIndex = 5;
            }
            int rCopyLength = Math.min(rLength, 32);
            // Shorter integers are right-aligned and left-padded with zeros; e.g. a 31-byte r
            // lands at offset 1 of the 32-byte buffer.
            System.arraycopy(signature, signatureStartIndex, r, 32 - rCopyLength, rCopyLength);
            // The s length sits at 5 + rLength, just after r and the INTEGER tag. Example: rLength
            // 33 puts the s length at index 38 and s itself at index 39 (rLength + 6); if s were
            // 33 bytes its copy would start at 40.
            int sLength = signature[rLength + 5];
            byte [] s = new byte [32];
            int sCopyLength = Math.min(sLength, 32);
            if (sLength <= 32) {
                // sLength is reused here to hold the start index of s, not its length.
                sLength = rLength + 6;
            } else {
                sLength = rLength + 7;
            }
            System.arraycopy(signature, sLength, s, 32 - sCopyLength, sCopyLength);
            System.arraycopy(r, 0, outputSignature, 0, 32);
            System.arraycopy(s, 0, outputSignature, 32, 32);
        }
        return outputSignature;
    }

    public static byte[] getTLVStructuredDataBytes(int tType, byte[] value) {
        byte [] outputByteData = null;
        // Null or empty value yields null, not an empty entry. The length byte is the value length
        // truncated to 8 bits.
        if (value != null && value.length > 0) {
            int index = 0;
            outputByteData = new byte[value.length + 2];
            outputByteData[index] = (byte) tType;
            index += 1;
            outputByteData[index] = (byte) value.length;
            index += 1;
            System.arraycopy(value, 0, outputByteData, index, value.length);
        }
        return outputByteData;
    }

    public static byte[] getECDHETLVStructuredEncreyptedDataBytes(int tType, byte[] value) {
        byte [] outputByteData = null;
        if (value != null && value.length > 0) {
            int index = 0;
            // Same layout as getTLVStructuredDataBytes, but a 0x01 byte sits between the length
            // and the value. The length byte still counts only the value.
            outputByteData = new byte[value.length + 3];
            outputByteData[index] = (byte) tType;
            index += 1;
            outputByteData[index] = (byte) value.length;
            index += 1;
            outputByteData[index] = (byte) 0x01;
            index += 1;
            System.arraycopy(value, 0, outputByteData, index, value.length);
        }
        return outputByteData;
    }

    public static byte[] getVerificationDataBytes(byte[] nonceData, byte[] guidData) {
        byte[] outputData = null;
        // Returns null unless both inputs are non-empty. Example: a 16-byte nonce and a 16-byte
        // GUID give tag 6 entry (18 bytes) followed by tag 3 entry (18 bytes), 36 bytes in all.
        if (nonceData != null && guidData != null && nonceData.length > 0
                && guidData.length > 0) {
            int index = 0;
            byte[] tvNonceData = getTLVStructuredDataBytes(6, nonceData);
            byte[] tvGuidData = getTLVStructuredDataBytes(3, guidData);
            outputData = new byte[tvNonceData.length + tvGuidData.length];
            System.arraycopy(tvNonceData, 0, outputData,index, tvNonceData.length);
            index += tvNonceData.length;
            System.arraycopy(tvGuidData, 0, outputData,index, tvGuidData.length);
        }
        return outputData;
    }

    public static KSPKOCReaderValidationMetaData getPKOCReaderValidationDataFromGattBytes(byte[] gattKSReaderValidationBytes) {
        KSPKOCReaderValidationMetaData pkocReaderValidationMetaData = null;
        byte [] nonce = null;
        byte [] guid = null;
        if (gattKSReaderValidationBytes != null && gattKSReaderValidationBytes.length > 0) {
            int index = 0;
            // Only the layout tag 2 (nonce) followed at once by tag 5 (GUID) is accepted. Any
            // other first tag, or a different tag after the nonce, leaves a field null, so the
            // method logs and returns null.
            if (gattKSReaderValidationBytes[index] == 2) {
                index += 1;
                int nonceLength = gattKSReaderValidationBytes[index];
                nonce = new byte [nonceLength];
                index += 1;
                System.arraycopy(gattKSReaderValidationBytes, index, nonce,0, nonceLength);
                index += nonceLength;
                if (gattKSReaderValidationBytes[index] == 5) {
                    index += 1;
                    int guidLength = gattKSReaderValidationBytes[index];
                    guid = new byte [guidLength];
                    index += 1;
                    System.arraycopy(gattKSReaderValidationBytes, index, guid,0, guidLength);
                }
            }
        }
        if (nonce == null || guid == null) {
            KSLogger.e(null, TAG, "Either nonce or source guid bytes are null.");
        } else {
            pkocReaderValidationMetaData = new KSPKOCReaderValidationMetaData(nonce, guid);
        }
        return pkocReaderValidationMetaData;
    }

    /**
     * Plain concatenation, nonce first. Returns null if either part is null or empty.
     */
    public static byte[] getNonceAndObfuscatedGuidBytes(byte[] nonceData, byte[] obfuscatedGuidData) {
        byte[] outputBytes = null;
        if (obfuscatedGuidData != null && nonceData != null
                && obfuscatedGuidData.length > 0 && nonceData.length > 0) {
            outputBytes = new byte [obfuscatedGuidData.length + nonceData.length];
            System.arraycopy(nonceData, 0,outputBytes,0, nonceData.length);
            System.arraycopy(obfuscatedGuidData, 0,outputBytes,nonceData.length, obfuscatedGuidData.length);
        }
        return outputBytes;
    }

    public static byte[] getNonceAndObfuscatedGuidHashedBytes(byte[] nonceAndObfuscatedGuidBytes) {
        byte[] outputBytes = null;
        // Output is always 65 bytes: byte 0 stays zero, the input is copied at offset 1 and again
        // straight after it. No hashing takes place here. An input of 32 bytes fills the buffer
        // exactly.
        if (nonceAndObfuscatedGuidBytes != null && nonceAndObfuscatedGuidBytes.length > 0) {
            outputBytes = new byte [32 + 32 + 1];
            System.arraycopy(nonceAndObfuscatedGuidBytes, 0,outputBytes,1, nonceAndObfuscatedGuidBytes.length);
            System.arraycopy(nonceAndObfuscatedGuidBytes, 0,outputBytes,1 + nonceAndObfuscatedGuidBytes.length, nonceAndObfuscatedGuidBytes.length);
        }
        return outputBytes;
    }

    public static KSGattTLVStructureData parseTLVStructuredGattDataBytes(byte[] inputBytes) {
        KSGattTLVStructureData ksGattTLVStructureData = null;
        // Parses exactly one entry. The whole array must be the tag, the length and exactly length
        // value bytes. Trailing or missing bytes give null, as does any input of two bytes or
        // fewer.
        if (inputBytes != null && inputBytes.length > 2) {
            int index = 0;
            int tType = inputBytes[index];
            index += 1;
            int length = inputBytes[index];
            index += 1;
            byte[] value = new byte[length];
            if (inputBytes.length == length + 2) {
                System.arraycopy(inputBytes, index, value, 0, length);
                ksGattTLVStructureData = new KSGattTLVStructureData(tType, value);
            }
        }
        return ksGattTLVStructureData;
    }

    /**
     * Reads the first 16 bytes as two big-endian longs, the ByteBuffer default, for the most and
     * least significant halves. At least 16 bytes are required, or getLong throws.
     */
    public static String getGuidFromByteArray(byte[] bytes) {
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        long high = bb.getLong();
        long low = bb.getLong();
        UUID uuid = new UUID(high, low);
        return uuid.toString();
    }

    /**
     * Inverse of getGuidFromByteArray: 16 big-endian bytes, most significant half first.
     */
    public static byte[] getBytesFromGUID(UUID uuid) {
        byte[] uuidByte = new byte[16];
        ByteBuffer bb = ByteBuffer.wrap(uuidByte);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        uuidByte =bb.array();
        return uuidByte;
    }

    /**
     * Expects X.509 SubjectPublicKeyInfo bytes. A bare 65-byte point must first go through
     * addASNHeaderToPublicKeyBytes. Any failure is logged and returns null.
     */
    public static PublicKey getPublicKeyFromBytes(byte[] publicKeyCredentialData) {
        PublicKey publicKey = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyCredentialData);
            publicKey = keyFactory.generatePublic(publicKeySpec);
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        return publicKey;
    }

    /**
     * Creates a P-256 key pair with a fresh SecureRandom. Returns null if the provider lacks EC or
     * the curve.
     */
    public static KeyPair generateKeyPair() {
        KeyPair keyPair = null;
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
            ECGenParameterSpec ecSpec = new ECGenParameterSpec("secp256r1");
            keyPairGenerator.initialize(ecSpec, new SecureRandom());
            keyPair = keyPairGenerator.generateKeyPair();
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        return keyPair;
    }

    public static boolean verifySignature(byte[] signature, byte[] data, PublicKey publicKey) {
        boolean isVerified = false;
        try {
            // SHA256withECDSA verifies DER-encoded signatures, so a raw 64-byte r || s must first
            // pass through addASNHeaderInSignature. An exception is logged and reported as false,
            // the same result as a mismatch.
            Signature ecdsaSignature = Signature.getInstance("SHA256withECDSA");
            ecdsaSignature.initVerify(publicKey);
            ecdsaSignature.update(data);
            isVerified = ecdsaSignature.verify(signature);
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        return isVerified;
    }

    /**
     * Each pair of hex digits becomes one byte, upper nibble first. For example "3F" gives (3 <<
     * 4) + 15 = 63. The input must have even length, since the loop reads charAt(i + 1).
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    public static byte[] addASNHeaderToPublicKeyBytes(byte[] publicKey) {
        // The ASN.1 header information for P-256 public key
        byte[] asnHeader = hexStringToByteArray("3059301306072A8648CE3D020106082A8648CE3D030107034200");

        // Concatenate the ASN.1 header and public key bytes
        byte[] keyWithHeader = new byte[asnHeader.length + publicKey.length];
        // Header bytes go first, then the key bytes unchanged, giving a form getPublicKeyFromBytes
        // can parse.
        System.arraycopy(asnHeader, 0, keyWithHeader, 0, asnHeader.length);
        System.arraycopy(publicKey, 0, keyWithHeader, asnHeader.length, publicKey.length);
        return keyWithHeader;
    }

    public static byte[] addASNHeaderInSignature(byte[] credsData) {
        byte[] ASNSignatureData = null;
        // Bytes 0 to 31 are r and 32 to 63 are s, read as unsigned (signum 1). ASN1Integer then
        // adds a leading 0x00 where the high bit is set, which undoes
        // removeASNHeaderFromSignature.
        BigInteger R = new BigInteger(1,Arrays.copyOfRange(credsData,0,32));
        BigInteger S = new BigInteger(1,Arrays.copyOfRange(credsData,32,64));
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(R));
        v.add(new ASN1Integer(S));
        DERSequence derSequence = new DERSequence(v);
        try {
            // DER encoding failure is logged and yields null.
            ASNSignatureData = derSequence.getEncoded("DER");
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        return ASNSignatureData;
    }

    public static SecretKey generateSecretKey(PrivateKey ephemeralPrivateKey, PublicKey readerPublicKey) {
        SecretKey secretKey = null;
        try {
            // Create a KeyAgreement object and initialize it with the device's ephemeral private key
            KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
            // The order is required by KeyAgreement: init with our private key, then one final
            // doPhase with the reader's public key, then generateSecret.
            keyAgreement.init(ephemeralPrivateKey);
            keyAgreement.doPhase(readerPublicKey, true);
            // Generate a shared secret key using the ECDH algorithm
            secretKey = keyAgreement.generateSecret("AES");
        } catch (Exception e) {
            // Any failure, including keys on different curves, is logged and the method returns
            // null.
            KSLogger.exception(null, TAG, e);
        }
        return secretKey;
    }

    public static byte[] encryptData(byte[] dataToEncrypt, SecretKey secretKey) {
        byte[] encryptedData = null;
        try {
            byte[] ivBytes = new byte[16];
            // Create an Cipher object and initialize it with the AES mode CBC algorithm
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
            // PKCS5 padding always adds at least one byte. A 32-byte input therefore encrypts to
            // 48 bytes, and a 20-byte input to 32.
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            // Encrypt the data using the shared secret key
            encryptedData = c.doFinal(dataToEncrypt);
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        return encryptedData;
    }

    public static List<KSGattTLVStructureData> parseTLVStructuredGattDataBytesArray(byte[] readerPKOCEncryptedDataBytes) {
        List<KSGattTLVStructureData> ksGattTLVStructureData = null;
        if (readerPKOCEncryptedDataBytes != null && readerPKOCEncryptedDataBytes.length > 2) {
            ksGattTLVStructureData = new ArrayList<>();
            // index starts at -1 because each pass first advances onto the tag byte. After
            // copying, index is left on the last value byte, so the next pass lands on the
            // following tag. Example: 01 02 AA BB 03 01 CC gives entries (1, AA BB) and (3, CC),
            // and the loop stops when index reaches 6, the last byte.
            int index = -1;
            while (index < readerPKOCEncryptedDataBytes.length -1) {
                index += 1;
                int tType = readerPKOCEncryptedDataBytes[index];
                index += 1;
                int length = readerPKOCEncryptedDataBytes[index];
                byte[] value = new byte[length];
                index += 1;
                System.arraycopy(readerPKOCEncryptedDataBytes, index, value, 0, length);
                index = index + length - 1;
                KSGattTLVStructureData structureData = new KSGattTLVStructureData(tType, value);
                ksGattTLVStructureData.add(structureData);
            }
        }
        return ksGattTLVStructureData;
    }

    public static byte[] removeASNHeaderFromPublicKey(byte[] publicKeyData) {
        byte[] outputData = publicKeyData;
        // Keys of 65 bytes or fewer are returned unchanged. Longer ones yield the 65 bytes
        // starting at offset 26.
        if (publicKeyData.length > 65) {
            outputData = new byte[65];
            System.arraycopy(publicKeyData, 26, outputData, 0, 65);
        }
        return outputData;
    }

    public static byte[] getObfuscatedDoorCredentialsBytes(int type, byte[] credsData, byte[] guiByteData, int seqNumber, byte[] obfuscatedGuid) {
        byte[] obfuscatedCreds = null;
        if (credsData != null && credsData.length > 0) {
            // The mask is random bytes followed by the GUID bytes, sized to match credsData.
            // Example: 32-byte credentials and a 16-byte GUID give 16 random bytes then the GUID.
            // guiByteData must not be longer than credsData.
            byte[] raValue = createRandomNumberBytes(credsData.length - guiByteData.length);
            byte[] randomNumberBytes = new byte [credsData.length];
            System.arraycopy(raValue, 0,randomNumberBytes,0,raValue.length);
            System.arraycopy(guiByteData, 0,randomNumberBytes,raValue.length,guiByteData.length);
            byte[] encryptedCredsData = applyExclusiveOROperationOnByteArrays(credsData, randomNumberBytes);

            byte[] additionalInfoData = getTLVStructuredDataBytes(-128, obfuscatedGuid);

            byte[] tagLen1VValue = getTLL1VStructuredDataBytes(type, encryptedCredsData,
                    convertShortValueToByteArray((short) seqNumber));

            // Result layout is the 0x80 GUID entry, then the credential entry. With a 16-byte GUID
            // and 32-byte credentials that is 18 + 36 = 54 bytes.
            obfuscatedCreds = new byte[additionalInfoData.length + tagLen1VValue.length];
            //1st - addition Info
            System.arraycopy(additionalInfoData, 0,obfuscatedCreds,0,
                    additionalInfoData.length);
            //tlv data
            System.arraycopy(tagLen1VValue, 0,obfuscatedCreds,additionalInfoData.length,
                    tagLen1VValue.length);
        }
        return obfuscatedCreds;
    }

    public static byte[] getECDHEDoorCredentialsBytes(int type, byte[] credsData, int seqNumber, byte[] obfuscatedGuid) {
        byte[] encCredsData = credsData;
        // Random bytes are put in front of the credentials so the value is always 32 bytes.
        // Example: 20-byte credentials get 12 random bytes. Credentials longer than 32 bytes make
        // the length negative and the allocation throws.
        int randomNumberLength = 32 - credsData.length;
        //Adding random number
        encCredsData = KSReaderManufactureDataHelper.concatTwoByteArray(createRandomNumberBytes(randomNumberLength), encCredsData);

        byte[] additionalInfoData = getTLVStructuredDataBytes(-128, obfuscatedGuid);

        byte[] tagLen1VValue = getTLL1VStructuredDataBytes(type, encCredsData,
                convertShortValueToByteArray((short) seqNumber));

        byte[] obfuscatedCreds = new byte[additionalInfoData.length + tagLen1VValue.length];
        //1st - addition Info
        System.arraycopy(additionalInfoData, 0,obfuscatedCreds,0,
                additionalInfoData.length);
        //tlv data
        System.arraycopy(tagLen1VValue, 0,obfuscatedCreds,additionalInfoData.length,
                tagLen1VValue.length);

        return obfuscatedCreds;
    }

    public static byte[] getTLL1VStructuredDataBytes(int tType, byte[] encDoorCredsBytes, byte[] seqNumberBytes) {
        // Layout is tag, one length byte covering sequence bytes plus value, the sequence bytes,
        // then the value. Example: a 2-byte sequence and 32-byte value give length 34 and 36 bytes
        // in all.
        byte[] tlvData = new byte[2 + seqNumberBytes.length + encDoorCredsBytes.length];
        tlvData[0] = (byte) tType;
        tlvData[1] = (byte) (seqNumberBytes.length + encDoorCredsBytes.length);
        System.arraycopy(seqNumberBytes, 0,tlvData,2, seqNumberBytes.length);
        System.arraycopy(encDoorCredsBytes, 0,tlvData,seqNumberBytes.length + 2, encDoorCredsBytes.length);
        return tlvData;
    }

    public static byte[] getMSTLL1VStructuredDataBytes(int tType, byte[] value, int milliSecond) {
        byte [] outputByteData;
        // Only tags 2, 9 and 10 carry two extra bytes taken from milliSecond; the length byte
        // counts those two plus the value.
        if (tType == 2 || tType == 9 || tType == 10) {
            int index = 0;
            outputByteData = new byte[value.length + 4];
            outputByteData[index] = (byte) tType;
            index += 1;
            outputByteData[index] = (byte) (value.length + 2);
            index += 1;
            byte[] msBytes = KSBLEUtil.getBytesFromInt(milliSecond);
            // On a little-endian platform the four bytes are reversed first. Elements 2 and 3 of
            // the result are then written in that order.
            if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
                ArrayUtils.reverse(msBytes);
            }
            outputByteData[index] = msBytes[2];
            index += 1;
            outputByteData[index] = msBytes[3];
            index += 1;
            System.arraycopy(value, 0, outputByteData, index, value.length);
        } else {
            // Every other tag gets a plain tag, length, value layout with no time bytes.
            int index = 0;
            outputByteData = new byte[value.length + 2];
            outputByteData[index] = (byte) tType;
            index += 1;
            outputByteData[index] = (byte) value.length;
            index += 1;
            System.arraycopy(value, 0, outputByteData, index, value.length);
        }
        return outputByteData;
    }

    public static byte[] getSHA256HashBytes(byte[] concatData) {
        byte[] digestBytes = null;
        final MessageDigest messageDigest;
        try {
            // Returns the 32-byte SHA-256 digest, or null if the algorithm is unavailable.
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.reset();
            digestBytes = messageDigest.digest(concatData);
        } catch (NoSuchAlgorithmException e) {
            KSLogger.exception(null, TAG, e);
        }
        return digestBytes;
    }

    public static byte[] applyExclusiveOROperationOnByteArrays(byte[] bytes1, byte[] bytes2) {
        byte[] operativeByteArray = null;
        // Returns null unless both arrays are non-empty and of equal length; e.g. 0x0F ^ 0xFF =
        // 0xF0 per byte.
        if (bytes1 != null && bytes2 != null && bytes1.length > 0 && bytes2.length > 0 && bytes1.length == bytes2.length) {
            operativeByteArray = new byte[bytes1.length];
            for (int i = 0; i < operativeByteArray.length; i++) {
                operativeByteArray[i] = (byte) (bytes1[i] ^ bytes2[i]);
            }
        }
        return operativeByteArray;
    }

    public static byte[] createRandomNumberBytes(int nonceLengthToGenerate) {
        // A length of 0 gives an empty array; a negative length throws.
        SecureRandom rand = new SecureRandom();
        byte [] nonceArray = new byte [nonceLengthToGenerate];
        //Generate random value
        rand.nextBytes(nonceArray);
        return nonceArray;
    }

    public static byte[] convertShortValueToByteArray(short value) {
        byte [] valueInByteArray = new byte[2];
        // Big-endian: the high byte goes first. Example: 300 (0x012C) gives {0x01, 0x2C}. An int
        // sequence number above 32767 is cast to short before this call, but these two bytes still
        // hold its low 16 bits.
        valueInByteArray[1] = (byte) value;
        valueInByteArray[0] = (byte) (value >> 8);
        return valueInByteArray;
    }

    public static byte[] getEncryptedECDHESecureDataBytes(byte[] inputData, byte[] sharedKeyBytes) {
        byte[] encryptedData = null;
        try {
            // The IV lookup runs inside the try, so an exception there also ends in a logged null.
            // sharedKeyBytes must be a valid AES key length, 16, 24 or 32 bytes, or init fails the
            // same way.
            byte[] ivValue = getIvValue();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivValue);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKey secretKey = new SecretKeySpec(sharedKeyBytes, "AES");
            c.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            encryptedData = c.doFinal(inputData, 0, inputData.length);
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        return encryptedData;
    }

    public static byte[] getIvValue() {
        // The encrypted preferences are checked first. The database cipher record is read only
        // when that value is null or empty, and its value replaces the preference value only when
        // the record exists.
        String ivValue = KSEncryptedPreferenceManager.getInstance().getIVValue();
        KSLogger.i(null, TAG, "IV Value : " + ivValue);
        if(TextUtils.isEmpty(ivValue)) {
            KSLogger.i(null, TAG, "IV value is empty from Encrypted Preference");
            KSTelmetiaCipherData ksTelmetiaCipherData = KSDatabaseUtil.getTelmetiaCipherData(KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext()));
            if(ksTelmetiaCipherData != null) {
                ivValue = ksTelmetiaCipherData.getValue();
                if(TextUtils.isEmpty(ivValue)) {
                    KSLogger.i(null, TAG, "IV value is empty from Database.");
                }
            }
        }
        // The stored value is hex text. A value of 32 hex digits gives the 16-byte block size that
        // AES/CBC requires for its IV.
        return hexStringToByteArray(ivValue);
    }

    public static byte[] getComputedHashBytes(byte[] nonceData, byte[] guidData) {
        byte [] hashBytesData = null;
        String guid = KSPKOCCredentialsHelper.getGuidFromByteArray(guidData);
        String obfuscatedGuid = KSBLEServiceDataModel.getInstance().getObfuscatedGuid(guid);

        if (obfuscatedGuid != null) {
            byte[] obfuscatedGuidBytes = getBytesFromGUID(UUID.fromString(obfuscatedGuid));
            KSLogger.i(null, TAG, "Hex Value Of Obfuscated Guid - " + KSReaderScanHelper.bytesToHexString(obfuscatedGuidBytes));
            byte [] nonceAndObfuscatedGuidData = KSPKOCCredentialsHelper.getNonceAndObfuscatedGuidBytes(nonceData, obfuscatedGuidBytes);
            KSLogger.i(null, TAG, "Hex Value Of Nonce and Obfuscated Guid - " + KSReaderScanHelper.bytesToHexString(nonceAndObfuscatedGuidData));
            hashBytesData = KSPKOCCredentialsHelper.getSHA256HashBytes(nonceAndObfuscatedGuidData);
            KSLogger.i(null, TAG, "hashBytesData is generated" + KSReaderScanHelper.bytesToHexString(hashBytesData));
        } else {
            KSLogger.i(null, TAG, "obfuscatedGuid is null");
        }
        return hashBytesData;
    }

    public static KSCardDetailsNetworkData getCardDetails(String cardSourceGuidBytes) {
        KSCardDetailsNetworkData cardDetails = null;
        // The argument is compared against each card's source GUID with dashes removed, ignoring
        // case, so it must be undashed hex text. The first card that matches and has an allowed
        // format wins; no match, or a null or empty list, returns null.
        List<KSCardDetailsNetworkData> cardDetailsNetworkDataList = KSBLEServiceDataModel.getInstance().getCardDetailsNetworkDataList();
        if(cardDetailsNetworkDataList != null && !cardDetailsNetworkDataList.isEmpty()) {
            // Card formats 53, 32 and 59 are skipped
            for(KSCardDetailsNetworkData ksCardDetailsNetworkData : cardDetailsNetworkDataList) {
                if(ksCardDetailsNetworkData.getCardFormatId().intValue() != 53 &&
                        ksCardDetailsNetworkData.getCardFormatId().intValue() != 32 &&
                        ksCardDetailsNetworkData.getCardFormatId().intValue() != 59 &&
                        ksCardDetailsNetworkData.getSourceGuid().replace("-","").equalsIgnoreCase(cardSourceGuidBytes)) {
                    cardDetails =  ksCardDetailsNetworkData;
                    break;
                }
            }
        }
        return cardDetails;
    }
}
