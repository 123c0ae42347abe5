/*
 * Drives a Bluetooth reader opening from trigger to disconnect. An opening trigger is checked
 * against the session key and reader rejection, then the factory builds a connection and the
 * scan-timeout tracker opens it. The session-state and disconnect callbacks later close out that
 * same session. The lateinit controller supplies configuration, listeners, context and timeouts to
 * most paths, while sessionReport and lastTrigger carry one attempt's data from the trigger to the
 * disconnect handling. A separate path opens network-capable readers through the API's network
 * reader controller.
 */
package app.ble.session

import android.net.Uri
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.BleScanner
import com.assaabloy.mobilekeys.api.ble.BleSessionReport
import com.assaabloy.mobilekeys.api.ble.NetworkTriggerHelper
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.SessionState
import com.assaabloy.mobilekeys.api.network.NetworkReaderController
import com.selbevia.origo.R
import java.util.Locale

/**
 * Receives scanner, connection, session and trigger callbacks through the listed interfaces.
 * connectionFactory builds one connection per accepted trigger, and eventBus and executor are
 * handed unchanged to each connection it creates.
 */
class BleOpeningController(private val eventBus: OpeningSession, private val connectionFactory: ConnectionFactory, private val executor: ReaderTransport) : BleScanner,
    ReaderConnectionListener, SessionListener, SessionSettings, GattHandlerConfig, ReaderSessionListener, BleEventObserver,
    SessionEventListener, TriggerEventListener, ReaderEventListener {


    /**
     * Must be assigned before any trigger or disconnect callback arrives, since those paths read
     * it without a check and an unassigned lateinit property throws.
     */
    lateinit var controller: OpeningTriggerMediator2

    private var lastActivityTime = 0L
    /**
     * Set only when a connection opened successfully, so a disconnect reports the opening type of
     * the last opened connection, or null if none has opened yet.
     */
    private var lastTrigger: OpeningTriggerAction? = null
    /**
     * Replaced on each trigger that passes the key and rejection checks, even if the connection
     * then fails to open. It stays null until the first such trigger, so the safe calls below do
     * nothing before then.
     */
    private var sessionReport: BleSessionReport? = null

    private fun handleOpeningTrigger(trigger: OpeningTriggerAction) {
        // Trace message is built but not emitted
        StringBuilder().apply {
            append(StringCipher.decode("",
                (CipherSeedB6.value() xor 0xb6197178.toInt()).toChar(),
                (CipherSeed47.value() xor 0x478fad1e).toChar()))
            append(trigger.action())
            append(StringCipher.decode("",
                (CipherSeedB6.value() xor 0xb61971f4.toInt()).toChar(),
                (CipherSeedC1.value() xor 0xc160dc9e.toInt()).toChar()))
            append(trigger.openingType())
        }
        // An invalid session key skips connecting altogether and reports the reader as BUSY at the
        // end.
        if (sessionKeys.isSessionKeyValid(this)) {
            val reader = trigger.reader()
            if (!isReaderRejected(trigger.reader())) {
                // Listeners hear openingStarting only when the configuration says connecting halts
                // scanning.
                if (controller.configuration.connectingToReaderStopsScanning()) {
                    controller.openingListener.openingStarting()
                }
                sessionReport = BleSessionReport(trigger)
                // The connection gets this object as its listener, so its session and disconnect
                // callbacks come back to the overrides below.
                val connection = connectionFactory.create(
                    getScanConfiguration().getReaderConnectionParams(), this, eventBus,
                    executor
                )
                // Success records the trigger and notifies listeners before returning early. A
                // refused connection falls through to restartScanning.
                if (controller.scanTimeouts.openConnection(reader, connection)) {
                    lastTrigger = trigger
                    controller.connectionListener.connectionInitiated()
                    onReaderConnectionOpened(reader, trigger.openingType())
                    return
                }
                restartScanning()
            }
            // Reached after a rejected reader or a failed open, both of which end by starting the
            // connection timer.
            sessionKeys.startConnectionTimer(this)
            return
        }
        onReaderConnectionFailed(trigger.reader(), trigger.openingType(), OpeningStatus.BUSY)
    }

    private fun canConnectToReader(reader: Reader): Boolean {
        // False when there is no current target or it is not a Reader; otherwise the answer is
        // whether the timeouts report an active connection.
        return if (controller.scanTimeouts.currentTarget() as? Reader != null) {
            controller.scanTimeouts.isConnectionActive()
        } else false
    }

    private fun dispatchEvent(event: Any) {
        EventDispatcher.from(controller.context).dispatch(event)
    }

    /**
     * Attempts to open the reader over the network.
     *
     * @return result from [NetworkReaderController.openNetworkReaderSynchronous]
     */
    private fun openNetworkReader(reader: Reader): Boolean {
        // Both checks must pass; a reader without network support or a device without network
        // yields false without any call.
        if (reader.isNetworkSupported) {
            if (NetworkTriggerHelper.isNetworkAvailable(controller.context)) {
                val instance = MobileKeysApi.getInstance()
                val readerConnectionController = instance.readerConnectionController
                // This local shadows the controller field, which is why the URI below reaches the
                // context through this.controller. The cast throws if the API's connection
                // controller is not a DefaultConnectionController.
                val controller =
                    (readerConnectionController as DefaultConnectionController).networkReaderController
                // The URI is the scheme from the string resource, then a decoded piece, then the
                // reader's network address. The result of the synchronous call is returned as-is.
                return controller.openNetworkReaderSynchronous(Uri.parse(this.controller.context.getString(R.string.networkreaderscheme) +
                        StringCipher.decodeTriple("",
                            (CipherSeedE2.value() xor 0xe2ad92aa.toInt()).toChar(),
                            (CipherSeedB6.value() xor 0xb61971c9.toInt()).toChar(),
                            (CipherSeedB6.value() xor 0xb6197161.toInt()).toChar()) +
                        reader.networkAddress()))
            }
        }
        return false
    }

    // Handles session state changes and reader disconnects by logging and closing the session.
    override fun onSessionStateChanged(state: SessionState) {
        // CLOSED only closes the report; every other state is logged to it.
        if (state == SessionState.CLOSED) {
            sessionReport?.onClose()
        } else {
            val formatString =
                StringDecoder.decodeText(
                    "",
                    (0xb61971d2.toInt() xor CharMaskB.maskOne()).toChar(),
                    (0xc160dc9c.toInt() xor CharKeyProvider.maskFour()).toChar()
                )
            // State name with only its first letter upper case, then rewritten by the decoded pattern
            val language = state.name.substring(0, 1).uppercase(Locale.getDefault()) + state.name.lowercase(Locale.getDefault())
                .substring(1)
                .replace(
                    StringDecoder.decodeChars(
                        "",
                        (0x478fadb9.toInt() xor CharMaskC.maskTwo()).toChar(),
                        (0xc160dc19.toInt() xor CharKeyProvider.maskFour()).toChar(),
                        (0xc160dc9c.toInt() xor CharKeyProvider.maskFour()).toChar()
                    ),
                    StringDecoder.decodeChars(
                        "",
                        (0xc160dc29.toInt() xor CharKeyProvider.maskFour()).toChar(),
                        (0xb619716e.toInt() xor CharMaskB.maskOne()).toChar(),
                        (0xe2ad92d1.toInt() xor CharMaskA.maskThree()).toChar()
                    )
                )

            // The replacement acts only on the part after the first letter. For a state named
            // ABC_DEF, the name becomes A plus the replaced form of bc_def before filling the
            // format string.
            sessionReport?.logEvent(String.format(formatString, language))
        }
    }

    override fun onReaderDisconnected(
        connectedReader: ConnectedReader?,
        sessionState: SessionState
    ) {
        // Computed before any listener is notified and used for the mediator call at the end.
        val shortReaderName = SessionLabels.startOfReaderName(connectedReader)
        // These results are computed but not used.
        StringDecoder.decodeChars(
            "",
            (0xe2ad927c.toInt() xor CharMaskA.maskThree()).toChar(),
            (0x478fadd2.toInt() xor CharMaskC.maskTwo()).toChar(),
            (0x478fad19.toInt() xor CharMaskC.maskTwo()).toChar()
        )
        StringDecoder.decodeText(
            "",
            (0xc160dcb4.toInt() xor CharKeyProvider.maskFour()).toChar(),
            (0x478fad18.toInt() xor CharMaskC.maskTwo()).toChar()
        )
        sessionState.name

        // The cast requires connectedReader to be a non-null Reader and throws otherwise. Every
        // disconnect is reported as a Bluetooth communication failure, whatever the session state.
        onReaderConnectionFailed(
            connectedReader as Reader,
            lastTrigger?.openingType(),
            OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED
        )
        // The report records the state before being closed with the same failure status, so the
        // listeners below receive a closed report.
        sessionReport?.onDisconnect(sessionState)
        sessionReport?.onClose(OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED)
        // Receives the report, or null if no trigger reached that stage, along with
        // lastActivityTime.
        controller.getConnectionListener()
            .onReaderDisconnected(sessionReport, lastActivityTime)
        controller.getOpeningTriggerMediator().sessionFinished(
            shortReaderName,
            OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED, lastTrigger?.openingType()
        )

        // Runs last so that lastTrigger and sessionReport are still set for the calls above.
        resetSession()
    }
}
