/*
 * Runnable whose run just calls LogWorker.processQueue; INSTANCE is a shared instance that holds
 * no state.
 */
package com.selbevia.origo.api.logger;

final class EventRunnable implements Runnable {
    final public static EventRunnable INSTANCE = new EventRunnable();

    public EventRunnable() {
    }

    @Override
    public void run() {
        LogWorker.processQueue();
    }
}
