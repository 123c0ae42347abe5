/*
 * Lists the TLV tags used in FIDO messages, and each constant holds its raw 16-bit tag number. The
 * static parse and create methods all delegate to the shared FidoTagMetadata instance. That
 * instance maps raw numbers back to constants and decides which tags are composite.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.libtlv.Tlv;
import com.mellarel.security.libtlv.TlvTag;

import java.util.List;

enum FidoTag implements TlvTag {
  // Standard FIDO tags
  REG_ASSERTION(15873),
  /**
   * Standard tag numbers are written in decimal and custom ones in hex. FidoTagMetadata.tag must
   * list the same number for each constant, or the tag will not parse back.
   */
  AUTH_ASSERTION(15874),
  KRD(15875),
  SIGNED_DATA(15876),
  ATTESTATION_CERT(11781),
  SIGNATURE(11782),
  ATTESTATION_BASIC_FULL(15879),
  ATTESTATION_BASIC_SURROGATE(15880),
  KEYID(11785),
  FINAL_CHALLENGE(11786),
  AAID(11787),
  PUB_KEY(11788),
  COUNTERS(11789),
  ASSERTION_INFO(11790),
  AUTHENTICATOR_NONCE(11791),
  TRANSACTION_CONTENT_HASH(11792),
  EXTENSION(11793),
  EXTENSION2(11794),
  EXTENSION_ID(11795),
  EXTENSION_DATA(11796),

  // Custom tags
  CUSTOM_VERSION(0xa011),
  CUSTOM_CHALLENGE(0xa012),
  CUSTOM_SIMPLE_POLICY(0xa013),
  CUSTOM_CHALLENGE_FINAL(0xa014),
  CUSTOM_SIMPLE_POLICY_WITH_AAID(0xa015),

  /**
   * Numbers from 0x8000 upward do not fit in a signed short, so they are stored as negative
   * values. FidoTagMetadata converts them back to unsigned before comparing.
   */
  CUSTOM_USER_ID(0x8001),
  CUSTOM_ACCESS_DECISION(0x8002),
  CUSTOM_MOBILE_READER_ACCESS_DECISION(0x8003),

  CUSTOM_FIDO_AUTH_REQUEST(0x9003),
  CUSTOM_FIDO_AUTH_RESPONSE(0x9004),
  CUSTOM_FIDO_FACET_ID(0x9005),
  CUSTOM_FIDO_FACET_ID_NO_NEWLINE(0x9006),

  CUSTOM_OVERRIDE_ID(0x8008),
  CUSTOM_OVERRIDE_SUCCEEDED(0x800a),
  CUSTOM_OVERRIDE_NAME(0x800c),
  CUSTOM_OVERRIDE_DETAIL(0x900b),
  CUSTOM_OVERRIDE_REQUEST(0x9007),
  CUSTOM_OVERRIDE_RESPONSE(0x9009),

  NFC_CONFIG_PACKET(0x9015),
  NFC_FACILITY_ID(0x8016),
  NFC_DOOR_NAME(0x8017),
  NFC_CONNECTION_ID(0x8018),
  NFC_SECOND_FACTOR(0x8019),;

  short rawValue;

  FidoTag(int rawValue) {
    // The narrowing cast keeps the low 16 bits. For example, 0xa011 (41233) is stored as -24303,
    // while 15873 fits unchanged.
    this.rawValue = (short)rawValue;
  }

  @Override
  public short getRawValue() {
    return rawValue;
  }

  @Nullable
  public static Tlv<FidoTag> parse(@NonNull byte[] data) {
    return FidoTagMetadata.instance.parse(data);
  }

  @NonNull
  public static Tlv<FidoTag> create(@NonNull FidoTag tag, @NonNull byte[] value) {
    return FidoTagMetadata.instance.create(tag, value);
  }

  @NonNull
  public static Tlv<FidoTag> create(@NonNull FidoTag tag, @NonNull List<Tlv<FidoTag>> value) {
    return FidoTagMetadata.instance.create(tag, value);
  }

  @SafeVarargs
  @NonNull
  public static Tlv<FidoTag> create(@NonNull FidoTag tag, @NonNull Tlv<FidoTag>... values) {
    return FidoTagMetadata.instance.create(tag, values);
  }
}
