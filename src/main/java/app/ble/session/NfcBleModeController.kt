/*
 * Coordinates the BLE roles of a mobile-key opening flow with NFC card emulation, creating central
 * (scanning) and peripheral (advertising) controllers to match the Bluetooth mode reported by the
 * scan configuration. Session, screen and mode-change callbacks decide whether advertising runs,
 * pauses or restarts, and in DUAL mode they yield to NFC when NFC is enabled and allowed. Mode
 * changes stop the old roles first, then rebuild, prepare and start controllers for the current
 * mode. Both controllers share one connection holder, and every use of a controller is guarded
 * because only the roles of the mode passed to setupMode are created.
 */
package app.ble.session

import android.content.Context
import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.BluetoothMode
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.util.ScreenOnOffReceiver
import com.assaabloy.mobilekeys.api.hce.NfcParameters
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper
import java.util.concurrent.Semaphore

class NfcBleModeController(
    private val context: Context,
    private val scanConfiguration: ScanConfiguration,
    private val openingSession: OpeningSession,
    private val keys: MobileKeys,
) : ScreenOnOffReceiver.ScreenOnOffListener,
    SessionEventListener,
    ModeController.Listener {
    internal lateinit var peripheralController: PeripheralController
    internal lateinit var bleOpeningController: BleOpeningController
    private var screenReceiver: ScreenOnOffReceiver? = null
    /**
     * A single holder is passed to every controller this class creates, so the central and
     * peripheral controllers share the same connection slot.
     */
    private var connectionHolder: ConnectionHolder = ConnectionHolder()

    data class ConnectionHolder(
        var connection: ReaderConnection? = null,
    )

    override fun onSessionPaused() {
    }

    /**
     * The central controller is told the session started; in DUAL mode advertising is paused,
     * while in PERIPHERAL mode it is restarted.
     */
    override fun onSessionStarted() {
        if (bluetoothMode().central) {
            if (::bleOpeningController.isInitialized) {
                bleOpeningController.handleSessionStarted()
            }
        }
        if (bluetoothMode().peripheral) {
            if (!::peripheralController.isInitialized) {
                return
            }
            when (bluetoothMode()) {
                BluetoothMode.DUAL -> {
                    peripheralController.pauseAdvertising()
                }

                else -> {
                    peripheralController.restartAdvertising()
                }
            }
        }
    }

    override fun onSessionClosed() {
    }

    /**
     * Only DUAL mode reacts: advertising resumes unless it was paused or NFC can take over, either
     * because NFC works with the screen off or because the device is interactive.
     */
    override fun onSessionLost() {
        when (bluetoothMode()) {
            BluetoothMode.DUAL -> {
                if (!::peripheralController.isInitialized) return
                if (peripheralController.isPaused()) return

                // NFC will handle the opening, so BLE advertising is not needed
                if (NfcSupportHelper.isNfcHceEnabled(context) &&
                    canAttemptNfc() &&
                    (canAttemptNfcWithScreenOff() || DeviceState.isInteractive(context))
                ) {
                    return
                }

                // Advertising needs a prepared controller, so prepare runs first when it has not
                // already happened.
                if (!peripheralController.isPrepared()) {
                    peripheralController.prepare(
                        context,
                        scanConfiguration,
                    )
                }

                if (!peripheralController.isAdvertising()) {
                    peripheralController.startAdvertising()
                }
            }

            else -> {
            }
        }
    }

    /**
     * In DUAL mode a paused peripheral controller has pauseAdvertising applied again on resume;
     * other modes do nothing.
     */
    override fun onSessionResumed() {
        when (bluetoothMode()) {
            BluetoothMode.DUAL -> {
                if (!::peripheralController.isInitialized) {
                    return
                } else if (peripheralController.isPaused()) {
                    peripheralController.pauseAdvertising()
                }
            }

            else -> {
            }
        }
    }

    override fun onModeChanged(
        oldMode: BluetoothMode,
        newMode: BluetoothMode,
    ) {
        // An unchanged mode is ignored, so controllers are not torn down and rebuilt needlessly.
        if (oldMode == newMode) {
            return
        }
        when {
            oldMode == BluetoothMode.CENTRAL && newMode == BluetoothMode.DUAL -> {
                // Going CENTRAL to DUAL keeps the existing scanner and only adds a peripheral
                // controller; the remaining work is queued to run when the opening session is
                // idle.
                setupMode(BluetoothMode.PERIPHERAL)
                openingSession.runWhenIdle(
                    ModeChangeCallback(this),
                )
            }

            oldMode == BluetoothMode.DUAL && newMode == BluetoothMode.CENTRAL -> {
                // Going DUAL to CENTRAL only stops the peripheral role, and the scan configuration
                // is left untouched because updateListener is false.
                applyMode(BluetoothMode.PERIPHERAL, false)
            }

            else -> {
                // Any other change stops the old roles, then rebuilds and starts controllers for
                // the mode the scan configuration now reports.
                applyMode(oldMode)
                resetMode()
                refreshMode()
            }
        }
    }

    /**
     * Each call replaces the controllers with fresh instances and then prepares them.
     */
    fun resetMode() {
        setupMode(bluetoothMode())
        stopModeIfNeeded(bluetoothMode())
    }

    fun refreshMode() {
        updateMode(bluetoothMode())
    }

    override fun onScreenOn() {
        if (bluetoothMode() == BluetoothMode.DUAL) {
            if (!::peripheralController.isInitialized) return
            if (NfcSupportHelper.isNfcHceEnabled(context) &&
                canAttemptNfc()
            ) {
                peripheralController.pauseAdvertising()
            }
        }
    }

    override fun onScreenOff() {
        if (bluetoothMode() == BluetoothMode.DUAL) {
            if (!::peripheralController.isInitialized) return
            if (!::bleOpeningController.isInitialized) return
            if (peripheralController.isPaused()) return
            // Fall back to BLE only when NFC works with the screen on but not with it off
            if (!(
                    NfcSupportHelper.isNfcHceEnabled(context) &&
                        canAttemptNfc() &&
                        !canAttemptNfcWithScreenOff()
                )
            ) {
                return
            }

            if (bleOpeningController.isActive()) {
                if (!peripheralController.isPrepared()) {
                    peripheralController.prepare(
                        context,
                        scanConfiguration,
                    )
                }
                if (!peripheralController.isAdvertising()) {
                    peripheralController.startAdvertising()
                }
            }
        }
    }

    /**
     * Only the roles in the given mode get new controllers. The screen receiver is registered only
     * when the scan configuration itself reports DUAL, whatever mode is passed:
     * setupMode(PERIPHERAL) from a CENTRAL to DUAL change registers it only if the configuration
     * already says DUAL.
     */
    fun setupMode(bluetoothMode: BluetoothMode) {
        if (bluetoothMode.central) {
            val newBleController = createBleOpeningController(openingSession, keys)
            bleOpeningController = newBleController
        }
        if (bluetoothMode.peripheral) {
            val newPeripheralController = createPeripheralController(openingSession, keys)
            peripheralController = newPeripheralController
            if (bluetoothMode() == BluetoothMode.DUAL) {
                screenReceiver =
                    ScreenOnOffReceiver(this, context).also {
                        it.register()
                    }
            }
        }
    }

    /**
     * Each controller gets its own reader and event observer but the shared connection holder.
     */
    fun createPeripheralController(
        openingSession: OpeningSession,
        keys: MobileKeys,
    ) = PeripheralController(
        openingSession,
        ReaderFactory(),
        BleEventObserver(false),
        SeosReader(
            keys,
            ReaderEventSink.DEFAULT,
        ),
        connectionHolder,
    )

    /**
     * Unlike the peripheral controller, this one also receives this class as a constructor
     * argument.
     */
    fun createBleOpeningController(
        openingSession: OpeningSession,
        keys: MobileKeys,
    ) = BleOpeningController(
        openingSession,
        this,
        BleScanCallback(),
        BleReaderFactory(),
        BleEventObserver(false),
        SeosReader(
            keys,
            ReaderEventSink.DEFAULT,
        ),
        connectionHolder,
    )

    /**
     * Despite the name, this prepares controllers. The central one is prepared whenever central is
     * set, but the peripheral one only in pure PERIPHERAL mode, so in DUAL it is prepared later,
     * by onSessionLost or onScreenOff.
     */
    fun stopModeIfNeeded(bluetoothMode: BluetoothMode) {
        if (bluetoothMode.central) {
            if (::bleOpeningController.isInitialized) {
                bleOpeningController.prepare(context, scanConfiguration)
            }
        }
        if (bluetoothMode.peripheral) {
            if (bluetoothMode == BluetoothMode.PERIPHERAL) {
                if (::peripheralController.isInitialized) {
                    peripheralController.prepare(context, scanConfiguration)
                }
            }
        }
    }

    /**
     * Exactly one role is started: central mode starts scanning, and any other mode starts
     * advertising. DUAL counts as central, so only scanning starts here.
     */
    fun updateMode(
        bluetoothMode: BluetoothMode = bluetoothMode(),
        updateListener: Boolean = true,
    ) {
        if (updateListener) {
            scanConfiguration.ЖЖЖЖЖ04160416(this)
        }
        if (bluetoothMode.central) {
            if (::bleOpeningController.isInitialized) {
                bleOpeningController.startScanning()
            }
        } else {
            if (::peripheralController.isInitialized) {
                peripheralController.startAdvertising()
            }
        }
    }

    fun applyMode(
        bluetoothMode: BluetoothMode = bluetoothMode(),
        updateListener: Boolean = true,
        complete: (() -> Unit)? = null,
    ) {
        // The screen receiver is unregistered on every apply, including DUAL to CENTRAL, where
        // DUAL screen handling is no longer needed.
        screenReceiver?.unRegister()
        if (updateListener) {
            scanConfiguration.Ж0416ЖЖЖ04160416()
        }

        // One permit per active role; each stop callback releases its permit
        val featureEnabled = listOf(bluetoothMode.peripheral, bluetoothMode.central)
        // DUAL gives count 2, PERIPHERAL or CENTRAL gives 1. A role whose controller was never
        // created takes no permit, so its permit stays available.
        val count = featureEnabled.count { it }
        val semaphore = Semaphore(count)

        if (bluetoothMode.central && ::bleOpeningController.isInitialized) {
            // The permit is taken before stopping starts, so a callback that fires right away
            // releases a permit that is already held.
            semaphore.acquire()
            bleOpeningController.stopScanning(SemaphoreReleaser(semaphore))
        }

        if (bluetoothMode.peripheral && ::peripheralController.isInitialized) {
            semaphore.acquire()
            val stopCallback = PeripheralSemaphoreReleaser(semaphore)
            peripheralController.stopAdvertising(stopCallback)
        }
        // With no completion callback, nothing waits on the permits.
        complete?.let {
            SemaphoreRunnable(
                this,
                semaphore,
                count,
                complete,
            ).also {
                SemaphoreExecutor.execute(it)
            }
        }
    }

    private fun canAttemptNfcWithScreenOff(): Boolean =
        nfcParameters().attemptNfcWithScreenOff()

    /**
     * Reads the NFC attempt rule afresh on each call, so a change in the SDK's NFC parameters
     * takes effect on the next event.
     */
    private fun canAttemptNfc(): Boolean =
        nfcParameters().attemptNfcPredicate().attemptNfc()

    fun nfcParameters(): NfcParameters =
        MobileKeysApi
            .getInstance()
            .readerConnectionController
            .nfcParameters

    /**
     * The mode is read from the scan configuration on every call rather than cached, so after a
     * mode change every later check sees the new value.
     */
    private fun bluetoothMode() = scanConfiguration.bluetoothMode()
}
