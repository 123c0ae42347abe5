package com.dallanex.kastlesdk;

/**
 * Interacts with BLE elevator readers.
 */
public interface KSElevatorReaderInteractor {
}
