/*
 * Response type that adds one data field, a KSTelmetiaTourCredentialsNetworkData, to the fields
 * inherited from KSBaseNetworkResponse; data stays null until set.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSTelmetiaTourCredentialNetworkResponse extends KSBaseNetworkResponse {
    private KSTelmetiaTourCredentialsNetworkData data;

    public KSTelmetiaTourCredentialsNetworkData getData() {
        return data;
    }

    public void setData(KSTelmetiaTourCredentialsNetworkData data) {
        this.data = data;
    }
}
