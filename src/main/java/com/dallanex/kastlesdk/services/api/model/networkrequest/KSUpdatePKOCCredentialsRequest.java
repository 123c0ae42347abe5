/*
 * Carries one credential string as given; the accessors spell it PKOC, while the field starts with
 * a lowercase p.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

public class KSUpdatePKOCCredentialsRequest {
    private String pKOCCredentials;

    public String getPKOCCredentials() {
        return pKOCCredentials;
    }

    public void setPKOCCredentials(String pKOCCredentials) {
        this.pKOCCredentials = pKOCCredentials;
    }
}
