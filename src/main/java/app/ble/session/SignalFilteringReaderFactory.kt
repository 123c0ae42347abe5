/*
 * Supplies ReaderFactoryBase's two hooks: createSession wraps a BLE device into a filtered
 * ReaderSession2, and openSession unwraps one back to its handle.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator

class SignalFilteringReaderFactory(session: ReaderSession, serverContext: ServerContext, triggerEventListener: TriggerEventListener, sessionEventListener: SessionEventListener, private val signalFilterCreator: SignalFilterCreator) : ReaderFactoryBase<Reader>(session, serverContext, triggerEventListener, sessionEventListener) {
    /**
     * The filter is made by signalFilterCreator for this readerHandle, while session settings come
     * from the device itself.
     */
    override fun createSession(readerHandle: String, readerCaller: BleDevice): ReaderSession2 {
        return ReaderSession2(
            readerHandle,
            readerCaller.getSessionSettings(),
            readerCaller,
            signalFilterCreator.createFilter(readerHandle)
        )
    }

    /**
     * Only a ReaderSession2, such as createSession returns, passes this cast.
     */
    override fun openSession(reader: Reader): Reader {
        return (reader as ReaderSession2).getReaderHandle()
    }
}
