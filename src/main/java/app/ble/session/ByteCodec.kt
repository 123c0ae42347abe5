/*
 * Converts between UUIDs, hex strings and byte arrays; a UUID becomes 16 big-endian bytes, most
 * significant half first.
 */
package app.ble.session

import com.assaabloy.mobilekeys.common.tools.HexUtils
import java.nio.ByteBuffer
import java.util.UUID

fun uuidToBytes(uuid: UUID): ByteArray =
    ByteBuffer.wrap(ByteArray(16))
        .putLong(uuid.mostSignificantBits)
        .putLong(uuid.leastSignificantBits)
        .array()

fun hexToBytes(s: String): ByteArray = HexUtils.toBytes(s)
fun bytesToHex(bs: ByteArray): String = HexUtils.toHex(bs)
