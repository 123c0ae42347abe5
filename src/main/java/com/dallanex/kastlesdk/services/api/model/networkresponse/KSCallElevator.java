/*
 * Describes an elevator call as a source floor and a destination floor plus direction and
 * elevator-type codes; both floors use the KSElevatorFloor type that callElevator also takes.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

public class KSCallElevator {
    private KSElevatorFloor sourceFloor;
    private KSElevatorFloor destinationFloor;
    /**
     * direction and elevatorType are plain int codes whose meanings this class does not define;
     * both read 0 when never set.
     */
    private int direction;
    private int elevatorType;

    public KSElevatorFloor getSourceFloor() {
        return sourceFloor;
    }

    public void setSourceFloor(KSElevatorFloor sourceFloor) {
        this.sourceFloor = sourceFloor;
    }

    public KSElevatorFloor getDestinationFloor() {
        return destinationFloor;
    }

    public void setDestinationFloor(KSElevatorFloor destinationFloor) {
        this.destinationFloor = destinationFloor;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getElevatorType() {
        return elevatorType;
    }

    public void setElevatorType(int elevatorType) {
        this.elevatorType = elevatorType;
    }
}
