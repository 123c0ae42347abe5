/*
 * Helpers that name SLF4J loggers, either per class or per instance, with the instance form
 * appending its identity hash as eight hex digits.
 */
package app.ble.session

import org.slf4j.Logger
import org.slf4j.LoggerFactory

inline fun <reified T> T.defaultLogger() =
    LoggerFactory.getLogger(T::class.java.simpleName + "" + this.identityHex())

// Unsigned hex form of the value, zero-padded to 8 digits
fun Int.toPaddedHex(): String {
    // For example, -1 becomes ffffffff and 255 becomes 000000ff.
    return this.toLong().and(0xFFFFFFFFL).toString(16).padStart(8, '0')
}

fun <T> T.identityHex(): String {
    return System.identityHashCode(this).toPaddedHex()
}

inline fun <reified T> T.classLogger(): Logger =
    LoggerFactory.getLogger(T::class.java)!!
