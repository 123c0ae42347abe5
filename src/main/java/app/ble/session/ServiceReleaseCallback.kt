/*
 * Callback that takes an index and a GATT service, ignores both, and releases one semaphore permit
 * so a waiting thread can go on.
 */
package app.ble.session

import android.bluetooth.BluetoothGattService
import java.util.concurrent.Semaphore

class ServiceReleaseCallback(private val semaphore: Semaphore) : Function2<Int, BluetoothGattService, Unit> {
    override fun invoke(index: Int, service: BluetoothGattService) {
        semaphore.release()
    }
}
