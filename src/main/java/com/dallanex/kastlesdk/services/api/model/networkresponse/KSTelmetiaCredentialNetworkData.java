/*
 * Holds one Telmetia lock credential as returned by the server: reader id, lock serial number,
 * temp key and its expiry, a single security token and a token list, a configuration-required
 * flag, and the lock tours. Gson fills it through the empty constructor and the annotated keys.
 * Code can build one with the five-argument constructor, which leaves the expiry, the flag and the
 * token list null. The expiry and the flag stay as the raw strings received, and nothing here
 * parses them.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KSTelmetiaCredentialNetworkData {


    /**
     * Being an int, this reads 0 when the JSON omits ReaderId.
     */
    @SerializedName("ReaderId")
    private int readerId;

    @SerializedName("LockSerialNumber")
    private String lockSerialNumber;

    @SerializedName("TempKey")
    private String tempKey;

    @SerializedName("TelmetiaSecurityToken")
    private String telmetiaSecurityToken;

    /**
     * Kept alongside the single token. The class does not choose between the two or check that
     * they agree.
     */
    @SerializedName("TelmetiaSecurityTokenList")
    private List<KSTelmetiaSecurityTokenNetworkData> telmetiaSecurityTokenList;

    @SerializedName("TempKeyExpire")
    private String tempKeyExpire;

    @SerializedName("IsConfigurationRequired")
    private String isConfigurationRequired;

    /**
     * The JSON key TelmetiaLockTourList maps to this field, whose accessors are named
     * getLockTourNetworkDataList and setLockTourNetworkDataList.
     */
    @SerializedName("TelmetiaLockTourList")
    private List<KSTelmetiaTourNetworkData> lockTourList;

    /**
     * Empty constructor, so an instance can be created first and filled field by field, as Gson
     * does.
     */
    public KSTelmetiaCredentialNetworkData(){

    }
    /**
     * Leaves tempKeyExpire, isConfigurationRequired and telmetiaSecurityTokenList null.
     */
    public KSTelmetiaCredentialNetworkData(int readerId,String lockSerialNumber,String tempKey,String telmetiaSecurityToken,
                                    List<KSTelmetiaTourNetworkData> dataList){
        this.readerId = readerId;
        this.lockSerialNumber = lockSerialNumber;
        this.tempKey = tempKey;
        this.telmetiaSecurityToken = telmetiaSecurityToken;
        this.lockTourList = dataList;

    }

    public int getReaderId() {
        return readerId;
    }

    public void setReaderId(int readerId) {
        this.readerId = readerId;
    }

    public String getLockSerialNumber() {
        return lockSerialNumber;
    }

    public void setLockSerialNumber(String lockSerialNumber) {
        this.lockSerialNumber = lockSerialNumber;
    }

    public String getTempKey() {
        return tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public String getTelmetiaSecurityToken() {
        return telmetiaSecurityToken;
    }

    public void setTelmetiaSecurityToken(String telmetiaSecurityToken) {
        this.telmetiaSecurityToken = telmetiaSecurityToken;
    }

    public List<KSTelmetiaTourNetworkData> getLockTourNetworkDataList() {
        return lockTourList;
    }

    public void setLockTourNetworkDataList(List<KSTelmetiaTourNetworkData> lockTourList) {
        this.lockTourList = lockTourList;
    }

    public String getTempKeyExpire() {
        return tempKeyExpire;
    }

    public void setTempKeyExpire(String tempKeyExpire) {
        this.tempKeyExpire = tempKeyExpire;
    }

    public List<KSTelmetiaSecurityTokenNetworkData> getTelmetiaSecurityTokenList() {
        return telmetiaSecurityTokenList;
    }

    public void setTelmetiaSecurityTokenList(List<KSTelmetiaSecurityTokenNetworkData> telmetiaSecurityTokenList) {
        this.telmetiaSecurityTokenList = telmetiaSecurityTokenList;
    }

    /**
     * Returns the flag as text, not a boolean, so callers must compare strings. The result is null
     * when the JSON lacked the key or the five-argument constructor was used.
     */
    public String isConfigurationRequired() {
        return isConfigurationRequired;
    }

    public void setConfigurationRequired(String configurationRequired) {
        isConfigurationRequired = configurationRequired;
    }
}
