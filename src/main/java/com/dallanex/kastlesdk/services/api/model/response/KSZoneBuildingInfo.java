/*
 * Building entry for a zone: a boxed Integer id, a building number kept as a string, and an
 * address typed only as Object.
 */
package com.dallanex.kastlesdk.services.api.model.response;

public class KSZoneBuildingInfo {
    private Integer buildingId;
    private String buildingNumber;
    /**
     * Typed Object, so whatever structure it holds must be checked with instanceof and cast by the
     * caller; it is null until set.
     */
    private Object buildingAddress;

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

    public Object getBuildingAddress() {
        return buildingAddress;
    }

    public void setBuildingAddress(Object buildingAddress) {
        this.buildingAddress = buildingAddress;
    }
}
