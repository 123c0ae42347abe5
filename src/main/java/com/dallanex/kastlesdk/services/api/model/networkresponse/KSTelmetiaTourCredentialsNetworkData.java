package com.dallanex.kastlesdk.services.api.model.networkresponse;

import java.util.List;

public class KSTelmetiaTourCredentialsNetworkData {
    private List<Object> credentialNetworkData;
    private int gracePeriod;

    public List<Object> getCredentialNetworkData() {
        return credentialNetworkData;
    }

    public void setCredentialNetworkData(List<Object> credentialNetworkData) {
        this.credentialNetworkData = credentialNetworkData;
    }

    public int getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(int gracePeriod) {
        this.gracePeriod = gracePeriod;
    }
}
