/*
 * Supplies the FIDO-specific knowledge that the TlvMetadata base needs: mapping raw 16-bit tags to
 * FidoTag constants, marking which tags hold nested TLVs, and formatting known values for debug
 * output. FidoTag's static helpers all go through the single shared instance. tag and isComposite
 * compare the tag as an unsigned int, because FidoTag stores numbers above 0x7FFF as negative
 * shorts. printValue may add a decoded line for selected tags and then always calls the base
 * printout.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.libtlv.ByteArrayReader;
import com.mellarel.security.libtlv.TlvMetadata;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

class FidoTagMetadata extends TlvMetadata<FidoTag> {
  @NonNull
  static final FidoTagMetadata instance = new FidoTagMetadata();

  @Nullable
  @Override
  public FidoTag tag(short rawTag) {
    // Without the unsigned conversion, a stored short such as -24303 would never equal case 0xa011
    // (41233). These cases must stay in step with the numbers in FidoTag.
    switch (ByteArrayReader.toUnsignedInt(rawTag)) {
      case 0xa011: return FidoTag.CUSTOM_VERSION;
      case 0xa012: return FidoTag.CUSTOM_CHALLENGE;
      case 0xa013: return FidoTag.CUSTOM_SIMPLE_POLICY;
      case 0xa014: return FidoTag.CUSTOM_CHALLENGE_FINAL;
      case 0xa015: return FidoTag.CUSTOM_SIMPLE_POLICY_WITH_AAID;

      case 0x8001: return FidoTag.CUSTOM_USER_ID;
      case 0x8002: return FidoTag.CUSTOM_ACCESS_DECISION;
      case 0x8003: return FidoTag.CUSTOM_MOBILE_READER_ACCESS_DECISION;

      case 0x9003: return FidoTag.CUSTOM_FIDO_AUTH_REQUEST;
      case 0x9004: return FidoTag.CUSTOM_FIDO_AUTH_RESPONSE;
      case 0x9005: return FidoTag.CUSTOM_FIDO_FACET_ID;
      case 0x9006: return FidoTag.CUSTOM_FIDO_FACET_ID_NO_NEWLINE;

      case 0x8008: return FidoTag.CUSTOM_OVERRIDE_ID;
      case 0x800a: return FidoTag.CUSTOM_OVERRIDE_SUCCEEDED;
      case 0x800c: return FidoTag.CUSTOM_OVERRIDE_NAME;
      case 0x900b: return FidoTag.CUSTOM_OVERRIDE_DETAIL;

      case 0x9007: return FidoTag.CUSTOM_OVERRIDE_REQUEST;
      case 0x9009: return FidoTag.CUSTOM_OVERRIDE_RESPONSE;

      case 0x9015: return FidoTag.NFC_CONFIG_PACKET;
      case 0x8016: return FidoTag.NFC_FACILITY_ID;
      case 0x8017: return FidoTag.NFC_DOOR_NAME;
      case 0x8018: return FidoTag.NFC_CONNECTION_ID;
      case 0x8019: return FidoTag.NFC_SECOND_FACTOR;

      case 15873: return FidoTag.REG_ASSERTION;
      case 15874: return FidoTag.AUTH_ASSERTION;
      case 15875: return FidoTag.KRD;
      case 15876: return FidoTag.SIGNED_DATA;
      case 11781: return FidoTag.ATTESTATION_CERT;
      case 11782: return FidoTag.SIGNATURE;
      case 15879: return FidoTag.ATTESTATION_BASIC_FULL;
      case 15880: return FidoTag.ATTESTATION_BASIC_SURROGATE;
      case 11785: return FidoTag.KEYID;
      case 11786: return FidoTag.FINAL_CHALLENGE;
      case 11787: return FidoTag.AAID;
      case 11788: return FidoTag.PUB_KEY;
      case 11789: return FidoTag.COUNTERS;
      case 11790: return FidoTag.ASSERTION_INFO;
      case 11791: return FidoTag.AUTHENTICATOR_NONCE;
      case 11792: return FidoTag.TRANSACTION_CONTENT_HASH;
      case 11793: return FidoTag.EXTENSION;
      case 11794: return FidoTag.EXTENSION2;
      case 11795: return FidoTag.EXTENSION_ID;
      case 11796: return FidoTag.EXTENSION_DATA;
    }

    // An unknown tag number gives null rather than an error, and printValue then skips its
    // decoding switch.
    return null;
  }

  @Override
  public boolean isComposite(short rawTag) {
    // Composite status depends only on bit 0x1000, so it also covers tags not listed in FidoTag.
    // For example, REG_ASSERTION (15873, 0x3E01) has the bit and is composite, while
    // ATTESTATION_CERT (11781, 0x2E05) and CUSTOM_VERSION (0xa011) are leaves.
    int unsignedTag = ByteArrayReader.toUnsignedInt(rawTag);
    // Tags with the 0x1000 bit set are composite, except the facet ID tags
    if ((unsignedTag & 0x1000) != 0) {
      switch (unsignedTag) {
        // The facet ID tags have the bit set but hold plain strings, which printValue prints as
        // UTF-8, so they are treated as leaves.
        case 0x9005:
        case 0x9006:
          return false;
        default:
          return true;
      }
    }

    return false;
  }

  @Override
  public void printValue(short tagValue, @NonNull byte[] value, @NonNull StringBuilder output,
                         int indent) {
    FidoTag tag = tag(tagValue);

    if (tag != null) {
      // Each case prints only when the value has exactly the expected length. Any other length
      // adds nothing here and leaves only the base output.
      switch (tag) {
        case CUSTOM_OVERRIDE_NAME:
        case CUSTOM_FIDO_FACET_ID:
        case CUSTOM_FIDO_FACET_ID_NO_NEWLINE:
        case EXTENSION_ID:
        case AAID:
          // new String with a Charset replaces malformed bytes instead of throwing, so bad UTF-8
          // still prints.
          output.append(String.format(Locale.US,
            "%svalue=%s\n",
            stringRepeating(' ', indent),
            new String(value, StandardCharsets.UTF_8)));
          break;

        case CUSTOM_VERSION:
          // Two 16-bit fields: major at offset 0 and minor at offset 2.
          if (value.length == 4) {
            output.append(String.format(Locale.US,
              "%smajor=%d, minor=%d\n",
              stringRepeating(' ', indent),
              ByteArrayReader.getInt16(value, 0),
              ByteArrayReader.getInt16(value, 2)));
          }
          break;

        case CUSTOM_SIMPLE_POLICY:
          // A 32-bit verification field at offset 0 followed by a 16-bit protection field at
          // offset 4, both printed in hex.
          if (value.length == 6) {
            output.append(String.format(Locale.US,
              "%sverification=0x%08X, protection=0x%04X\n",
              stringRepeating(' ', indent),
              ByteArrayReader.getInt32(value, 0),
              ByteArrayReader.getInt16(value, 4)));
          }
          break;

        case CUSTOM_SIMPLE_POLICY_WITH_AAID:
          if (value.length == 4) {
            output.append(String.format(Locale.US,
              "%saaid=%s\n",
              stringRepeating(' ', indent),
              DefaultFidoService.strippedAaidHexBytesToAaidString(value)));
          }
          break;

        case CUSTOM_ACCESS_DECISION:
          if (value.length == 1) {
            output.append(String.format(Locale.US,
              "%sdecision=%s\n",
              stringRepeating(' ', indent),
              AccessDecision.parse(value[0])));
          }
          break;

        case CUSTOM_MOBILE_READER_ACCESS_DECISION:
          // Byte 0 is parsed as the access mode and byte 1 as the decision.
          if (value.length == 2) {
            output.append(String.format(Locale.US,
              "%smode=%s, decision=%s\n",
              stringRepeating(' ', indent),
              AccessMode.parse(value[0]),
              AccessDecision.parse(value[1])));
          }
          break;

        case ASSERTION_INFO:
          // The 5-byte form is a 16-bit authVersion, then authMode as a single byte at offset 2,
          // then a 16-bit sigAlg at offset 3. The 7-byte form adds pubKeyAlg at offset 5. authMode
          // is a signed byte, so 0x80 prints as -128.
          if (value.length == 5) {
            output.append(String.format(Locale.US,
              "%sauthVersion=%d, authMode=%d, sigAlg=0x%04X\n",
              stringRepeating(' ', indent),
              ByteArrayReader.getInt16(value, 0),
              value[2],
              ByteArrayReader.getInt16(value, 3)));
          } else if (value.length == 7) {
            output.append(String.format(Locale.US,
              "%sauthVersion=%d, authMode=%d, sigAlg=0x%04X, pubKeyAlg=0x%04X\n",
              stringRepeating(' ', indent),
              ByteArrayReader.getInt16(value, 0),
              value[2],
              ByteArrayReader.getInt16(value, 3),
              ByteArrayReader.getInt16(value, 5)));
          }
          break;

        case COUNTERS:
          // The 4-byte form holds only signCount, and the 8-byte form adds regCount at offset 4.
          if (value.length == 4) {
            output.append(String.format(Locale.US,
              "%ssignCount=%d\n",
              stringRepeating(' ', indent),
              ByteArrayReader.getInt32(value, 0)));
          } else if (value.length == 8) {
            output.append(String.format(Locale.US,
              "%ssignCount=%d, regCount=%d\n",
              stringRepeating(' ', indent),
              ByteArrayReader.getInt32(value, 0),
              ByteArrayReader.getInt32(value, 4)));
          }
          break;
      }
    }

    // This runs for every tag, known or not, so the base output always follows any decoded line
    // added above.
    super.printValue(tagValue, value, output, indent);
  }
}
