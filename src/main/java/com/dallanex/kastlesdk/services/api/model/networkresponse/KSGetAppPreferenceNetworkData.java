/*
 * Holds the fetched user preferences in the same KSUserPreferences element type that the save
 * request sends, so a fetched list can be passed back unchanged.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import com.dallanex.kastlesdk.services.api.model.request.KSUserPreferences;

import java.util.List;

public class KSGetAppPreferenceNetworkData {
    private List<KSUserPreferences> userPreferences;

    public List<KSUserPreferences> getUserPreferences() {
        return userPreferences;
    }

    public void setUserPreferences(List<KSUserPreferences> userPreferences) {
        this.userPreferences = userPreferences;
    }
}
