package app.ble.session

import com.assaabloy.mobilekeys.api.ble.BleScanner
import com.assaabloy.mobilekeys.api.ble.BleSessionReport
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.SessionState
import java.util.Locale

// Handles session state changes and reader disconnects by logging and closing the session.
class BleOpeningController : BleScanner, ReaderConnectionListener,
    SessionEventListener, TriggerEventListener, ReaderEventListener,
    ReaderSessionListener, BleEventObserver {

    private var lastActivityTime = 0L
    private lateinit var sessionReport: BleSessionReport
    private var lastTrigger: OpeningTriggerAction? = null
    lateinit var controller: SessionManager

    override fun onSessionStateChanged(state: SessionState) {
        if (state == SessionState.CLOSED) {
            sessionReport.onClose()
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

            sessionReport.logEvent(String.format(formatString, language))
        }
    }

    override fun onReaderDisconnected(
        connectedReader: ConnectedReader?,
        sessionState: SessionState
    ) {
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

        onReaderConnectionFailed(
            connectedReader as Reader,
            lastTrigger?.openingType(),
            OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED
        )
        sessionReport.onDisconnect(sessionState)
        sessionReport.onClose(OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED)
        controller.getConnectionListener()
            .onReaderDisconnected(sessionReport, lastActivityTime)
        controller.getOpeningTriggerMediator().sessionFinished(
            shortReaderName,
            OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED, lastTrigger?.openingType()
        )

        resetSession()
    }
}
