/*
 * Holds a security token string together with an access time string, both stored as given with no
 * parsing or check, so their format is whatever the caller or the deserializer supplies.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSTelmetiaSecurityTokenNetworkData {
    private String accessTime;
    private String telmetiaSecurityToken;

    public String getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(String accessTime) {
        this.accessTime = accessTime;
    }

    public String getTelmetiaSecurityToken() {
        return telmetiaSecurityToken;
    }

    public void setTelmetiaSecurityToken(String telmetiaSecurityToken) {
        this.telmetiaSecurityToken = telmetiaSecurityToken;
    }
}
