package com.dallanex.kastlesdk.services.api.model.networkresponse;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Room table geofence, keyed by the server's BuildingId, so a building has at most one row.
 */
@Entity(tableName = "geofence")
public class KSBuildingLocationNetworkData {

    /**
     * Boxed types: a value missing from the response stays null instead of 0, so check before
     * unboxing.
     */
    @SerializedName("Latitude")
    @Expose
    private Double latitude;

    @SerializedName("Longitude")
    @Expose
    private Double longitude;

    @SerializedName("BuildingAddress")
    @Expose
    private String buildingAddress;

    @PrimaryKey(autoGenerate = false)
    @SerializedName("BuildingId")
    @Expose
    private Integer buildingId;

    @SerializedName("BuildingNumber")
    @Expose
    private String buildingNumber;

    @SerializedName("IosRadius")
    @Expose
    private Integer iosRadius;

    /**
     * A separate radius for each platform; this class keeps both as sent.
     */
    @SerializedName("AndroidRadius")
    @Expose
    private Integer androidRadius;

    public String getEmergencyNumber() {
        return emergencyNumber;
    }

    public void setEmergencyNumber(String emergencyNumber) {
        this.emergencyNumber = emergencyNumber;
    }

    /**
     * Declared after its accessors but mapped like the other fields, under the key
     * EmergencyNumber.
     */
    @SerializedName("EmergencyNumber")
    @Expose
    private String emergencyNumber;

    /**
     * This method returns building id.
     * @return BuildingId.
     */
    public Integer getBuildingId() {
        return buildingId;
    }

    /**
     * This method set buildingId.
     * @param buildingId is used to identifying the building id.
     */
    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }
/**
 * This method is used to get latitude.
 */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * This method set latitude.
     * @param latitude is used to identifying the latitude.
     */

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    /**
     * This method is used to get longitude.
     */
    public Double getLongitude() {
        return longitude;
    }
    /**
     * This method set longitude.
     * @param longitude is used to identifying the longitude.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
    /**
     * This method is uses to get building address.
     *@return BuildingAddress.
     */
    public String getBuildingAddress() {
        return buildingAddress;
    }
    /**
     * This method set buildingAddress.
     * @param  buildingAddress is used to identifying the building address.
     */
    public void setBuildingAddress(String buildingAddress) {
        this.buildingAddress = buildingAddress;
    }
    /**
     * This method is used to get building number.
     */
    public String getBuildingNumber() {
        return buildingNumber;
    }

    /**
     * This method set building number.
     * @param buildingNumber is used to identifying the building number.
     */
    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }
    /**
     * This method is used to get the iOS radius.
     */
    public Integer getIosRadius() {
        return iosRadius;
    }
    /**
     * This method set the iOS radius.
     * @param iosRadius is the geofence radius used on iOS.
     */
    public void setIosRadius(Integer iosRadius) {
        this.iosRadius = iosRadius;
    }
    /**
     * This method is used to get the Android radius.
     */
    public Integer getAndroidRadius() {
        return androidRadius;
    }
    /**
     * This method set android Radius.
     * @param androidRadius is the geofence radius used on Android.
     */
    public void setAndroidRadius(Integer androidRadius) {
        this.androidRadius = androidRadius;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KSBuildingLocationNetworkData) {
            KSBuildingLocationNetworkData data = (KSBuildingLocationNetworkData) obj;
            // Equality uses buildingId only; coordinates, radii and numbers are ignored. The other
            // object's id must be non-null, because equals is called on it.
            return data.getBuildingId().equals(getBuildingId());
        }
        return false;
    }
}
