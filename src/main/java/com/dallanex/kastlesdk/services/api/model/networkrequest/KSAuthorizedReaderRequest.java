/*
 * Adds an app-updated flag and the last update time to the device details; the time is an unparsed
 * string whose format is never checked, and the flag defaults to false.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

public class KSAuthorizedReaderRequest extends KSDeviceDetailsRequest {
    private boolean appUpdated;
    private String lastUpdateDateTime;

    public boolean isAppUpdated() {
        return appUpdated;
    }

    public void setAppUpdated(boolean appUpdated) {
        this.appUpdated = appUpdated;
    }

    public String getLastUpdateDateTime() {
        return lastUpdateDateTime;
    }

    public void setLastUpdateDateTime(String lastUpdateDateTime) {
        this.lastUpdateDateTime = lastUpdateDateTime;
    }
}
