/*
 * Floor attached to a KSReader: a boxed Integer id and a description, both null until set, so
 * unboxing floorId needs a null check first.
 */
package com.dallanex.kastlesdk.services.api.model.response;

public class KSReaderFloor {
    private Integer floorId;
    private String floorDescription;

    public Integer getFloorId() {
        return floorId;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public String getFloorDescription() {
        return floorDescription;
    }

    public void setFloorDescription(String floorDescription) {
        this.floorDescription = floorDescription;
    }
}
