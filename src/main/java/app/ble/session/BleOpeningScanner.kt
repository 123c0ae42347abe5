/*
 * Connects BLE reader scanning to reader opening. Scanner, GATT and session callbacks arrive here
 * and are either handed to dispatchEvent as visibility or connection events or forwarded to the
 * SessionListener held in callbacks. For each found reader, onReaderFound asks the trigger
 * mediator to classify it as a network opening or a trigger session. A trigger session stores a
 * fresh BleSessionReport and triggerAction, which onMessageReceived, onTimeout and onDisconnected
 * later read to report the outcome. Opening, scan setup, refresh and stop are queued as tasks on
 * eventBus or the private handler rather than run inline, and controller and connectionHelper must
 * be set before callbacks that use them run.
 */
package app.ble.session

import android.content.Context
import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.BleScanner
import com.assaabloy.mobilekeys.api.ble.BleSessionReport
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper
import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerMediator
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.ReaderVisibilityEvent
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.ScanStateEvent
import com.assaabloy.mobilekeys.api.ble.SessionState
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator
import org.slf4j.Logger
import org.slf4j.LoggerFactory

// Scans for readers over BLE and opens them: handles reader visibility and
// session callbacks, the scan-and-open flow, and access to the mobile keys.
internal class BleOpeningScanner(
    private val scannerConfig: OpeningSession,
    private val callback: SessionEventListener,
    private val connectionManager: ConnectionManager,
    private val eventDispatcher: EventDispatcher,
    private val settings: BleSettings,
    private val executor: ScanExecutor,
    private var readerState: ReaderTracker.ReaderState,
    private val callbacks: SessionListener,
    private val dependencies: Dependencies
) : BleScanner,
    ReaderConnectionListener,
    SessionEventListener,
    TriggerEventListener,
    ReaderEventListener,
    ReaderSessionListener,
    BleEventObserver,
    SessionListener,
    SessionSettings,
    GattHandlerConfig,
    ScanStateListener,
    ConnectionStateObserver {

    /**
     * LABEL is computed once, when the class is first loaded, from a string and two characters
     * each produced by an xor.
     */
    companion object {
        private val LABEL: String = u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
            "",
            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197163.toInt()).toChar(),
            (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d9.toInt()).toChar()
        )
    }

    private var onScanComplete: (() -> Unit)? = null
    private var sessionStartTime: Long = 0L
    /**
     * Assigned only in onReaderFound when a trigger session starts, so any callback that reads it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionReport: BleSessionReport
    private var lastTrigger: OpeningTriggerAction? = null
    /**
     * connectionHelper backs getScanConfiguration, listReaders and startScan, while controller
     * backs stopping, range, message, timeout and found callbacks; neither is assigned in this
     * class, which is why stopScanning checks controller's initialization first.
     */
    lateinit var connectionHelper: OpeningTriggerMediator2
    lateinit var controller: SessionManager
    /**
     * Read by onScanComplete: true restarts the scan, false finishes it.
     */
    private var active = false

    private val logger: Logger = LoggerFactory.getLogger(BleOpeningScanner::class.java)!!

    /**
     * The timer is rescheduled before branching, so it is armed on both the restart and the finish
     * path.
     */
    private fun onScanComplete() {
        eventTimer().schedule(this)
        if (active) {
            restartScan()
        } else {
            finishScan()
        }
    }

    private fun isUnsupportedReader(reader: Reader): Boolean {
        return !isSupportedReader(reader)
    }

    /**
     * Shared executor for open, openNetwork and initScan, separate from the handler thread used
     * for refresh, stop and listening.
     */
    private val eventBus: TaskExecutor =
        TaskExecutor.getInstance()


    /**
     * Casts the mobile keys object, so anything other than DefaultMobileKeys throws
     * ClassCastException here.
     */
    private fun keysComponent(): KeysComponent {
        return (mobileKeys() as DefaultMobileKeys).component()
    }

    /**
     * Each connection callback is wrapped in a ConnectionEvent for dispatchEvent;
     * onMessageReceived and onTimeout call these three to report session outcomes.
     */
    override fun onReaderConnectionClosed(reader: Reader?, result: OpeningResult) {
        dispatchEvent(ConnectionEvent.closed(reader, result))
    }

    override fun onReaderConnectionFailed(reader: Reader?, openingType: OpeningType?,
                                          openingStatus: OpeningStatus) {
        dispatchEvent(ConnectionEvent.failed(reader, openingType, openingStatus))
    }

    override fun onReaderConnectionOpened(reader: Reader?, openingType: OpeningType) {
        dispatchEvent(ConnectionEvent.opened(reader, openingType))
    }

    override fun getScanConfiguration(): ScanConfiguration {
        return connectionHelper.configuration
    }

    override fun listReaders(): List<Reader> {
        return connectionHelper.readerManager.readers()
    }

    override fun getReaderConnectionListener(): ReaderConnectionListener {
        return scannerInstance()
    }

    /**
     * A reader for which isReaderRejected returns true is dropped with no callback; otherwise the
     * open runs later on eventBus, so this returns before any connection starts.
     */
    override fun open(reader: Reader, openingType: OpeningType) {
        if(!isReaderRejected(reader)) {
            eventBus.execute(OpenReaderTask(this, reader, openingType))
        }
    }

    /**
     * No rejection check is made here; onReaderFound passes forceOpen as true only for
     * OPEN_NETWORK_FLAGGED sessions.
     */
    override fun openNetwork(reader: Reader, openingType: OpeningType, forceOpen: Boolean) {
        eventBus.execute(
            OpenNetworkTask(
                this,
                forceOpen,
                reader,
                openingType
            )
        )
    }

    /**
     * Setup is queued on eventBus, so the configuration takes effect only when the task runs.
     */
    fun initScan(applicationContext: Context, configuration: ScanConfiguration) {
        eventBus.execute(InitScanTask(this, applicationContext, configuration))
    }

    /**
     * Scan errors end here, with no event or listener call.
     */
    override fun onScanError(errorCode: Int) {}

    /**
     * Resets the reader manager and starts the mediator before posting scanningStarted, so
     * listeners hear of the scan once the mediator is running.
     */
    override fun startScan() {
        connectionHelper.readerManager.reset()
        connectionHelper.openingTriggerMediator.start()
        ChannelState.getInstance(connectionHelper.context).post(ScanStateEvent.scanningStarted())
    }

    /**
     * Records the RSSI on the current report and accepts every discovered reader by returning
     * true.
     */
    override fun onReaderDiscovered(reader: DiscoveredReader, rssi: Int): Boolean {
        sessionReport.onConnect(rssi)
        return true
    }

    /**
     * Only builds a factory, passing this object as both listener arguments; nothing is started
     * here.
     */
    fun startScan(
        configuration: ScanConfiguration,
        connParams: ConnectionParams,
        creator: SignalFilterCreator
    ): SignalFilteringReaderFactory {
        return SignalFilteringReaderFactory(configuration, connParams, this, this, creator)
    }

    /**
     * Mirrors startScan through controller, posting scanningStopped on BleEventBus after the
     * reader manager and mediator are stopped.
     */
    override fun stopScan() {

        controller.readerManager.stop()
        controller.openingTriggerMediator.stop()
        BleEventBus.getInstance(controller.context).post(
            ScanStateEvent.scanningStopped()
        )
    }

    override fun onDataReceived(data: ByteArray) {
        sessionReport.fragmentReceived(data)
    }

    /**
     * The mediator and filter config are notified before the app listener in callbacks;
     * onNoReadersInRange keeps the same order.
     */
    override fun onReadersInRange() {
        controller.openingTriggerMediator.readersInRange()
        controller.filterConfig.notifyReadersInRange()
        callbacks.onReadersInRange()
    }

    override fun onReaderLost() {
        callbacks.onReaderLost()
    }

    override fun onReaderSetChanged() {
        callbacks.onReaderSetChanged()
    }

    /**
     * Returns true at the first reader that supports enhanced tap; an empty list and a list with
     * no such reader both give false.
     */
    fun hasEnhancedTapReader(): Boolean {
        val readers: List<Reader> = controller.readerManager.getReaders()
        if (readers.isEmpty()) {
            return false
        }
        for (reader in readers) {
            if (reader.isEnhancedTapSupported) {
                return true
            }
        }
        return false
    }

    fun refreshReaders() {
        handler.execute(ReaderRefreshTask(this))
    }

    /**
     * The ReaderInfo is cast to Reader, so a ReaderInfo that is not a Reader throws
     * ClassCastException; appeared and disappeared do the same.
     */
    override fun onReaderUpdated(readerInfo: ReaderInfo) {
        dispatchEvent(ReaderVisibilityEvent.readerUpdated(readerInfo as Reader))
    }

    override fun onScanCompleted() {
    }

    /**
     * When the handler is not running and controller is set, the stop-pending flag is set on the
     * filter config at once; the stop task is queued in every case and receives onStopped.
     */
    fun stopScanning(onStopped: (() -> Unit)?) {
        if (!handler.isRunning()) {
            if (::controller.isInitialized) {
                controller.filterConfig.setStopPending(true)
            }
        }
        handler.execute(ScanStopTask(this, onStopped))
    }

    /**
     * Action of the current trigger session, set together with sessionReport; it is read through
     * safe calls, so a null action reports a null reader and opening type.
     */
    private var triggerAction: OpeningTriggerAction? = null
    /**
     * Passed to the connection listener with the session report when a reader message arrives.
     */
    private var lastActivityTime: Long = 0L

    internal fun getSelf(): BleOpeningScanner = this

    override fun onReaderAppeared(readerInfo: ReaderInfo) {
        dispatchEvent(ReaderVisibilityEvent.readerAppeared(readerInfo as Reader))
    }

    /**
     * Called when a [ReaderMessage] was received.
     *
     * @param message Raw bytes of the received message.
     */
    override fun onMessageReceived(message: ByteArray) {
        // The report records the end-of-transmission message and timeouts are cleared before
        // anything else, and the mediator is told the session finished with the report's status
        // rather than the message's.
        val gattMessage = ReaderMessage(message)
        sessionReport.onEotReceived(gattMessage)
        controller.getScanTimeouts().clearTimeouts()
        controller.getConnectionListener().attach(sessionReport, lastActivityTime)
        controller.getOpeningTriggerMediator().sessionFinished(
            triggerAction?.getReaderAddress(),
            sessionReport.getOpeningStatus(),
            triggerAction?.openingType()
        )

        // SUCCESS gives a closed callback whose OpeningResult carries the message's status and
        // detail; any other status, for example BUSY, gives a failed callback carrying only that
        // status.
        when (gattMessage.getStatus()) {
            OpeningStatus.SUCCESS -> {
                onReaderConnectionClosed(
                    triggerAction?.reader(),
                    OpeningResult(
                        gattMessage.getStatus(),
                        gattMessage.getDetail(),
                        triggerAction?.openingType()
                    )
                )
            }

            else -> {
                onReaderConnectionFailed(
                    triggerAction?.reader(),
                    triggerAction?.openingType(),
                    gattMessage.getStatus()
                )
            }
        }
    }

    /**
     * Called when a timeout was reached.
     *
     * @param timeoutSource Source of the timeout.
     */
    override fun onTimeout(timeoutSource: TimeoutSource, at: Long) {
        // Unlike onMessageReceived, timers are also stopped, the failure is always reported as
        // TIMED_OUT whatever the source, and the session is reset afterwards.
        sessionReport.onTimeout(timeoutSource)
        controller.getScanTimeouts().clearTimeouts()
        controller.getScanTimeouts().stopTimers()
        onReaderConnectionFailed(
            triggerAction?.reader(),
            triggerAction?.openingType(),
            OpeningStatus.TIMED_OUT,
        )
        resetSession()
    }

    override fun onNoReadersInRange() {
        controller.getOpeningTriggerMediator().noReadersInRange()
        controller.getFilterConfig().onNoReadersInRange()
        callbacks.onNoReadersInRange()
    }

    /**
     * Dedicated task thread; stopScanning checks whether it is running to decide whether to flag
     * the stop at once.
     */
    private val handler: TaskExecutor = TaskExecutor("BleOpeningScannerThread")

    override fun onReaderFound(readerEvent: ReaderEvent) {
            // Nothing happens while filtering is enabled, BLE is already initialized, or Bluetooth
            // is off.
            val filterConfig = controller.getFilterConfig()
            if (filterConfig.isEnabled() || controller.isBleInitialized() || !BleSupportHelper.isBleEnabled(controller.getContext())) {
                return
            }
            // The reader is looked up before the scanning state is acted on
            val scanning = controller.getScanTimeouts().isScanning()
            val reader: Reader = controller.getReaderManager().findReader(readerEvent) as Reader
            // While scan timeouts report scanning, the found reader is not acted on further.
            if (scanning) {
                return
            }
            // The mediator's result picks the path: both network sessions go to openNetwork,
            // TRIGGER starts or refuses a session, and any other session value does nothing.
            val result: ScanResult =
                controller.getOpeningTriggerMediator().onScanReceivedInternal(controller.getContext(), reader)
            val session = result.getSession()
            val action: OpeningTriggerAction = result.getAction()
            if (session.isIn(
                    OpeningSession.OPEN_NETWORK,
                    OpeningSession.OPEN_NETWORK_FLAGGED
                )
            ) {
                val o: OpeningType = action.openingType()
                openNetwork(reader, o, session == OpeningSession.OPEN_NETWORK_FLAGGED)
            } else if (session == OpeningSession.TRIGGER) {
                // When canConnectToReader returns false, a new report and action replace the
                // previous session's before the trigger is handled; when it returns true, the
                // mediator is told the session finished as BUSY and no opening follows.
                if (!canConnectToReader(reader)) {
                    sessionReport = BleSessionReport(action)
                    triggerAction = action
                    handleOpeningTrigger(action)
                } else {
                    val openingTriggerMediator =
                        controller.getOpeningTriggerMediator()
                    openingTriggerMediator.sessionFinished(
                        action.getReaderAddress(),
                        OpeningStatus.BUSY,
                        action.openingType()
                    )
                }
            }

    }

    /**
     * Reports the filter config's filtering flag, not the connection state.
     */
    fun isOpeningInProgress(): Boolean {
        return controller.getFilterConfig().isFiltering()
    }

    override fun onReaderDisappeared(readerInfo: ReaderInfo) {
        val event = ReaderVisibilityEvent.readerDisappeared(readerInfo as Reader)
        dispatchEvent(event)
    }

    /**
     * Releases the reader in ReaderConnections, records the final state on the report, then resets
     * the session, the same reset a timeout ends with.
     */
    override fun onDisconnected(readerInfo: ReaderInfo?, state: SessionState) {
            ReaderConnections.onDisconnected(readerInfo)
            state.name
            sessionReport.onDisconnect(state)
            resetSession()

    }

    /**
     * Queues dispatch(null) on the handler thread instead of running it on the caller's thread.
     */
    fun startListening() {
        handler.execute(Runnable { this.dispatch(null) })
    }

    /**
     * Casts the mobile keys object to KeysClient, so any other implementation throws
     * ClassCastException.
     */
    fun getMobileKeysSettings(): Settings {
        return (mobileKeys as KeysClient).settings
    }

    /**
     * Fetched from the MobileKeysApi singleton on every read rather than cached.
     */
    val mobileKeys: MobileKeys
        get() {
            val mobileKeysApi: MobileKeysApi = MobileKeysApi.getInstance()
            return mobileKeysApi.getMobileKeys()
        }

    /**
     * Outgoing fragments are only recorded on the current report here.
     */
    override fun sendFragment(fragment: ByteArray) {
        sessionReport.sendingFragment(fragment)
    }

    /** Объект с зависимостями, необходимыми для работы [BleOpeningScanner] */
    data class Dependencies(
        val keysApi: KeysApi,
        val appContext: Context,
        val scanSettings: SignalFilteringReaderFactory,
        val openingMediator: OpeningTriggerMediator,
        val connectionListener: ReaderChannel,
        val scanConfiguration: ScanConfiguration,
        val filterSettings: FilterSettings,
        val scanTimeouts: ScanTimeouts,
        var active: Boolean,
        val readerKey: ReaderKey,
        val scanner: ReaderScanner,
        val eventFilter: BleEventFilter,
        val sharedEventListener: SharedEventListener,
        val isFiltersDisabled: Boolean = false
    )

    /**
     * The overrides from here on are views onto dependencies and are read on each access rather
     * than copied.
     */
    override val context: Context
        get() = dependencies.appContext

    override val scanSettings: SignalFilteringReaderFactory
        get() = dependencies.scanSettings

    /**
     * BleEvent values delivered here are ignored.
     */
    override fun handleEvent(bleEvent: BleEvent) {

    }


    override fun getFilterSettings(): FilterSettings {
        return dependencies.filterSettings
    }

    override fun getScanTimeouts(): ScanTimeouts {
        return dependencies.scanTimeouts
    }

    /**
     * These timeout getters return milliseconds as Int and read through getScanTimeouts each time,
     * so all of them follow whatever that method returns.
     */
    override val connectionTimeoutMillis: Int
        get() = getScanTimeouts().gattConnectTimeoutMillis

    override val discoveryTimeoutMillis: Int
        get() = getScanTimeouts().gattDiscoveryTimeoutMillis

    override val keysApi: KeysApi
        get() = dependencies.keysApi

    override val openingTriggerMediator: OpeningTriggerMediator
        get() = dependencies.openingMediator

    override val readerChannel: ReaderChannel
        get() = dependencies.connectionListener

    override val scanTimeoutMillis: Int
        get() = getScanTimeouts().scanTimeoutMillis

    override val correlationTimeoutMillis: Int
        get() = getScanTimeouts().correlationTimeoutMillis

    override val keepAliveTimeoutMillis: Int
        get() = getScanTimeouts().keepAliveTimeoutMillis
}
