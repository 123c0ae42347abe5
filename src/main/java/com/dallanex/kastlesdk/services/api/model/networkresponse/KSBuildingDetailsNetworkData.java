package com.dallanex.kastlesdk.services.api.model.networkresponse;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class represent the network data used to get the details of building.
 */

@Entity(tableName = "building_details")
public class KSBuildingDetailsNetworkData {

    /**
     * Primary key of building_details and must be non-null before insert. Rows are keyed by
     * credential source, so each source has one row and the building fields are data of that row.
     */
    @SerializedName("CredentialSourceGuid")
    @Expose
    @ColumnInfo(name = "credentialSourceGuid")
    @PrimaryKey
    @NonNull
    private String credentialSourceGuid;

    @SerializedName("InstitutionId")
    @Expose
    @ColumnInfo(name = "institutionId")
    private int institutionId;

    @SerializedName("InstitutionName")
    @Expose
    @ColumnInfo(name = "institutionName")
    private String institutionName;

    @SerializedName("EnterpriseName")
    @Expose
    @ColumnInfo(name = "enterpriseName")
    private String enterpriseName;

    @SerializedName("BuildingId")
    @Expose
    @ColumnInfo(name = "buildingId")
    private int buildingId;

    @SerializedName("BuildingAddress")
    @Expose
    @ColumnInfo(name = "buildingAddress")
    private String buildingAddress;

    /**
     * BuildingNumber is text, unlike the int buildingId, so values are kept exactly as the server
     * writes them.
     */
    @SerializedName("BuildingNumber")
    @Expose
    @ColumnInfo(name = "buildingNumber")
    private String buildingNumber;

    /**
     * This method returns credential source Guid.
     *
     * @return CredentialSourceGuid.
     */
    public String getCredentialSourceGuid() {
        return credentialSourceGuid;
    }
    /**
     * This method set credentialSourceGuid.
     *
     * @param credentialSourceGuid is used to identifying the credential source id.
     */

    public void setCredentialSourceGuid(String credentialSourceGuid) {
        // Pass a non-null value before the row is written, since it is the table's primary key.
        this.credentialSourceGuid = credentialSourceGuid;
    }

    /**
     * This method returns institution id.
     *
     * @return InstitutionId.
     */
    public int getInstitutionId() {
        return institutionId;
    }

    /**
     * This method set institutionId.
     *
     * @param institutionId is used to identifying the institution id.
     */
    public void setInstitutionId(int institutionId) {
        this.institutionId = institutionId;
    }

    /**
     * This method returns institution name.
     *
     * @return InstitutionName.
     */
    public String getInstitutionName() {
        return institutionName;
    }
    /**
     * This method sets the institution name.
     *
     */
    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    /**
     * This method returns enterprise name.
     *
     * @return EnterpriseName.
     */
    public String getEnterpriseName() {
        return enterpriseName;
    }
    /**
     * This method set enterpriseName.
     *
     * @param enterpriseName is used to identifying the enterprise name.
     */

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
    /**
     * This method returns building id.
     *
     * @return BuildingId.
     */
    public int getBuildingId() {
        return buildingId;
    }

    /**
     * This method set buildingId.
     *
     * @param buildingId is used to identifying the building id.
     */
    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }
    /**
     * This method returns building address.
     *
     * @return BuildingAddress.
     */
    public String getBuildingAddress() {
        return buildingAddress;
    }
    /**
     * This method set buildingAddress.
     *
     * @param buildingAddress is used to identifying the building address.
     */
    public void setBuildingAddress(String buildingAddress) {
        this.buildingAddress = buildingAddress;
    }
    /**
     * This method returns BuildingNumber.
     *
     * @return BuildingNumber.
     */
    public String getBuildingNumber() {
        return buildingNumber;
    }

    /**
     * This method set building number.
     *
     * @param buildingNumber is used to identifying the building number.
     */
    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

}
