/*
 * Wraps a single description string with no other state, stored as given and null until set.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSDDElevatorDescription {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
