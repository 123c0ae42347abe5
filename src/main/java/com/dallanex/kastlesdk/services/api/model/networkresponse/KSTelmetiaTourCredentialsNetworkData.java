/*
 * Groups a list of KSTelmetiaCredentialNetworkData entries with an integer gracePeriod, the
 * payload carried by KSTelmetiaTourCredentialNetworkResponse.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import java.util.List;

public class KSTelmetiaTourCredentialsNetworkData {
    private List<KSTelmetiaCredentialNetworkData> credentialNetworkData;
    /**
     * The unit is not fixed in this class; as a primitive int it reads 0 when never set.
     */
    private int gracePeriod;

    public List<KSTelmetiaCredentialNetworkData> getCredentialNetworkData() {
        return credentialNetworkData;
    }

    /**
     * The list is stored by reference, not copied, so later changes made by the caller show
     * through getCredentialNetworkData.
     */
    public void setCredentialNetworkData(List<KSTelmetiaCredentialNetworkData> credentialNetworkData) {
        this.credentialNetworkData = credentialNetworkData;
    }

    public int getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(int gracePeriod) {
        this.gracePeriod = gracePeriod;
    }
}
