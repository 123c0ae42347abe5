package com.dallanex.kastlesdk.ble.elevator;

import com.dallanex.kastlesdk.KSElevatorReaderInteractor;

/**
 * The app's way to the elevator readers; the interface declares no operation yet.
 */
public class KSElevatorInteractorImplementor implements KSElevatorReaderInteractor {
}
