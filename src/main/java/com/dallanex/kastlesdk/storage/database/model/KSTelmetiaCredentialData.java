/*
 * Room entity for the telmetia_credential_details table, one row per reader keyed by readerId,
 * holding the lock serial number, a temporary key with its expiry string, a security token and a
 * configuration flag. The touring command list and the security token list ride along in memory
 * only; Room skips them, so rows read back have them null until set. Equality follows readerId
 * alone.
 */
package com.dallanex.kastlesdk.storage.database.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "telmetia_credential_details")
public class KSTelmetiaCredentialData {

    @PrimaryKey
    private int readerId;

    private String lockSerialNumber;

    private String tempKey;

    private String telmetiaSecurityToken;

    private String tempKeyExpire;

    /**
     * Not a column: these tours are rows of their own telmetia_lock_tour entity, so they are saved
     * and loaded separately from this row.
     */
    @Ignore
    private List<KSTelmetiaLockTourData> touringCommand;

    @Ignore
    private List<KSTelmetiaSecurityTokenData> securityTokenDataList;

    /**
     * Starts false for a new object and is stored as a column.
     */
    private boolean isConfigurationRequired;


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

    public List<KSTelmetiaLockTourData> getTouringCommand() {
        return touringCommand;
    }

    public void setTouringCommand(List<KSTelmetiaLockTourData> touringCommand) {
        this.touringCommand = touringCommand;
    }

    public String getTempKeyExpire() {
        return tempKeyExpire;
    }

    public void setTempKeyExpire(String tempKeyExpire) {
        this.tempKeyExpire = tempKeyExpire;
    }

    public List<KSTelmetiaSecurityTokenData> getSecurityTokenDataList() {
        return securityTokenDataList;
    }

    public void setSecurityTokenDataList(List<KSTelmetiaSecurityTokenData> securityTokenDataList) {
        this.securityTokenDataList = securityTokenDataList;
    }

    public boolean isConfigurationRequired() {
        return isConfigurationRequired;
    }

    public void setConfigurationRequired(boolean isConfigurationRequired) {
        this.isConfigurationRequired = isConfigurationRequired;
    }

    @Override
    public boolean equals(Object other){
        // Compares readerId only, so two objects for reader 12 holding different tokens are equal.
        return other instanceof KSTelmetiaCredentialData && ((KSTelmetiaCredentialData)other).getReaderId() == this.getReaderId();
    }

}
