/*
 * Holds the Telmetia tour credentials as a list of KSTelmetiaCredentialData, a type from the
 * database model package; the list is stored by reference and is null until set.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;
import java.util.List;

public class KSTelmetiaTourCredentialsData {
    private List<KSTelmetiaCredentialData> credentialData;

    public List<KSTelmetiaCredentialData> getCredentialData() {
        return credentialData;
    }

    public void setCredentialData(List<KSTelmetiaCredentialData> credentialData) {
        this.credentialData = credentialData;
    }
}
