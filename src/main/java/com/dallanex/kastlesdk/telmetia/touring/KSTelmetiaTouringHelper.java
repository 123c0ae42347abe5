/*
 * Provides static helpers for the touring transfer. These are hex and byte conversion, a CRC-16
 * over the first len bytes of an array, little-endian packing of an int, AES-CBC encryption of hex
 * or text payloads, and picking the current security token by access time. Both encrypt methods
 * read the IV from encrypted preferences first and fall back to the stored cipher record. They
 * then convert the IV and key into bytes and return the ciphertext as uppercase hex through
 * bytesToHexString. No state is kept between calls.
 */
package com.dallanex.kastlesdk.telmetia.touring;

import android.text.TextUtils;
import android.util.Base64;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.pkoc.KSEncryptedPreferenceManager;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCipherData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaSecurityTokenData;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * This is class used to perform all the supporting actions for Encryption, CRC and Conversion.
 */
public class KSTelmetiaTouringHelper {

  public static final String TAG = KSTelmetiaTouringHelper.class.getCanonicalName();

  /**
   * Writes two uppercase characters per byte; masking with 0xFF maps negative bytes correctly,
   * e.g. byte -1 becomes "FF" and an empty array gives an empty string.
   */
  public static String bytesToHexString(byte[] bytes) {
    final char[] digits = "0123456789ABCDEF".toCharArray();
    char[] result = new char[2 * bytes.length];
    for (int i = 0; i < bytes.length; i++) {
      int d = bytes[i] & 0xFF;
      result[2 * i] = digits[d >>> 4];
      result[2 * i + 1] = digits[d & 0x0F];
    }
    return new String(result);
  }

  /**
   * Expects an even number of hex characters, high nibble first, e.g. "0aFF" becomes {0x0A, 0xFF};
   * an odd length throws when reading the missing last character.
   */
  public static byte[] hexStringToByteArray(String s) {
    int len = s.length();
    byte[] data = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
    }
    return data;
  }

  // CRC-16 with polynomial 0x1021 and initial value 0
  public static short generateCrc16(byte[] messageBytes, int len) {
    short crc = 0;
    for (short j = 0, i = 0; j < len; j++, i = (short) j) {
      // Moves the input byte, XORed with the CRC's high byte, into the high byte of a 16-bit value
      // ready for the bit loop.
      short value = (short) (((messageBytes[i] & 0xFF) ^ (crc >> 8)) << 8);
      // Eight rounds of shift-left, applying the polynomial whenever the top bit was set before
      // the shift.
      for (short x = 0; x < 8; x++, x = (short) x) {
        int shifted = value << 1;
        if ((value & 0x8000) != 0) {
          shifted ^= 0x1021;
        }
        value = (short) shifted;
      }
      // The old low byte moves up and is combined with the processed byte; len 0 returns 0, and
      // the result is a signed short, so values above 0x7FFF come back negative.
      crc = (short) ((crc << 8) ^ value);
    }
    return crc;
  }

  public static byte[] convertIntegerToByteArray(int value) {
    // Little-endian, lowest byte first, e.g. 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
    return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
  }

  public static boolean isBase64EncodeString(String value) {
    // Needs at least one four-character group, with a total length that is a multiple of four and
    // padding only at the end.
    String pattern = "([A-Za-z0-9+/]{4})*" + "([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)";
    return Pattern.compile(pattern).matcher(value).matches();
  }

  public static String encryptAuthData(String unencryptedData, String key, int size) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    String ivValue = KSEncryptedPreferenceManager.getInstance().getIVValue();
    // If neither source gives an IV, converting the null or empty value or starting the cipher
    // throws, so both encrypt methods fail rather than run without an IV.
    if (TextUtils.isEmpty(ivValue)) {
      KSLogger.i(null, TAG, "IV value is empty from Encrypted Preference");
      KSTelmetiaCipherData cipherData = KSDatabaseUtil.getTelmetiaCipherData(
          KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext()));
      if (cipherData != null) {
        ivValue = cipherData.getValue();
        if (TextUtils.isEmpty(ivValue)) {
          KSLogger.i(null, TAG, "IV value is empty from Database.");
        }
      }
    }
    byte[] iv = hexStringToByteArray(ivValue);
    byte[] rawKey = hexStringToByteArray(key);
    // Plaintext, key and IV are all hex here; hexStringToByteArray reads upper and lower case
    // alike.
    byte[] unencryptedDataBytes = hexStringToByteArray(unencryptedData.toLowerCase());

    SecretKeySpec secretKey = new SecretKeySpec(rawKey, "AES");
    cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
    byte[] encryptedData = cipher.doFinal(unencryptedDataBytes, 0, unencryptedDataBytes.length);
    byte[] encryptedDataSub = new byte[size];
    // Keeps only the first size bytes of the padded ciphertext; with PKCS5 padding, a 16-byte
    // input yields 32 bytes, so size may be at most 32 there, or arraycopy throws.
    System.arraycopy(encryptedData, 0, encryptedDataSub, 0, size);

    String encryptedHexData = bytesToHexString(encryptedDataSub);

    KSLogger.d(null, TAG, "Encrypted data is : " + encryptedHexData);

    return encryptedHexData;
  }

  public static String encryptData(String unencryptedData, String key) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/CBC/ZeroBytePadding");

    String ivValue = KSEncryptedPreferenceManager.getInstance().getIVValue();
    KSLogger.i(null, TAG, "IV Value : " + ivValue);
    if (TextUtils.isEmpty(ivValue)) {
      KSLogger.i(null, TAG, "IV value is empty from Encrypted Preference");
      KSTelmetiaCipherData cipherData = KSDatabaseUtil.getTelmetiaCipherData(
          KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext()));
      if (cipherData != null) {
        ivValue = cipherData.getValue();
        if (TextUtils.isEmpty(ivValue)) {
          KSLogger.i(null, TAG, "IV value is empty from Database.");
        }
      }
    }
    byte[] iv = hexStringToByteArray(ivValue);
    byte[] secretKey = null;
    // Hex is used unless the key is valid Base64 shorter than 60 characters, and a 32 or 48
    // character hex key is always read as hex, e.g. a 64-character hex key is read as hex (length
    // at least 60), while a 44-character Base64 key ending in "=" is decoded as Base64.
    if (!(isBase64EncodeString(key) && key.length() < 60) || key.matches("[0-9A-Fa-f]{32}|[0-9A-Fa-f]{48}")) {
      secretKey = hexStringToByteArray(key);
    } else {
      secretKey = Base64.decode(key, Base64.DEFAULT);
    }
    SecretKeySpec secretkeySpec = new SecretKeySpec(secretKey, "AES");
    cipher.init(Cipher.ENCRYPT_MODE, secretkeySpec, new IvParameterSpec(iv));

    // Unlike encryptAuthData, the plaintext is the string's own bytes in the default charset, not
    // hex, and the full ciphertext is returned.
    String encryptedHexData = bytesToHexString(cipher.doFinal(unencryptedData.getBytes()));

    KSLogger.d(null, TAG, "Encrypted data is : " + encryptedHexData);

    return encryptedHexData;
  }

  /**
   * Walks the list in order and stops at the first token whose access time is still in the future,
   * so the list is expected in ascending access time. In both modes the returned token is the last
   * entry already due. The flag changes only which entry's access time is logged. An empty list,
   * or one whose first entry is in the future, returns null.
   */
  public static String getAccessSecurityToken(
      List<KSTelmetiaSecurityTokenData> securityTokenDataList, boolean isNoFirstExit) {

    Calendar current = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    long currentDateTimeInMilliSeconds = current.getTimeInMillis();
    String response = null;
    int index = 0;
    KSTelmetiaSecurityTokenData selectedData = null;
    for (KSTelmetiaSecurityTokenData tokenData : securityTokenDataList) {
      if (tokenData.getAccessTimeInMilliseconds() > currentDateTimeInMilliSeconds) {
        break;
      }
      if (!isNoFirstExit) {
        response = tokenData.getTelmetiaSecurityToken();
        selectedData = tokenData;
      } else {
        int nextIndex = index + 1;
        try {
          if (nextIndex < securityTokenDataList.size()) {
            selectedData = securityTokenDataList.get(nextIndex);
            response = tokenData.getTelmetiaSecurityToken();
          } else {
            response = tokenData.getTelmetiaSecurityToken();
            selectedData = tokenData;
          }
        } catch (Exception e) {
          response = tokenData.getTelmetiaSecurityToken();
          selectedData = tokenData;
        }
      }
      index++;
    }
    if (selectedData != null) {
      KSLogger.i(null, TAG, "Selected Security Token Access Time - " + selectedData.getAccessTime());
    }
    return response;
  }

  /**
   * Uses the device's default time zone at the moment of the call.
   */
  public static boolean isDayLightSavingOn() {
    return TimeZone.getDefault().inDaylightTime(new Date());
  }
}
