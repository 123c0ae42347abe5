package app.ble.session

import android.content.Context
import com.assaabloy.mobilekeys.api.ble.BleScanner
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerMediator
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration

class BleOpeningScanner(private val dependencies: Dependencies) : BleScanner, ReaderConnectionListener,
    SessionListener, SessionSettings, GattHandlerConfig, ReaderSessionListener, BleEventObserver {

    data class Dependencies(
        val keysApi: KeysApi,
        val appContext: Context,
        val scanSettings: SignalFilteringReaderFactory,
        val openingMediator: OpeningTriggerMediator,
        val connectionListener: ReaderChannel,
        val scanConfiguration: ScanConfiguration,
        val filterSettings: FilterSettings,
        val scanTimeouts: ScanTimeouts,
        var active: Boolean
    )

    override val context: Context
        get() = dependencies.appContext

    override val scanSettings: SignalFilteringReaderFactory
        get() = dependencies.scanSettings

    override fun handleEvent(bleEvent: BleEvent) {

    }

    override fun getScanConfiguration(): ScanConfiguration {
        return dependencies.scanConfiguration
    }

    override fun getFilterSettings(): FilterSettings {
        return dependencies.filterSettings
    }

    override fun getScanTimeouts(): ScanTimeouts {
        return dependencies.scanTimeouts
    }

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

    companion object
}
