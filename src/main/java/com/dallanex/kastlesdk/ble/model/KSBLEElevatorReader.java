/*
 * Holder adding elevator kind flags and a destination floor to a reader model. The three kind
 * flags are set independently, so nothing here stops more than one, or none, being true.
 */
package com.dallanex.kastlesdk.ble.model;

import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

/**
 * An elevator reader in range as the app shows it: a reader with its elevator kind (in-car,
 * destination-dispatch hallway, CI hallway) and the destination floor it would call.
 */
public class KSBLEElevatorReader extends KSBLEReaderModel {
    private boolean mInCarReader;
    private boolean mDDHallwayReader;
    private boolean mTypeCIHallwayReader;
    private KSElevatorFloor mDestinationFloor;

    public boolean isInCarReader() {
        return mInCarReader;
    }

    public void setIsInCarReader(boolean inCarReader) {
        mInCarReader = inCarReader;
    }

    public boolean isDDHallwayReader() {
        return mDDHallwayReader;
    }

    public void setIsDDHallwayReader(boolean ddHallwayReader) {
        mDDHallwayReader = ddHallwayReader;
    }

    public boolean isTypeCIHallwayReader() {
        return mTypeCIHallwayReader;
    }

    public void setIsTypeCIHallwayReader(boolean typeCIHallwayReader) {
        mTypeCIHallwayReader = typeCIHallwayReader;
    }

    public KSElevatorFloor getDestinationFloor() {
        return mDestinationFloor;
    }

    /**
     * The floor is stored by reference and may be null.
     */
    public void setDestinationFloor(KSElevatorFloor destinationFloor) {
        mDestinationFloor = destinationFloor;
    }
}
