package com.mellarel.security.libasn;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.mobileaccess.FatalError;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A generic object representing any ASN.1 object that can be parsed using {@link #derDecode(byte[])}.
 * This implementation is not complete, and only supports a subset of the ASN.1 DER encoding rules.
 */
public class AsnObject {

  // Object identifier (OID) fields are encoded in base 128, most significant 7-bit group first.
  // Every byte except the last one of a field has its high bit set.

  /**
   * Returns an ASN.1 Sequence whose inner elements are all those provided. This is a useful shorthand
   * for creating ASN.1 objects by building in memory and subsequently encoding recursively by hand.
   * Note that sequences always preserve order.
   */
  @NonNull
  public static AsnObject sequence(AsnObject... things) {
    // Arrays.asList wraps the varargs array as a fixed-size list, so children can be replaced but
    // not added or removed.
    return sequence(Arrays.asList(things));
  }

  /**
   * Returns an ASN.1 Sequence whose inner elements are all those provided. This is a useful shorthand
   * for creating ASN.1 objects by building in memory and subsequently encoding recursively by hand.
   * Note that sequences always preserve order.
   */
  @NonNull
  public static AsnObject sequence(List<AsnObject> things) {
    return new AsnObject(AsnTag.Simple.SEQUENCE, things);
  }

  /**
   * Returns an ASN.1 Integer with the given raw contents.
   */
  @NonNull
  public static AsnObject integer(@NonNull byte[] contents) {
    return new AsnObject(AsnTag.Simple.INTEGER, contents);
  }

  /**
   * Returns an ASN.1 UTCTime.
   */
  @NonNull
  public static AsnObject utcTime(@NonNull Date date) {
    return new AsnObject(AsnTag.Simple.UTC_TIME, encodeUtcTime(date));
  }

  /**
   * Returns an ASN.1 GeneralizedTime.
   */
  @NonNull
  public static AsnObject generalizedTime(@NonNull Date date) {
    return new AsnObject(AsnTag.Simple.GENERALIZED_TIME, encodeGeneralizedTime(date));
  }

  /**
   * Returns an ASN.1 ObjectIdentifier.
   */
  @NonNull
  public static AsnObject objectIdentifier(@NonNull String identifier) {
    return new AsnObject(AsnTag.Simple.OBJECT_IDENTIFIER, encodeObjectIdentifier(identifier));
  }

  /**
   * Returns an ASN.1 BitString with the given raw contents.
   */
  @NonNull
  public static AsnObject bitString(@NonNull byte[] bytes) {
    return new AsnObject(AsnTag.Simple.BIT_STRING, bytes);
  }

  /**
   * Returns an ASN.1 UTF8String.
   */
  @NonNull
  public static AsnObject utf8String(String value) {
    // value must be non-null, since getBytes is called on it directly.
    return new AsnObject(AsnTag.Simple.UTF8_STRING, value.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * The constructors keep this rule: byte[] only with primitive tags, a List only with constructed
   * tags, and null only from the no-argument constructor. Neither is copied, so later changes to a
   * caller's array or list change this object's encoding.
   */
  private final AsnTag mTag;
  private final Object mContents; // List of AsnObjects or byte[], null for ASN.1 Null.

  /**
   * Constructs a new ASN.1 Null object.
   */
  public AsnObject() {
    mTag = AsnTag.Simple.NULL;
    mContents = null;
  }

  /**
   * Constructs a new ASN.1 object of the given primitive type with the given contents.
   * Length is calculated automatically.
   */
  public AsnObject(@NonNull AsnTag tag, @NonNull byte[] contents) {
    if (tag.isConstructed()) {
      throw new FatalError("Constructed tag must be initalized with children, not raw data");
    }
    mTag = tag;
    mContents = contents;
  }

  /**
   * Constructs a new ASN.1 object of the given constructed type with the given contents.
   * Length is calculated automatically.
   */
  public AsnObject(@NonNull AsnTag tag, @NonNull List<AsnObject> contents) {
    if (!tag.isConstructed()) {
      throw new FatalError("Non-constructed tag must be initalized with data, not children");
    }
    mTag = tag;
    mContents = contents;
  }

  /**
   * Constructs a new ASN.1 object of the given constructed type, with the given contents.
   * Length is calculated automatically.
   */
  public AsnObject(@NonNull AsnTag tag, @NonNull AsnObject... contents) {
    // Arrays.asList wraps the varargs array as a fixed-size list, so children can be replaced but
    // not added or removed.
    this(tag, Arrays.asList(contents));
  }

  /**
   * Returns the tag of this ASN.1 object.
   */
  @NonNull
  public AsnTag getTag() {
    return mTag;
  }

  /**
   * Returns the length of the contents of this ASN.1 object, or returns 0 if this is an empty object.
   */
  public int getLength() {
    if (mContents == null) {
      return 0;
    } else if (mContents instanceof byte[]) {
      return ((byte[]) mContents).length;
    } else if (mContents instanceof List) {
      int totalLength = 0;
      for (AsnObject child : (List<AsnObject>) mContents) {
        totalLength += child.getOuterLength();
      }
      return totalLength;
    }
    throw new FatalError("Illegal Asn Object contents: " + mContents);
  }

  /**
   * Returns the length of the header of this ASN.1 object, in DER format.
   */
  public int getHeaderLength() {
    // Must match the length bytes encodeHeaderTo writes: short form under 128, otherwise one count
    // byte plus the fewest big-endian length bytes. Example: 200 needs 0x81 0xC8 (header 3) and
    // 300 needs 0x82 0x01 0x2C (header 4). Assumes a one-byte tag.
    final int contentsLength = getLength();
    if (contentsLength < 0) {
      throw new FatalError("AsnObject somehow has negative length?");
    } else if (contentsLength < 128) {
      return 2; // 1 byte tag + 1 full byte of length data
    } else if (contentsLength < 256) {
      return 3; // 1 byte tag + 2 full bytes of length data
    } else if (contentsLength < 65536) {
      return 4; // 1 byte tag + 3 full bytes of length data
    } else if (contentsLength < 16777216) {
      return 5; // 1 byte tag + 4 full bytes of length data
    } else {
      return 6; // 1 byte tag + 5 full bytes of length data
    }
  }

  /**
   * Returns the length of the ASN.1 object including its entire header and contents in DER format,
   * and will return 0 if this is an empty object.
   */
  public int getOuterLength() {
    // An object with null contents contributes no bytes at all. As a child it is left out of the
    // encoding and of its parent's length, rather than written as a zero-length Null.
    if (isEmpty()) {
      return 0;
    } else {
      return getHeaderLength() + getLength();
    }
  }

  /**
   * Returns the direct contents of this object only if it is not a constructed object, and returns null
   * otherwise. Note that the returned array is not copied.
   *
   * @see #getChildren
   */
  @Nullable
  public byte[] getValue() {
    return (mContents instanceof byte[]) ? (byte[]) mContents : null;
  }

  /**
   * Returns the direct children of this object only if it is a constructed object, and returns null
   * otherwise. Note that the returned list of children is not copied.
   *
   * @see #getValue
   */
  @Nullable
  public List<AsnObject> getChildren() {
    return (mContents instanceof List) ? (List<AsnObject>) mContents : null;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (!(o instanceof AsnObject)) {
      return false;
    }

    AsnObject other = (AsnObject) o;
    if (!mTag.equals(other.mTag)) {
      return false;
    } else {
      if (mContents == null && other.mContents == null) {
        return true;
      } else if (mContents instanceof byte[] && other.mContents instanceof byte[]) {
        return Arrays.equals((byte[]) mContents, (byte[]) other.mContents);
      } else if (mContents instanceof List && other.mContents instanceof List) {
        // List equality compares children in order using this equals, recursively.
        return mContents.equals(other.mContents);
      } else {
        return false;
      }
    }
  }

  /**
   * Returns false iff this object has contents.
   */
  public boolean isEmpty() {
    return mContents == null;
  }

  /**
   * If this AsnObject is a primitive Integer or a primitive value with a non-universal tag, returns its
   * parsed integer value. Otherwise, returns {@code null}.
   */
  @Nullable
  public Integer asInteger() {
    // Contents longer than 4 bytes give null through decodeInteger.
    if (mTag.isConstructed() || !(mContents instanceof byte[])) {
      return null;
    }
    if (mTag instanceof AsnTag.Universal && ((AsnTag.Universal) mTag).getType() != AsnUniversalType.INTEGER) {
      return null;
    }
    return decodeInteger((byte[]) mContents);
  }

  /**
   * Returns a human-readable string dump of this AsnObject and all of its children, which may be VERY
   * long depending on size. Indentation increments by 4 spaces per depth.
   */
  @Override
  @NonNull
  public String toString() {
    return toString(4);
  }

  /**
   * Returns a human-readable string dump of this AsnObject and all of its children, which may be VERY
   * long depending on size. Indentation increments the specified number of spaces per depth.
   */
  @NonNull
  public String toString(int tabLength) {
    return toString(TimeZone.getDefault(), tabLength);
  }

  /**
   * Returns a human-readable string dump of this AsnObject and all of its children, which may be VERY
   * long depending on size. Indentation increments the specified number of spaces per depth.
   *
   * @see #dateToString(Date, TimeZone)
   */
  @NonNull
  public String toString(TimeZone timeZone, int tabLength) {
    final StringBuilder builder = new StringBuilder();
    printTo(builder, timeZone, 0, tabLength);
    return builder.toString();
  }

  /**
   * Appends a human-readable string dump of this AsnObject and all of its children, which may be VERY
   * long depending on size, to the given StringBuilder. Indentation increments the specified number
   * of spaces per depth.
   *
   * @param indent The indentation in spaces there should currently be before this line.
   */
  private void printTo(StringBuilder builder, TimeZone timeZone, int indent, int tabLength) {
    // Null objects print nothing, matching their absence from the encoding.
    if (mContents == null) {
      return;
    } else if (mContents instanceof List) {
      printName(mTag, getLength(), builder, indent);
      for (AsnObject child : (List<AsnObject>) mContents) {
        child.printTo(builder, timeZone, indent + tabLength, tabLength);
      }
    } else if (mContents instanceof byte[]) {
      printName(mTag, getLength(), builder, indent);
      printValue(mTag, (byte[]) mContents, timeZone, builder, indent + tabLength);
    } else {
      throw new FatalError("Illegal Asn Object contents: " + mContents);
    }
  }

  /**
   * Returns an entire `AsnObject` decoded from the given entire content according to Distinguished Encoding
   * Rules (DER). Note that any trailing data after the first AsnObject will be ignored, up to the
   * marked length.
   */
  @Nullable
  public static AsnObject derDecode(@NonNull byte[] encoded) {
    return derDecode(encoded, 0, encoded.length);
  }

  /**
   * Returns an entire `AsnObject` decoded from the given entire content according to Distinguished Encoding
   * Rules (DER). Note that any trailing data after the first AsnObject will be ignored, up to the
   * marked length.
   *
   * @param offset The offset to begin reading at within {@code encoded}.
   * @param length The length to read to within {@code encoded}, starting at {@code offset}.
   */
  @Nullable
  public static AsnObject derDecode(@NonNull byte[] encoded, int offset, int length) {
    // A tag byte and a first length byte must both be readable, since both are read
    // unconditionally below.
    if (length < 2 || offset < 0 || length > encoded.length - offset) {
      return null;
    }
    // Checks the long-form length byte count against the window before decodeHeader reads those
    // bytes. Counts above 6 skip this check and make decodeHeader throw FatalError rather than
    // return null.
    if ((encoded[offset + 1] & 0x80) != 0) {
      final int lengthByteCount = encoded[offset + 1] & 0x7f;
      if (lengthByteCount <= 6 && lengthByteCount > length - 2) {
        return null;
      }
    }

    final AsnHeaderInfo header = decodeHeader(encoded, offset);

    final byte rawTag = header.rawTag;
    final int contentsLength = header.contentsLen;
    final int headerLength = header.headerLen;
    // The declared contents must fit in the window after the header; this bounds both the child
    // loop and the copy below.
    if (contentsLength < 0 || contentsLength > length - headerLength) {
      return null;
    }
    final AsnTag tag = decodeTag(rawTag);
    if (tag == null) {
      return null;
    }

    if (tag.isConstructed()) {
      List<AsnObject> children = new ArrayList<>();
      final int end = headerLength + contentsLength;
      int currentPos = headerLength;
      // Children are parsed back to back within the parent's contents. A child that fails to
      // decode ends the loop, and the parent is returned with the children decoded so far, not
      // null.
      while (currentPos < end) {
        AsnObject object = derDecode(encoded, offset + currentPos, end - currentPos);
        if (object == null) {
          break;
        }
        children.add(object);
        // The step uses the size declared in the child's header, which is the number of bytes the
        // child spans even when some of its own elements could not be decoded. A decoded object
        // always spans at least 2 bytes; the zero check keeps the loop from stalling.
        final AsnHeaderInfo childHeader = decodeHeader(encoded, offset + currentPos);
        final int childLength = childHeader.headerLen + childHeader.contentsLen;
        if (childLength <= 0) {
          break;
        }
        currentPos += childLength;
      }
      return new AsnObject(tag, children);

    } else if ((headerLength + offset) + contentsLength <= offset + length) {
      // Primitive contents are copied out, so the result does not share storage with the input
      // array.
      return new AsnObject(tag, Arrays.copyOfRange(encoded, headerLength + offset, (headerLength + offset) + contentsLength));
    }

    return null;
  }

  /**
   * Returns an entire `AsnObject` encoded according to Distinguished Encoding Rules (DER).
   */
  @NonNull
  public byte[] derEncode() {
    // The buffer is sized from getOuterLength, so derEncodeTo must write exactly getHeaderLength
    // plus getLength bytes for every node.
    byte[] encoded = new byte[getOuterLength()];
    derEncodeTo(encoded, 0, encoded.length);
    return encoded;
  }

  /**
   * Encodes the entire `AsnObject` according to Distinguished Encoding Rules (DER) and writes it to the
   * given `byte[]`. Returns the number of bytes written.
   *
   * @param buf    The `byte[]` to write to.
   * @param offset The offset to write to within `buf`.
   * @param len    The number of bytes allocated for writing, starting at offset.
   */
  public int derEncodeTo(byte[] buf, int offset, int len) {
    if (mContents == null) {
      return 0;

    } else if (mContents instanceof List) {
      List<AsnObject> children = (List<AsnObject>) mContents;
      // getHeaderLength and getLength each walk the whole subtree, so nested children are
      // re-measured once per ancestor.
      int headerLength = encodeHeaderTo(buf, offset, encodeTag(mTag), getHeaderLength(), getLength());
      for (AsnObject child : children) {
        // The running total doubles as the write position for the next child.
        headerLength += child.derEncodeTo(buf, offset + headerLength, len - (offset + headerLength));
      }
      return headerLength;

    } else if (mContents instanceof byte[]) {
      byte[] contents = (byte[]) mContents;
      int headerLength = encodeHeaderTo(buf, offset, encodeTag(mTag), getHeaderLength(), getLength());
      System.arraycopy(contents, 0, buf, offset + headerLength, contents.length);
      return headerLength + contents.length;
    }

    throw new FatalError("AsnObject has unhandled contents of " + mContents);
  }

  // === Internal / private === //

  /**
   * Returns a DER-formatted single byte encoding of the given AsnTag.
   */
  private static byte encodeTag(AsnTag tag) {
    final int tagType;
    final int constructedByte = tag.isConstructed() ? AsnTagMask.CONSTRUCTED : 0;

    // The tag number is ORed into the same byte as the class and constructed bits, so only tag
    // numbers that fit below those bits can be encoded.
    if (tag instanceof AsnTag.Universal) {
      tagType = ((AsnTag.Universal) tag).getType().getRawValue() | AsnTagMask.UNIVERSAL;
    } else if (tag instanceof AsnTag.ContextSpecific) {
      tagType = ((AsnTag.ContextSpecific) tag).getValue() | AsnTagMask.CONTEXT_SPECIFIC;
    } else if (tag instanceof AsnTag.Application) {
      tagType = ((AsnTag.Application) tag).getValue() | AsnTagMask.APPLICATION;
    } else if (tag instanceof AsnTag.Private) {
      tagType = ((AsnTag.Private) tag).getValue() | AsnTagMask.PRIVATE;
    } else {
      throw new FatalError("Unhandled asn tag type " + tag.getClass());
    }

    return (byte) (tagType | constructedByte);
  }

  /**
   * For the given tag, header length, and contents length, encodes and writes the header to the given
   * byte array, and returns the total header length.
   */
  private static int encodeHeaderTo(byte[] buffer, int offset, byte tag, int outerHeaderLength, int contentsLength) {
    buffer[offset] = tag; // Always 1 byte

    if (outerHeaderLength == 2) {
      buffer[offset + 1] = (byte) (contentsLength & 0xff);
    } else if (outerHeaderLength == 3 || outerHeaderLength == 4 || outerHeaderLength == 5 || outerHeaderLength == 6) {
      final int lengthBytesCount = outerHeaderLength - 2;
      buffer[offset + 1] = (byte) (0x80 | lengthBytesCount);
      for (int i = 0; i < lengthBytesCount; i++) {
        // Fills the length bytes from the last one backwards, least significant first. Example:
        // 300 with header length 4 writes 0x82, 0x01, 0x2C.
        buffer[offset + 1 + lengthBytesCount - i] = (byte) ((contentsLength >> 8 * i) & 0xff);
      }
    } else {
      throw new FatalError("header length " + outerHeaderLength + " not supported");
    }

    return outerHeaderLength;
  }

  /**
   * Returns an AsnTag decoded from a single byte, where rawTag is the left-most byte of the
   * tag, or null if the universal type is unknown.
   */
  private static AsnTag decodeTag(byte rawTag) {
    final boolean isConstructed = (rawTag & AsnTagMask.CONSTRUCTED) != 0;
    // Clears the constructed bit so that only the class and tag number remain.
    rawTag &= ~AsnTagMask.CONSTRUCTED;

    // Tests run from the private class down because, in X.690, the private class sets both class
    // bits. Checked later, a private tag would also pass the context-specific or application test.
    if ((rawTag & AsnTagMask.PRIVATE) == AsnTagMask.PRIVATE) {
      return new AsnTag.Private(isConstructed, (byte) (rawTag & (~AsnTagMask.PRIVATE)));
    } else if ((rawTag & AsnTagMask.CONTEXT_SPECIFIC) == AsnTagMask.CONTEXT_SPECIFIC) {
      return new AsnTag.ContextSpecific(isConstructed, (byte) (rawTag & (~AsnTagMask.CONTEXT_SPECIFIC)));
    } else if ((rawTag & AsnTagMask.APPLICATION) == AsnTagMask.APPLICATION) {
      return new AsnTag.Application(isConstructed, (byte) (rawTag & (~AsnTagMask.APPLICATION)));
    }

    // An unknown universal type yields null, which makes derDecode return null for that object.
    final AsnUniversalType uniType = AsnUniversalType.parse(rawTag);
    return uniType != null ? new AsnTag.Universal(isConstructed, uniType) : null;
  }

  /**
   * A tuple returned by {@link AsnObject#decodeHeader} that describes definite ASN.1 object
   * header information.
   */
  static private class AsnHeaderInfo {
    final byte rawTag; // leftmost byte of header, which contains tag data
    final int contentsLen; // Number of bytes of contents data in the object
    final int headerLen; // Number of bytes in the entire header, including the tag itself

    AsnHeaderInfo(byte rawTag, int contentsLen, int headerLen) {
      this.rawTag = rawTag;
      this.contentsLen = contentsLen;
      this.headerLen = headerLen;
    }
  }

  /**
   * Decodes the tag byte, the contents length and the header length of a DER header starting at
   * the given offset.
   */
  private static AsnHeaderInfo decodeHeader(byte[] encoded, int offset) {
    final byte rawTag = encoded[offset];
    int headerLength = 2;

    final int contentsLength;
    // In short form the high bit is clear, so this signed byte widens to 0..127.
    final int headerByteCount = encoded[offset + 1];
    if ((headerByteCount & 0x80) != 0) {
      final int contentsLengthByteCount = headerByteCount & 0x7f;
      if (contentsLengthByteCount > 6) {
        throw new FatalError("asn objects larger than 2gb not supported");
      }
      // Length bytes are big-endian. Example: 0x82 0x01 0x2C reads 2 bytes giving 300, and a
      // header length of 4.
      long length = 0;
      for (int i = 0; i < contentsLengthByteCount; i++) {
        length |= ((long) (encoded[offset + 1 + contentsLengthByteCount - i] & 0xff)) << (i * 8);
      }
      if (length > Integer.MAX_VALUE) {
        throw new FatalError("asn objects larger than 2gb not supported");
      }
      contentsLength = (int) length;
      headerLength += contentsLengthByteCount;
    } else {
      contentsLength = headerByteCount;
    }

    return new AsnHeaderInfo(rawTag, contentsLength, headerLength);
  }

  /**
   * Writes a single numeric field to a Java ByteArrayOutputStream as optimally packed as possible,
   * such that the most significant bit is set for all bytes except the last.
   */
  private static void writeField(ByteArrayOutputStream outputStream, long value) {
    // Nine 7-bit groups cover the 63 value bits of a non-negative long. Example: 840 is 6 * 128 +
    // 72, written as 0x86 0x48.
    byte[] fields = new byte[9]; // At most, the biggest value takes 9 * 7 bits
    fields[8] = (byte) (value & 0x7f); // Final byte always last 7 bits and doesn't have high bit set
    int w = 8; // write index. Writes bytes from right to left
    // Further groups are filled right to left with the continuation bit set; the loop ends once
    // the remaining value fits in 7 bits.
    while (value >= 128) { // Are there any more bits remaining?
      value >>= 7;
      fields[--w] = (byte) ((value & 0x7f) | 0x80);
    }
    outputStream.write(fields, w, 9 - w);
  }

  /**
   * Returns an ASN.1 OID encoded string as a `byte[]` according to Distinguished Encoding Rules (DER).
   */
  @NonNull
  public static byte[] encodeObjectIdentifier(@NonNull String oid) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    final String[] stringFields = oid.split("\\."); // dot is regex for "any character"
    // The first two arcs share one subidentifier, 40 * first + second. Example: "1.2.840.113549"
    // becomes 0x2A, then 0x86 0x48 for 840, then 0x86 0xF7 0x0D for 113549. An identifier with a
    // single arc yields no bytes, and a non-numeric arc throws NumberFormatException.
    int state = 0;
    long boundVal = 0;
    for (String stringField : stringFields) {
      if (state == 0) {
        boundVal = 40 * Long.valueOf(stringField, 10); // base 10
        state++;
      } else if (state == 1) {
        writeField(output, boundVal + Long.valueOf(stringField, 10));
        state++;
      } else {
        writeField(output, Long.valueOf(stringField, 10));
      }
    }
    return output.toByteArray();
  }

  /**
   * Returns a dot-separated decimal interpretation of a DER OID containing exactly the given bytes.
   */
  @NonNull
  public static String decodeObjectIdentifier(@NonNull byte[] bytes) {
    StringBuilder builder = new StringBuilder();
    long field = 0;
    boolean isFirst = true;
    // Each byte adds its low 7 bits, and a set high bit shifts the total left for the next group.
    // Example: 0x86 0x48 gives 6, then 768, then 840. Trailing bytes whose last one still has the
    // high bit set are never printed.
    for (int i = 0; i != bytes.length; i++) {
      field += (long) (bytes[i] & 0x7f);
      final boolean done = (bytes[i] & 0x80) == 0;
      if (done) {
        // The first subidentifier splits into two arcs. Values of 80 and above all go to arc 2, so
        // its second arc can exceed 39. Example: 0x2A is 42, printed as "1.2".
        if (isFirst) { // Special case for first field
          if (field < 40) {
            builder.append('0');
          } else if (field < 80) {
            builder.append('1');
            field -= 40;
          } else {
            builder.append('2');
            field -= 80;
          }
          isFirst = false;
        }
        builder.append('.').append(field);
        field = 0;
      } else {
        field <<= 7;
      }
    }
    return builder.toString();
  }

  /** Returns an ASN.1 Integer decoded from the given byte array in big-endian two's complement order, or null if longer than 4 bytes. */
  @Nullable
  public static Integer decodeInteger(@NonNull byte[] intValue) {
    return decodeInteger(intValue, 0, intValue.length);
  }

  /** Returns an ASN.1 Integer decoded from the given byte array in big-endian two's complement order, or null if longer than 4 bytes. */
  @Nullable
  public static Integer decodeInteger(@NonNull byte[] intValue, int offset, int len) {
    // The first byte is most significant and carries the sign. Example: {0x01, 0x02} gives 0x0102,
    // which is 258. Empty contents give 0.
    if (len > 4) {
      return null;
    }
    int accumulated = (len > 0 && intValue[offset] < 0) ? -1 : 0;
    for (int i = 0; i < len; i++) {
      accumulated = (accumulated << 8) | (intValue[offset + i] & 0xff);
    }
    return accumulated;
  }

  /**
   * Returns an ASN.1 UTC timestamp as a `byte[]`.
   */
  @NonNull
  public static byte[] encodeUtcTime(@NonNull Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
    calendar.setTime(date);
    // The year is kept modulo 100 and decodeUtcTime maps it back with a pivot at 50, so only years
    // 1950 to 2049 come back unchanged.
    return String.format(
        Locale.US, "%02d%02d%02d%02d%02d%02dZ",
        calendar.get(Calendar.YEAR) % 100,
        calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH),
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE),
        calendar.get(Calendar.SECOND)
    ).getBytes(StandardCharsets.US_ASCII);
  }

  /**
   * Returns an ASN.1 UTC timestamp decoded from the given `byte[]`, or returns null upon failure.
   */
  @Nullable
  public static Date decodeUtcTime(@NonNull byte[] date) {
    try {
      final String str = new String(date, StandardCharsets.US_ASCII);
      // Needs at least YYMMDDhhmmss.
      if (str.length() < 12) {
        return null;
      }
      // Two-digit years pivot at 50: "49" reads as 2049 and "50" as 1950. Only the first 12
      // characters are read, so the trailing Z or any offset is ignored.
      final int year = (Integer.parseInt(str.substring(0, 2)) < 50 ? 2000 : 1900) + Integer.parseInt(str.substring(0, 2));
      final int month = Integer.parseInt(str.substring(2, 4)) - 1;
      final int day = Integer.parseInt(str.substring(4, 6));
      final int hour = Integer.parseInt(str.substring(6, 8));
      final int minute = Integer.parseInt(str.substring(8, 10));
      final int second = Integer.parseInt(str.substring(10, 12));
      // Fields are set in UTC, so the result does not depend on the device zone. Calendar is
      // lenient by default, so out-of-range fields roll into the next unit; only non-digits make
      // this return null.
      final Calendar calendar = Calendar.getInstance();
      calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
      // Months are 0 based
      calendar.set(year, month, day, hour, minute, second);
      // Calendar.getInstance starts at the current time, so its milliseconds would otherwise carry
      // over.
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar.getTime();
    } catch (NumberFormatException ignored) {
      return null;
    }
  }

  /**
   * Returns an X.690 GeneralizedTime string as a `byte[]`.
   */
  @NonNull
  public static byte[] encodeGeneralizedTime(@NonNull Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
    calendar.setTime(date);
    return String.format(
        Locale.US, "%04d%02d%02d%02d%02d%02dZ",
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH),
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE),
        calendar.get(Calendar.SECOND)
    ).getBytes(StandardCharsets.US_ASCII);
  }

  /**
   * Returns an X.690 GeneralizedTime decoded from the given string, or returns null upon failure.
   */
  @Nullable
  public static Date decodeGeneralizedTime(@NonNull byte[] date) {
    try {
      final String str = new String(date, StandardCharsets.US_ASCII);
      // Needs at least YYYYMMDDhhmmss. Anything after the seconds, including fractions and the
      // zone suffix, is not read.
      if (str.length() < 14) {
        return null;
      }
      final int year = Integer.parseInt(str.substring(0, 4));
      final int month = Integer.parseInt(str.substring(4, 6)) - 1;
      final int day = Integer.parseInt(str.substring(6, 8));
      final int hour = Integer.parseInt(str.substring(8, 10));
      final int minute = Integer.parseInt(str.substring(10, 12));
      final int second = Integer.parseInt(str.substring(12, 14));
      final Calendar calendar = Calendar.getInstance();
      calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
      // Months are 0 based
      calendar.set(year, month, day, hour, minute, second);
      // As in decodeUtcTime, this clears milliseconds left over from the current time.
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar.getTime();
    } catch (NumberFormatException ignored) {
      return null;
    }
  }

  // --- Debug/logging helpers --- //

  private static String stringRepeating(char ch, int times) {
    char[] array = new char[times];
    Arrays.fill(array, ch);
    return new String(array);
  }

  private static String displayName(AsnTag tag) {
    // The hex value is the full encoded tag byte, including class and constructed bits.
    String hex = String.format(Locale.US, "0x%02X", encodeTag(tag));
    if (tag instanceof AsnTag.Universal) {
      return String.format(Locale.US, "%s (%s)", ((AsnTag.Universal) tag).getType().toString(), hex);
    } else if (tag instanceof AsnTag.Application) {
      return String.format(Locale.US, "[APPLICATION %d] (%s)", ((AsnTag.Application) tag).getValue(), hex);
    } else if (tag instanceof AsnTag.ContextSpecific) {
      return String.format(Locale.US, "[%d] (%s)", ((AsnTag.ContextSpecific) tag).getValue(), hex);
    } else if (tag instanceof AsnTag.Private) {
      return String.format(Locale.US, "[PRIVATE %d] (%s)", ((AsnTag.Private) tag).getValue(), hex);
    } else {
      throw new FatalError("Unhandled AsnTag class");
    }
  }

  private static void printName(AsnTag tag, int length, StringBuilder builder, int indent) {
    builder.append(String.format(Locale.US, "%s%s length:%d\n", stringRepeating(' ', indent), displayName(tag), length));
  }

  private static void printValue(AsnTag tag, byte[] value, TimeZone timeZone, StringBuilder builder, int indent) {
    if (tag.equals(AsnTag.Simple.INTEGER)) {
      Integer integer = decodeInteger(value);
      if (integer != null) {
        builder.append(String.format(Locale.US, "%s%d\n", stringRepeating(' ', indent), integer));
      }
    } else if (tag.equals(AsnTag.Simple.IA5_STRING) || tag.equals(AsnTag.Simple.PRINTABLE_STRING)) {
      builder.append(String.format(Locale.US, "%s\"%s\"\n", stringRepeating(' ', indent), new String(value, StandardCharsets.US_ASCII)));
    } else if (tag.equals(AsnTag.Simple.UTF8_STRING)) {
      builder.append(String.format(Locale.US, "%s\"%s\"\n", stringRepeating(' ', indent), new String(value, StandardCharsets.UTF_8)));
    } else if (tag.equals(AsnTag.Simple.UTC_TIME)) {
      Date date = decodeUtcTime(value);
      if (date != null) {
        builder.append(String.format(Locale.US, "%s%s (%s)\n", stringRepeating(' ', indent), dateToString(date, timeZone), new String(value, StandardCharsets.US_ASCII)));
      }
    } else if (tag.equals(AsnTag.Simple.GENERALIZED_TIME)) {
      Date date = decodeGeneralizedTime(value);
      if (date != null) {
        builder.append(String.format(Locale.US, "%s%s (%s)\n", stringRepeating(' ', indent), dateToString(date, timeZone), new String(value, StandardCharsets.US_ASCII)));
      }
    } else if (tag.equals(AsnTag.Simple.OBJECT_IDENTIFIER)) {
      String oid = decodeObjectIdentifier(value);
      String description = AsnObjectIdentifiers.getDescription(oid);
      if (description != null) {
        builder.append(String.format(Locale.US, "%s%s (%s)\n", stringRepeating(' ', indent), oid, description));
      } else {
        builder.append(String.format(Locale.US, "%s%s\n", stringRepeating(' ', indent), oid));
      }
    }

    // Hex dump of the raw contents, 16 bytes per line joined by '-', with a newline before every
    // group after the first. Example: 18 bytes print as a line of 16 and a line of 2. Empty
    // contents print only the final newline.
    for (int b = 0; b < value.length; b++) {
      final byte by = value[b];
      final int bytesPerLine = 16;
      int offset = b % bytesPerLine;
      if (offset == 0) {
        if (b > 1) {
          builder.append("\n");
        }
        builder.append(stringRepeating(' ', indent));
      }
      builder.append(String.format(Locale.US, "%02X%s", by, ((offset == (bytesPerLine - 1) || (b == (value.length - 1))) ? "" : "-")));
    }
    builder.append("\n");
  }

  private static String dateToString(Date date, TimeZone timeZone) {
    // Uses a 12-hour clock with AM/PM in the given zone; seconds are not shown.
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy h:mm a", Locale.US);
    sdf.setTimeZone(timeZone);
    return sdf.format(date);
  }

}
