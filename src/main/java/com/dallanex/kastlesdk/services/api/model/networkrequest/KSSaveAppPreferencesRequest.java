/*
 * Wraps the list of user preferences to save; the setter keeps the caller's list reference, so
 * later changes to that list show through here.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

import com.dallanex.kastlesdk.services.api.model.request.KSUserPreferences;
import java.util.List;

public class KSSaveAppPreferencesRequest {
    private List<KSUserPreferences> userPreferences;

    public List<KSUserPreferences> getUserPreferences() {
        return userPreferences;
    }

    public void setUserPreferences(List<KSUserPreferences> userPreferences) {
        this.userPreferences = userPreferences;
    }
}
