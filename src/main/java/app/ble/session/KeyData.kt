/*
 * Plain KeyHolder implementation carrying key bytes with their config, open for subclassing.
 */
package app.ble.session

open class KeyData(override val data: ByteArray, override val config: KeyHolder.Config) : KeyHolder
