package com.mellarel.security.fidoauthenticators;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;

/**
 * A collection of helpful methods used in the process of generating a FIDO-compatible assertion
 * from some provided material.
 * Useful for Authenticator implementations.
 */
abstract class FidoAssertionBuilder {
  /**
   * The charset used when hashing finalChallengeParams, so the hash depends on the UTF-8 bytes.
   */
  static final Charset UTF8 = Charset.forName("UTF-8");

  /**
   * Returns a complete UAF style registration assertion for the given data,
   * encoded as URL-safe Base64.
   *
   * @param signature must already be initialized.
   */
  static String buildRegAssertion(final byte[] aaid, final short authenticatorVersion,
                                  final FidoAuthenticationAlgorithm authenticationAlgorithm,
                                  final FidoPublicKeyEncoding publicKeyEncoding,
                                  final String finalChallengeParams, final byte[] keyID,
                                  final PublicKey publicKey, final Signature signature,
                                  final long registrationCount)
      throws FidoAuthenticationException, GeneralSecurityException {
    final TLVBuilder builder = new TLVBuilder();

    final byte[] signedData;
    // Key IDs longer than 2048 bytes are rejected before anything is written.
    if(keyID.length > 2048)
      throw new FidoAuthenticationException("Key ID too long!");

    // The signed block is built first so the signature covers exactly these bytes, which are then
    // copied unchanged into the outer structure.
    builder.writeComposite(15875, new TLVBuilder.Scope() {
      @Override public void build() throws GeneralSecurityException {
        builder.write(11787, aaid);
        builder.writeComposite(11790, new TLVBuilder.Scope() {
          @Override public void build() {
            builder.writeUInt16(authenticatorVersion);
            builder.writeUInt8((short) 0x01);
            builder.writeUInt16(authenticationAlgorithm.value);
            builder.writeUInt16(publicKeyEncoding.value);
          }
        });
        builder.write(11786, sha256hash(finalChallengeParams));
        builder.write(11785, keyID);
        builder.writeComposite(11789, new TLVBuilder.Scope() {
          @Override public void build() {
            builder.writeUInt32(1L);
            builder.writeUInt32(registrationCount);
          }
        });
        builder.writeComposite(11788, new TLVBuilder.Scope() {
          @Override public void build() {
            // BigInteger.toByteArray can give 33 bytes with a leading sign byte, or fewer than 32,
            // so each coordinate is written at a fixed width of 32. With the leading 4 byte that
            // makes 65 bytes. The cast requires an EC public key.
            final int pubKeyLength = 32;
            builder.writeUInt8((short) 4); // uncompressed
            final ECPoint point = ((ECPublicKey) publicKey).getW();
            builder.writeBigInt(point.getAffineX().toByteArray(), pubKeyLength);
            builder.writeBigInt(point.getAffineY().toByteArray(), pubKeyLength);
          }
        });
      }
    });
    signedData = builder.toBytes();
    // The builder is reused for the outer structure once signedData has been taken.
    builder.clear();

    builder.writeComposite(15873, new TLVBuilder.Scope() {
      @Override public void build() throws GeneralSecurityException {
        builder.write(signedData);
        builder.writeComposite(15880, new TLVBuilder.Scope() {
          @Override public void build() throws SignatureException {
            builder.write(11782,
                sha256ecdsaSign(signedData, signature));
          }
        });
      }
    });
    return Base64.encodeBase64UrlSafe(builder.toBytes());
  }

  /**
   * Returns a complete UAF style authentication assertion for the given data,
   * encoded as URL-safe Base64.
   *
   * @param aaid Authenticator ID for this authenticator
   * @param authenticatorVersion What it says on the tin.
   * @param authenticationAlgorithm The algorithm used by the authenticator
   * @param finalChallengeParams The provided finalChallengeParams (this forms the basis for the final challenge hash value)
   * @param keyID The ID of the key we're authenticating with. Must not exceed 2048 bytes in size.
   * @param signature The signature instance to be used - must already be initialized.
   */
  static String buildAuthAssertion(final byte[] aaid, final short authenticatorVersion,
                                   final FidoAuthenticationAlgorithm authenticationAlgorithm,
                                   final String finalChallengeParams, final byte[] keyID,
                                   final Signature signature, final long signCount)
      throws FidoAuthenticationException, GeneralSecurityException {
    final TLVBuilder builder = new TLVBuilder();

    final byte[] signedData;
    if(keyID.length > 2048)
      throw new FidoAuthenticationException("Key ID too long!");

    builder.writeComposite(15876, new TLVBuilder.Scope() {
      @Override public void build() throws GeneralSecurityException {
        builder.write(11787, aaid);
        builder.writeComposite(11790, new TLVBuilder.Scope() {
          @Override public void build() {
            builder.writeUInt16(authenticatorVersion);
            builder.writeUInt8((short) 0x01);
            builder.writeUInt16(authenticationAlgorithm.value);
          }
        });
        // A fresh 32-byte random nonce per call means two assertions over identical inputs still
        // differ.
        final SecureRandom rng = new SecureRandom();
        final byte[] authNonce = new byte[32];
        rng.nextBytes(authNonce);
        builder.write(11791, authNonce);
        builder.write(11786, sha256hash(finalChallengeParams));
        builder.write(11792, 0);
        builder.write(11785, keyID);
        builder.writeComposite(11789, new TLVBuilder.Scope() {
          @Override
          public void build() {
            builder.writeUInt32(signCount);
          }
        });
      }
    });
    signedData = builder.toBytes();
    builder.clear();

    // Unlike the registration assertion, the signature is written directly rather than inside a
    // nested composite.
    builder.writeComposite(15874, new TLVBuilder.Scope() {
      @Override public void build() throws SignatureException {
        builder.write(signedData);
        builder.write(11782, sha256ecdsaSign(signedData, signature));
      }
    });
    return Base64.encodeBase64UrlSafe(builder.toBytes());
  }

  /**
   * Performs a Sha256 hash
   * @param data The string to hash
   * @return The Sha256 hash of the UTF-8 bytes of the provided string
   */
  static byte[] sha256hash(String data) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      return digest.digest(data.getBytes(UTF8));
    } catch (NoSuchAlgorithmException e) {
      throw new FatalError("Device does not support MessageDigest.getInstance(SHA-256)!");
    }
  }

  /**
   * sig must already be initialised for signing. The DER output from sign() is converted to a
   * 64-byte raw r||s form.
   */
  static private byte[] sha256ecdsaSign(byte[] data, Signature sig) throws SignatureException {
    sig.update(data);
    byte[] derSignature = sig.sign();
    return convertDERtoRAW(derSignature);
 }

  /**
   * Expects DER of the form 30 len 02 rLen r 02 sLen s with a one-byte total length, so rLen sits
   * at index 3. Each integer is right-aligned into 32 bytes. Example: rLen 33 has one leading
   * zero, so copying starts at index 5. The next offset is 5+32+1 = 38, which lands on sLen. An
   * rLen of 31 leaves rawSignature[0] as zero.
   */
  public static byte[] convertDERtoRAW(byte[] derSignature)
  {
    byte[] rawSignature = new byte[64];

    // extract the R and S integer values out of the DER encoding
    int offset = 4;
    int length = derSignature[3];
    if (length > 32) {     // skip leading padding bytes
      offset += (length-32);
      length = 32;
    }

    System.arraycopy(derSignature, offset, rawSignature, 32-length, length);

    // Skips r and the 02 tag of s to land on s's length byte.
    offset += length+1;
    length = derSignature[offset];
    offset += 1;
    if (length > 32) {     // skip leading padding bytes
      offset += (length-32);
      length = 32;
    }

    System.arraycopy(derSignature, offset, rawSignature, 64-length, length);

    return rawSignature;
  }

}
