package com.dallanex.kastlesdk.services.api.model.networkresponse;

import java.util.List;

public class KSGetAppPreferenceNetworkData {
    private List<Object> userPreferences;

    public List<Object> getUserPreferences() {
        return userPreferences;
    }

    public void setUserPreferences(List<Object> userPreferences) {
        this.userPreferences = userPreferences;
    }
}
