package com.dallanex.kastlesdk.storage.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "telmetia_security_token")
public class KSTelmetiaSecurityTokenData implements Comparable<KSTelmetiaSecurityTokenData> {

    /**
     * With autoGenerate, an id of 0 tells Room to assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String accessTime;

    private long accessTimeInMilliseconds;

    private String telmetiaSecurityToken;

    private int readerId;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public int getReaderId() {
        return readerId;
    }

    public void setReaderId(int readerId) {
        this.readerId = readerId;
    }

    public long getAccessTimeInMilliseconds() {
        return accessTimeInMilliseconds;
    }

    public void setAccessTimeInMilliseconds(long accessTimeInMilliseconds) {
        this.accessTimeInMilliseconds = accessTimeInMilliseconds;
    }


    @Override
    public int compareTo(KSTelmetiaSecurityTokenData securityTokenData) {
        // Explicit comparisons avoid the overflow a long subtraction cast to int could cause; 1000
        // against 2000 gives -1.
        return this.getAccessTimeInMilliseconds() > securityTokenData.getAccessTimeInMilliseconds() ? 1 : this.getAccessTimeInMilliseconds() < securityTokenData.getAccessTimeInMilliseconds() ? -1 : 0;
    }

}
