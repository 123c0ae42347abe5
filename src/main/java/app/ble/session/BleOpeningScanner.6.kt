package app.ble.session

import android.content.Context
import com.assaabloy.mobilekeys.api.ble.BleScanner
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerMediator
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration

internal class BleOpeningScanner(private val dependencies: Dependencies) :
  BleScanner,
  ReaderConnectionListener,
  SessionListener,
  ReaderSessionListener,
  BleEventObserver,
  ScanStateListener,
  ConnectionStateObserver {


  /** Объект с зависимостями, необходимыми для работы [BleOpeningScanner] */
  data class Dependencies(
    val readerKey: ReaderKey,
    val context: Context,
    val signalFilters: SignalFilteringReaderFactory,
    val triggerMediator: OpeningTriggerMediator,
    val scanner: ReaderScanner,
    val scanConfiguration: ScanConfiguration,
    val eventFilter: BleEventFilter,
    val sharedEventListener: SharedEventListener,
    val isFiltersDisabled: Boolean = false
  )
}
