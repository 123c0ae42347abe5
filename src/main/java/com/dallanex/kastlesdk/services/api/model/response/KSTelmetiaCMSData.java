/*
 * Holds the results of a Telmetia CMS registration: a credential id, the itegrationId (the field
 * and its accessors use that spelling), a subscription key, access and id tokens, a registered
 * flag and a failure message. All strings are null until set.
 */
package com.dallanex.kastlesdk.services.api.model.response;

public class KSTelmetiaCMSData {
    private String credentialId;
    private String itegrationId;
    private String subscriptionKey;
    private String telmetiaAccessToken;
    private String telmetiaIdToken;
    /**
     * Primitive boolean, so it reads false until set; its accessors keep the field's spelling,
     * getIsTelmetiaCMSRegisterd and setIsTelmetiaCMSRegisterd.
     */
    private boolean isTelmetiaCMSRegisterd;
    /**
     * Independent of the flag: nothing here clears failureMessage when the flag is set to true.
     */
    private String failureMessage;

    public String getCredentialId() {
        return credentialId;
    }

    public void setCredentialId(String credentialId) {
        this.credentialId = credentialId;
    }

    public String getItegrationId() {
        return itegrationId;
    }

    public void setItegrationId(String itegrationId) {
        this.itegrationId = itegrationId;
    }

    public String getSubscriptionKey() {
        return subscriptionKey;
    }

    public void setSubscriptionKey(String subscriptionKey) {
        this.subscriptionKey = subscriptionKey;
    }

    public String getTelmetiaAccessToken() {
        return telmetiaAccessToken;
    }

    public void setTelmetiaAccessToken(String telmetiaAccessToken) {
        this.telmetiaAccessToken = telmetiaAccessToken;
    }

    public String getTelmetiaIdToken() {
        return telmetiaIdToken;
    }

    public void setTelmetiaIdToken(String telmetiaIdToken) {
        this.telmetiaIdToken = telmetiaIdToken;
    }

    public boolean getIsTelmetiaCMSRegisterd() {
        return isTelmetiaCMSRegisterd;
    }

    public void setIsTelmetiaCMSRegisterd(boolean isTelmetiaCMSRegisterd) {
        this.isTelmetiaCMSRegisterd = isTelmetiaCMSRegisterd;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }
}
