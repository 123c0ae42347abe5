/*
 * Packs an array of byte arrays into one string by Base64-encoding each part and joining them with
 * a separator built at runtime, and reverses this by splitting and decoding each piece.
 */
package app.ble.session

import org.bouncycastle.util.encoders.Base64

/**
 * Kotlin's toByteArray defaults to UTF-8, which matches how decodeUtf8Parts reads the bytes back.
 */
fun encodeToBytes(bs: Array<ByteArray>): ByteArray =
    encodeToString(bs).toByteArray()

fun encodeToString(bs: Array<ByteArray>): String =
    encodeBase64Parts(bs).joinParts()

private fun encodeBase64Parts(bs: Array<ByteArray>): List<String> =
    bs.map { Base64.toBase64String(it) }

private fun decodeBase64Parts(list: List<String>): Array<ByteArray> =
    list.map { Base64.decode(it) }.toTypedArray()

fun decodeUtf8Parts(bs: ByteArray): Array<ByteArray> =
    decodeParts(bs.toString(Charsets.UTF_8))

fun decodeParts(s: String): Array<ByteArray> =
    decodeBase64Parts(s.splitParts())

// The separator is stored encrypted and decoded at runtime
private fun List<String>.joinParts(): String =
    joinToString(
        StringDecoder.decode(
            "",
            (CharMaskB.mask() xor 0xc160dce9.toInt()).toChar(),
            (CharMaskB.mask() xor 0xc160dc99.toInt()).toChar()
        )
    )

/**
 * Trailing empty pieces are dropped, so an empty string gives an empty array and a trailing
 * separator adds no empty part.
 */
private fun String.splitParts(): List<String> =
    split(
        StringDecoder.decode(
            "",
            (CharMaskC.mask() xor 0xb6197193.toInt()).toChar(),
            (CharMaskA.mask() xor 0x478fad18.toInt()).toChar()
        )
    ).dropLastWhile { it.isEmpty() }
