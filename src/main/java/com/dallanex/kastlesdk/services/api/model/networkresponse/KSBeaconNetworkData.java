package com.dallanex.kastlesdk.services.api.model.networkresponse;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Stored in the Room table beacon_data and also parsed from JSON, so one class serves both.
 */
@Entity(tableName = "beacon_data")
public class KSBeaconNetworkData {
    /**
     * Local row key that is not bound to any named JSON key. Room generates it on insert when it
     * is 0, so it says nothing about the beacon itself.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @SerializedName("VObjectID")
    private int vObjectID;

    @SerializedName("BuildingId")
    private int buildingId;

    @SerializedName("FloorLabel")
    private String floorLabel;

    @SerializedName("FloorId")
    private int floorId;

    @SerializedName("FloorNumber")
    private int floorNumber;

    @SerializedName("FloorDescription")
    private String floorDescription;

    @SerializedName("BeaconType")
    private int beaconType;

    /**
     * The setter's parameter is named InstId; the value is sent under InstID.
     */
    @SerializedName("InstID")
    private int instID;

    @SerializedName("Description")
    private String description;

    @SerializedName("BuildingNumber")
    private String buildingNumber;

    /**
     * An int flag, not a boolean; nothing here gives its values a meaning.
     */
    @SerializedName("IsBeacon")
    private int isBeacon;

    @SerializedName("ReaderId")
    private int readerId;

    @SerializedName("HotSpotId")
    private String hotSpotId;

    /**
     * These field names start upper-case, and Room uses field names as column names as written, so
     * renaming them changes the schema.
     */
    @SerializedName("ReaderFlag")
    private int ReaderFlag;

    @SerializedName("ReaderConfig")
    private int ReaderConfig;

    @Ignore
    private long elevatorCalledAt = 0;

    @Ignore
    private long ddElevatorCalledAt = 0;

    public long getElevatorCalledAt() {
        return elevatorCalledAt;
    }

    public void setElevatorCalledAt(long elevatorCalledAt) {
        this.elevatorCalledAt = elevatorCalledAt;
    }

    public long getDDElevatorCalledAt() {
        return ddElevatorCalledAt;
    }

    public void setDDElevatorCalledAt(long ddElevatorCalledAt) {
        this.ddElevatorCalledAt = ddElevatorCalledAt;
    }

    /**
     * This method returns beacon id.
     */

    public int getId() {
        return id;
    }

    /**
     * This method are setting beacon id.
     *
     * @param id is the id of beacon.
     */

    public void setId(int id) {
        this.id = id;
    }

    /**
     * This method are used to set readerId.
     *
     * @param readerId is the id of reader.
     */
    public void setReaderId(int readerId) {
        this.readerId = readerId;
    }

    /**
     * This method returns readerId.
     */

    public int getReaderId() {
        return readerId;
    }

    /**
     * This method are used to set whether this is a beacon.
     *
     * @param beacon is the parameter that determine beacon.
     */

    public void setIsBeacon(int beacon) {
        isBeacon = beacon;
    }

    /**
     * This method returns isBeacon.
     */

    public int getIsBeacon() {
        return isBeacon;
    }

    /**
     * This method are used to set floor number.
     *
     * @param floorNumber is the number indicator of floor.
     */
    public void setFloorNumber(int floorNumber) {
        this.floorNumber = floorNumber;
    }

    /**
     * This method returns floor number.
     */

    public int getFloorNumber() {
        return floorNumber;
    }

    /**
     * This method are used to define description of beacon.
     *
     * @param description is the parameter that determine description of beacon.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This method returns description.
     */

    public String getDescription() {
        return description;
    }

    /**
     * This method are used to set InstId.
     *
     * @param InstId is the parameter that determines InstId.
     */
    public void setInstID(int InstId) {
        this.instID = InstId;
    }

    /**
     * This method returns InstId.
     */

    public int getInstID() {
        return instID;
    }

    /**
     * This method are used to set floor label.
     *
     * @param floorLabel is the parameter that determine floor label.
     */
    public void setFloorLabel(String floorLabel) {
        this.floorLabel = floorLabel;
    }

    /**
     * This method returns floor label.
     */

    public String getFloorLabel() {
        return floorLabel;
    }

    /**
     * This method are used to define the building number.
     */
    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    /**
     * This method returns building number.
     */

    public String getBuildingNumber() {
        return buildingNumber;
    }

    /**
     * This method are used to type of beacon.
     *
     * @param type is the parameter that determine beacon type.
     */
    public void setBeaconType(int type) {
        beaconType = type;
    }

    /**
     * This method returns beacon type.
     */

    public int getBeaconType() {
        return beaconType;
    }

    /**
     * This method are used to set floor description.
     */

    public void setFloorDescription(String description) {
        floorDescription = description;
    }
    /**
     * This method returns floor description.
     */

    public String getFloorDescription() {
        return floorDescription;
    }

    /**
     * This method are used to set floor id.
     *
     * @param id is the parameter that determine floor id.
     */
    public void setFloorId(int id) {
        floorId = id;
    }

    /**
     * This method returns floor id.
     */
    public int getFloorId() {
        return floorId;
    }

    /**
     * This method are used to set VObject id.
     *
     * @param id is the parameter that determine VObject ID.
     */
    public void setVObjectID(int id) {
        vObjectID = id;
    }

    /**
     * This method returns VObject id.
     */

    public int getVObjectID() {
        return vObjectID;
    }

    /**
     * This method are used to set building id.
     *
     * @param id is the parameter that determine building id.
     */
    public void setBuildingId(int id) {
        buildingId = id;
    }

    /**
     * This method returns building id.
     */

    public int getBuildingId() {
        return buildingId;
    }

    /**
     * This method are used to set hot spot id.
     *
     * @param id is the parameter that determine hot spot id.
     */
    public void setHotSpotId(String id) {
        hotSpotId = id;
    }

    /**
     * This method returns hot spot id.
     */

    public String getHotSpotId() {
        return hotSpotId;
    }

    public int getReaderFlag() {
        return ReaderFlag;
    }

    public void setReaderFlag(int readerFlag) {
        ReaderFlag = readerFlag;
    }

    public int getReaderConfig() {
        return ReaderConfig;
    }

    public void setReaderConfig(int readerConfig) {
        ReaderConfig = readerConfig;
    }

    /**
     * This method are used to check vObject id.
     */

    @Override
    public boolean equals(Object obj) {
        // Identity is vObjectID alone: two rows with different ids or floors but the same
        // VObjectID are equal. hashCode must stay on the same field.
        return obj instanceof KSBeaconNetworkData && getVObjectID() == ((KSBeaconNetworkData) obj).getVObjectID();
    }
    /**
     * This method are used for generating a hash code.
     */
    @Override
    public int hashCode() {
        // Hashes only vObjectID to stay consistent with equals, so sets and map keys hold one
        // entry per VObjectID.
        return Objects.hash(vObjectID);
    }
}
