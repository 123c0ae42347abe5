/*
 * Static byte helpers for compact truncation, fixed-width unsigned encoding of big integers and
 * MAC comparison.
 */
package app.ble.session;

import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.math.BigInteger;
import java.util.Arrays;

import org.bouncycastle.util.BigIntegers;

public final class CryptoBytes {

	private static final int UNSIGNED_LENGTH = 32;
	public static final int COMPACT_LENGTH = 8;

	private CryptoBytes() {
	}

	/**
	 * Always yields eight bytes: a five-byte input gets three trailing zeros, a longer one is cut,
	 * and null passes through as null.
	 */
	public static byte[] truncateToCompact(byte[] bytes) {
		return bytes != null ? Arrays.copyOf(bytes, 8) : null;
	}

	/**
	 * Big-endian result, zero-padded on the left to 32 bytes.
	 */
	public static byte[] toUnsignedBytes(BigInteger big) {
		return BigIntegers.asUnsignedByteArray(32, big);
	}

	public static void checkMac(byte mac[], byte fourth[]) {
		if (!Arrays.equals(mac, fourth))
			throw new SeosException((new StringBuilder("Invalid MAC, expected: ")).append(HexUtils.toHex(fourth))
					.append(", calculated: ").append(HexUtils.toHex(mac)).toString());
	}
}
