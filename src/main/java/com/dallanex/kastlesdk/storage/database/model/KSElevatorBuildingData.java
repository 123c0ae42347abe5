/*
 * Room entity for the elevator_building table: one row per building keyed by buildingId, with a
 * building number string and a default flag that starts false. Equality and hashing both follow
 * buildingId alone.
 */
package com.dallanex.kastlesdk.storage.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "elevator_building")
public class KSElevatorBuildingData {

    @PrimaryKey
    private Integer buildingId;

    private String buildingNumber;

    private boolean isDefaultBuilding = false;


    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public boolean isDefaultBuilding() {
        return isDefaultBuilding;
    }

    public void setDefaultBuilding(boolean defaultBuilding) {
        isDefaultBuilding = defaultBuilding;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: objects that are equal share a non-null id and so get the same
        // hash.
        if (buildingId != null)
            return buildingId.hashCode();
        else
            return super.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if(other instanceof KSElevatorBuildingData){
            Integer buildingId = ((KSElevatorBuildingData)other).buildingId;
            // Only a non-null id on other can match: ids 5 and 5 are equal, while a null id on
            // other gives false even when other is this same object.
            if (buildingId != null)
                return buildingId.equals(this.buildingId);
        }
        return false;
    }

}
