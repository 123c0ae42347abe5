/*
 * Room entity for the elevator_floor table, one row per floor keyed by floorId. Each row records
 * the floor's building id, code, button label, number and elevator type, plus two default flags
 * that start false. It defines only field accessors, so equality is by object identity.
 */
package com.dallanex.kastlesdk.storage.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "elevator_floor")
public class KSElevatorFloorData {

    @PrimaryKey
    private Integer floorId;
    /**
     * Plain column holding a building id; Room enforces no link to elevator_building here, so
     * callers keep the two tables consistent.
     */
    private Integer buildingId;
    private String floorCode;
    private String buttonLabel;
    private Integer floorNumber;
    private boolean isDefaultFloor = false;
    /**
     * Boxed Integer, so an unset value is stored as NULL rather than 0.
     */
    private Integer elevatorType;
    private boolean isDefaultDownFloor = false;

    public Integer getFloorId() {
        return floorId;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public String getFloorCode() {
        return floorCode;
    }

    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public Integer getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(Integer floorNumber) {
        this.floorNumber = floorNumber;
    }

    public boolean isDefaultFloor() {
        return isDefaultFloor;
    }

    public void setDefaultFloor(boolean defaultFloor) {
        isDefaultFloor = defaultFloor;
    }

    public Integer getElevatorType() {
        return elevatorType;
    }

    public void setElevatorType(Integer elevatorType) {
        this.elevatorType = elevatorType;
    }

    public boolean isDefaultDownFloor() {
        return isDefaultDownFloor;
    }

    public void setDefaultDownFloor(boolean defaultDownFloor) {
        isDefaultDownFloor = defaultDownFloor;
    }
}
