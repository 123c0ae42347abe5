package com.dallanex.kastlesdk.services.api.model.networkresponse;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class represent the network data used to get the obfuscated guid.
 */

@Entity(tableName = "encryption_guid")

public class KSEncryptionCredentialsGUID {

    /**
     * Local row key that Room generates on insert. sourceGuid is not the key, so the table itself
     * does not stop two rows with the same source guid.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @SerializedName("SourceGuid")
    @Expose
    @ColumnInfo(name = "sourceGuid")
    private String sourceGuid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @SerializedName("ObfuscatedGuid")
    @Expose
    @ColumnInfo(name = "obfuscatedGuid")
    private String obfuscatedGuid;

    /**
     * The JSON key is Enterpriseid with a lower-case i. Gson matches keys case-sensitively, so it
     * must stay as written; the column is enterpriseId.
     */
    @SerializedName("Enterpriseid")
    @Expose
    @ColumnInfo(name = "enterpriseId")
    private Integer enterpriseId;
    /**
     * This method returns  source Guid.
     *
     * @return SourceGuid.
     */
    public String getSourceGuid() {
        return sourceGuid;
    }
    /**
     * This method set  SourceGuid.
     *
     * @param sourceGuid is used to identifying the source guid of building.
     */

    public void setSourceGuid(String sourceGuid) {
        this.sourceGuid = sourceGuid;
    }
    /**
     * This method returns obfuscated Guid.
     *
     * @return ObfuscatedGuid.
     */

    public String getObfuscatedGuid() {
        return obfuscatedGuid;
    }
    /**
     * This method set  ObfuscatedGuid.
     *
     * @param obfuscatedGuid is used to identifying the ObfuscatedGuid.
     */

    public void setObfuscatedGuid(String obfuscatedGuid) {
        this.obfuscatedGuid = obfuscatedGuid;
    }
    /**
     * This method returns enterprise id.
     *
     * @return EnterpriseId.
     */

    public Integer getEnterpriseId() {
        return enterpriseId;
    }
    /**
     * This method set  EnterpriseId.
     *
     * @param enterpriseId is used to identifying the EnterpriseId.
     */

    public void setEnterpriseId(Integer enterpriseId) {
        this.enterpriseId = enterpriseId;
    }


    /**
     * This method checks whether both objects have the same source guid, ignoring case.
     */

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof KSEncryptionCredentialsGUID) {
            KSEncryptionCredentialsGUID credentialsGUID = (KSEncryptionCredentialsGUID) obj;
            // False when either guid is null, including when this object's own guid is null.
            return credentialsGUID.getSourceGuid() != null && credentialsGUID.getSourceGuid().equalsIgnoreCase(this.sourceGuid);
        }
        return false;

    }

    /**
     * This method returns a hash code.
     */
    @Override
    public int hashCode() {
        // Falls back to the identity hash when sourceGuid is null.
        return this.sourceGuid == null ? super.hashCode() : caseInsensitiveHash(this.sourceGuid);

    }

    private static int caseInsensitiveHash(String value) {
        int hash = 0;
        for (int i = 0; i < value.length(); i++) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
        }
        return hash;
    }
}
