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
import com.assaabloy.mobilekeys.api.network.NetworkReaderController
import com.selbevia.origo.R

class BleOpeningController(private val eventBus: OpeningSession, private val connectionFactory: ConnectionFactory, private val executor: ReaderTransport) : BleScanner,
    ReaderConnectionListener, SessionListener, SessionSettings, GattHandlerConfig, ReaderSessionListener, BleEventObserver {


    lateinit var controller: OpeningTriggerMediator2

    private var lastTrigger: OpeningTriggerAction? = null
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
        if (sessionKeys.isSessionKeyValid(this)) {
            val reader = trigger.reader()
            if (isReaderRejected(trigger.reader())) {
                if (controller.configuration.connectingToReaderStopsScanning()) {
                    controller.openingListener.openingStarting()
                }
                sessionReport = BleSessionReport(trigger)
                val connection = connectionFactory.create(
                    getScanConfiguration().getReaderConnectionParams(), this, eventBus,
                    executor
                )
                if (controller.scanTimeouts.openConnection(reader, connection)) {
                    lastTrigger = trigger
                    controller.connectionListener.connectionInitiated()
                    onReaderConnectionOpened(reader, trigger.openingType())
                    return
                }
                restartScanning()
            }
            sessionKeys.startConnectionTimer(this)
            return
        }
        onReaderConnectionFailed(trigger.reader(), trigger.openingType(), OpeningStatus.BUSY)
    }

    private fun canConnectToReader(reader: Reader): Boolean {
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
        if (reader.isNetworkSupported) {
            if (NetworkTriggerHelper.isNetworkAvailable(controller.context)) {
                val instance = MobileKeysApi.getInstance()
                val readerConnectionController = instance.readerConnectionController
                val controller =
                    (readerConnectionController as DefaultConnectionController).networkReaderController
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
}
