/*
 * Supplies a fixed set of BLE connection, scan and RSSI parameters for proximity openings through
 * the BleOpeningParams and BleConfig interfaces. Only the channel list comes from the constructor;
 * every other value is a constant or is built by StringDecoder on each call. createDevice reads
 * the class's own RSSI and opening-type getters, so it always stays in step with them.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.ble.OpeningType
import java.util.UUID

/**
 * Fixed BLE parameters for proximity openings; only the channel list is supplied by the caller.
 */
class BleOpeningConfig(
    private val channels: List<Int>,
) : BleOpeningParams, BleConfig {

    /**
     * The connection is never set to reconnect by itself; retries are governed by retryEnabled,
     * maxRetries and maxConnectionAttempts.
     */
    override fun autoConnect(): Boolean = false

    override val apduFragmentTimeout: Int
        get() = 100

    override val apduTimeout: Int
        get() = 500

    override val connectionPriority: Int
        get() = 0

    override val connectionTimeout: Int
        get() = 2000

    override val disconnectionTimeout: Int
        get() = 5000

    override val eotPayload: ByteArray
        get() = ByteArray(0)

    override fun physicalFlags(): Int = 0

    override fun shouldNegotiateMtu(): Boolean = true

    override fun transportFlags(): Int = 0

    override fun scanIntervalMillis(): Long = 1000L

    override fun label(): String = StringDecoder.decodeWithExtraKey(
        "",
        (TertiaryMask.value() xor 0xb6197163.toInt()).toChar(),
        (SecondaryMask.value() xor 0x478fad24).toChar(),
        (PrimaryMask.value() xor 0xe2ad92d5.toInt()).toChar(),
    )

    override fun secondaryLabel(): String? = null

    override fun retryEnabled(): Boolean = true

    override fun deviceName(): String? = null

    /**
     * This is the weakest signal accepted, below both rssiLimit and rssiFloor at -65 and well
     * under rssiCeiling at -39.
     */
    override fun rssiThreshold(): Int = -75

    /**
     * Each call builds a new BleDevice whose settings are copied from this config's RSSI getters
     * and opening types, with the three boolean options off and both nullable settings left null.
     */
    fun createDevice(): BleDevice {
        val settings = BleDeviceSettings(
            1.toByte(),
            rssiCeiling(),
            rssiFloor(),
            rssiLimit(),
            rssiThreshold(),
            false,
            false,
            false,
            null,
            null,
            openingTypes(),
        )
        // A fresh random UUID per call means two devices from the same config never share an
        // identifier.
        return BleDevice(UUID.randomUUID(), settings, "", 0)
    }

    override fun maxRetries(): Int = 2

    override fun rssiCeiling(): Int = -39

    override fun txPowerLevel(): Int = 0

    override fun rssiLimit(): Int = -65

    override fun manufacturerId(): Int = 302

    override fun primaryServiceId(): String = StringDecoder.decode(
        "",
        (QuaternaryMask.value() xor 0xc160dc18.toInt()).toChar(),
        (QuaternaryMask.value() xor 0xc160dc99.toInt()).toChar(),
    )

    override fun rssiOffset(): Int = 0

    /**
     * Only proximity openings are offered, so createDevice never enables any other opening type.
     */
    override fun openingTypes(): Set<OpeningType> = setOf(OpeningType.PROXIMITY)

    override fun debugMode(): Boolean = false

    override fun deviceAddress(): String? = null

    override fun allowRelay(): Boolean = false

    override fun rssiFilterEnabled(): Boolean = true

    override fun secondaryServiceId(): String = StringDecoder.decode(
        "",
        (SecondaryMask.value() xor 0x478fadd5).toChar(),
        (PrimaryMask.value() xor 0xe2ad92d5.toInt()).toChar(),
    )

    /**
     * Returns the list passed to the constructor, not a copy.
     */
    override fun channels(): List<Int> = channels

    override fun rssiFloor(): Int = -65

    override fun backgroundScanEnabled(): Boolean = false

    override fun maxConnectionAttempts(): Int = 2
}
