/*
 * Describes a building for elevator use: its floors as KSElevatorFloor entries, the default and
 * default-down floors, whether it is the default building, and its id and number. Identity is by
 * buildingId alone, through equals and hashCode.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import java.util.List;

public class KSElevatorBuilding {
    private List<KSElevatorFloor> elevatorFloorList;
    /**
     * defaultFloor and defaultDownFloor are separate references and need not be elements of
     * elevatorFloorList; nothing here keeps them in step with the floors' own default flags.
     */
    private KSElevatorFloor defaultFloor;
    private Integer buildingId;
    private KSElevatorFloor defaultDownFloor;
    private boolean defaultBuilding;
    private String buildingNumber;

    public List<KSElevatorFloor> getElevatorFloorList() {
        return elevatorFloorList;
    }

    public void setElevatorFloorList(List<KSElevatorFloor> elevatorFloorList) {
        this.elevatorFloorList = elevatorFloorList;
    }

    public KSElevatorFloor getDefaultFloor() {
        return defaultFloor;
    }

    public void setDefaultFloor(KSElevatorFloor defaultFloor) {
        this.defaultFloor = defaultFloor;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public KSElevatorFloor getDefaultDownFloor() {
        return defaultDownFloor;
    }

    public void setDefaultDownFloor(KSElevatorFloor defaultDownFloor) {
        this.defaultDownFloor = defaultDownFloor;
    }

    public boolean isDefaultBuilding() {
        return defaultBuilding;
    }

    public void setDefaultBuilding(boolean defaultBuilding) {
        this.defaultBuilding = defaultBuilding;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    /** Buildings are the same building when their ids match: lists and maps of buildings are looked up by id. */
    @Override
    public int hashCode() {
        // Uses the Integer's hash, so id 7 hashes to 7; with a null id it falls back to the
        // identity hash. Changing buildingId while the object is in a HashSet or is a HashMap key
        // leaves it in the wrong bucket.
        return buildingId != null ? buildingId.hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // True only when this id is non-null and equals the other's id, so two buildings with id 7
        // but different floor lists compare equal.
        return other instanceof KSElevatorBuilding && buildingId != null && buildingId.equals(((KSElevatorBuilding) other).buildingId);
    }
}
