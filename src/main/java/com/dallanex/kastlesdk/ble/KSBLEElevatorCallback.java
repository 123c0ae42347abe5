/*
 * Listener for the elevator flow. It covers scanned elevator readers and floor beacons, unlock and
 * destination-floor writes, the current source and destination floors once fetched, and the
 * outcome of an elevator call.
 */
package com.dallanex.kastlesdk.ble;

import com.dallanex.kastlesdk.ble.model.KSBLEElevatorReader;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCallElevator;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSDDElevatorDescription;
import com.dallanex.kastlesdk.services.api.model.response.KSBLEBeacon;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

/** What the app hears about elevator readers and floor beacons. */
public interface KSBLEElevatorCallback {
    void onBLEElevatorReaderScan(KSBLEElevatorReader elevatorReader);

    void onReaderUnlocked(KSBLEElevatorReader elevatorReader);

    void onDestinationFloorWrite(KSBLEElevatorReader elevatorReader);

    void onCurrentSourceFloorFetched(KSElevatorFloor currentFloor);

    void onCurrentDestinationFloorFetched(KSElevatorFloor destinationFloor);

    void onBLEElevatorBeaconScan(KSBLEBeacon beacon);

    /**
     * The call result and an error model arrive side by side in a single call.
     */
    void onCallElevatorResponse(KSCallElevator callElevator, KSError error);

    void onFetchDDElevatorDescription(KSDDElevatorDescription description);

    /**
     * Elevator state errors reuse the same reader error model as the other BLE callbacks.
     */
    void onElevatorStateError(KSBLEReaderErrorModel errorModel);
}
