/*
 * Describes when and how readers are opened. OrigoOpeningType maps app-facing choices to the SDK's
 * OpeningType, and each OrigoOpeningTrigger decides for a sighted reader whether to ask for an
 * opening. The Builder collects triggers, lock service codes, background scanning and Bluetooth
 * mode into an OrigoScanConfiguration. Tap and seamless triggers work only through onReaderSeen,
 * while the twist trigger needs start before it can fire and stop to release the gyroscope.
 * isEnabled is read at each check, so a trigger can be switched off while scanning runs.
 */
package com.selbevia.origo.api.ble

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import kotlin.math.abs

enum class OrigoBluetoothMode { CENTRAL, PERIPHERAL, DUAL }

enum class OrigoOpeningType(val type: OpeningType) {
    PROXIMITY(OpeningType.PROXIMITY), MOTION(OpeningType.MOTION), SEAMLESS(OpeningType.SEAMLESS),
    APPLICATION_SPECIFIC(OpeningType.APPLICATION_SPECIFIC);

    companion object {
        /**
         * Linear search over the constants; an SDK type with no matching constant throws
         * NoSuchElementException.
         */
        @JvmStatic
        fun of(type: OpeningType) = values().first { it.type == type }
    }
}

/** A way of opening a reader; the app can switch each one off. */
abstract class OrigoOpeningTrigger(val openingType: OrigoOpeningType) {
    /**
     * Read at every sighting and sensor event, so changing it takes effect at once.
     */
    var isEnabled = true

    /** The opening this trigger asks for when [reader] is seen, if any. */
    internal open fun onReaderSeen(reader: Reader): OpeningTriggerAction? =
        if (isEnabled && reader.isInRange(openingType.type)) OpeningTriggerAction(reader, openingType.type) else null

    /**
     * No-op by default; only triggers driven by their own events override start and stop, and
     * onTriggered is how they report a firing.
     */
    internal open fun start(onTriggered: () -> Unit) {}
    internal open fun stop() {}
}

/** Opens a reader the phone is held against. */
class OrigoTapOpeningTrigger(context: Context) : OrigoOpeningTrigger(OrigoOpeningType.PROXIMITY)

/** Opens a reader in range as the user walks up to it. */
class OrigoSeamlessOpeningTrigger : OrigoOpeningTrigger(OrigoOpeningType.SEAMLESS)

/** Opens the nearest reader in range when the phone is twisted (a fast turn about its long axis). */
class OrigoTwistAndGoOpeningTrigger(context: Context) : OrigoOpeningTrigger(OrigoOpeningType.MOTION), SensorEventListener {
    private val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var onTwist: (() -> Unit)? = null

    /**
     * Always null: a sighting never opens through this trigger, only a twist does, via the
     * callback given to start.
     */
    override fun onReaderSeen(reader: Reader): OpeningTriggerAction? = null

    override fun start(onTriggered: () -> Unit) {
        // Without a sensor manager or gyroscope it returns before storing the callback, so the
        // trigger never fires.
        val gyroscope = sensors?.getDefaultSensor(Sensor.TYPE_GYROSCOPE) ?: return
        // Stored before registering so the first sensor event already finds it.
        onTwist = onTriggered
        sensors.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME)
    }

    override fun stop() {
        sensors?.unregisterListener(this)
        // Cleared so an event delivered after unregistering calls nothing.
        onTwist = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        // values[1] is the rate of turn about the device's y axis, which runs along the screen's
        // long side, in rad/s. abs counts both directions, so -5.0 fires and 3.9 does not; each
        // event at or above the threshold fires again.
        if (isEnabled && abs(event.values[1]) >= TWIST_RAD_PER_S) onTwist?.invoke()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private companion object {
        const val TWIST_RAD_PER_S = 4f
    }
}

class OrigoRootOpeningTrigger(val openingTriggers: List<OrigoOpeningTrigger>)

/** Which triggers open readers, for which lock service codes, and how the phone scans. */
class OrigoScanConfiguration private constructor(
    val rootOpeningTrigger: OrigoRootOpeningTrigger,
    val lockServiceCodes: Array<Int>,
    val isAllowBackgroundScanning: Boolean,
    val bluetoothMode: OrigoBluetoothMode,
) {
    class Builder(private val triggers: Array<OrigoOpeningTrigger>, private val lockServiceCodes: Array<Int>) {
        private var background = false
        private var mode = OrigoBluetoothMode.CENTRAL
        fun setAllowBackgroundScanning(allow: Boolean) = apply { background = allow }
        /**
         * Stored as requested; build passes it on unchanged.
         */
        fun setBluetoothModeIfSupported(mode: OrigoBluetoothMode) = apply { this.mode = mode }
        /**
         * Triggers are copied into a new list, while lockServiceCodes is passed as the same array,
         * so later changes to that array show in the configuration.
         */
        fun build() = OrigoScanConfiguration(OrigoRootOpeningTrigger(triggers.toList()), lockServiceCodes, background, mode)
    }
}
