package app.ble.session

import java.util.concurrent.Semaphore

class SemaphoreRunnable(
    val controller: NfcBleModeController,
    val semaphore: Semaphore,
    val AcquiredCount: Int,
    val logic: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        semaphore.acquire(AcquiredCount)
        // The rest of the work is handed to the controller's dispatcher through a callback holding this task
        NfcBleModeController.accessDispatcher(controller).dispatch(SemaphoreRunnableCallback(this))
    }
}
