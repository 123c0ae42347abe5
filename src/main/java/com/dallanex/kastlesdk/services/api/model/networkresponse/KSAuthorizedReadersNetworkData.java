/*
 * Groups ten separate lists from one server reply, and this class enforces no links between them.
 * Entries relate only through ids, such as buildingId, carried inside the element types. Every
 * list starts null and stays null unless set, so each getter's result must be checked for null
 * before iterating. Setters store the given list itself, not a copy.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import java.util.List;

/**
 * The readers data the server returns for a user: readers, building locations, elevators, cards
 * and subscriptions, stored in the SDK database.
 */
public class KSAuthorizedReadersNetworkData {
    private List<KSReaderNetworkData> authorizedReadersList;
    private List<KSBuildingLocationNetworkData> buildingLocations;
    /**
     * A list despite its singular name; each element pairs an int attributeID with a string value,
     * so several attributes can arrive together.
     */
    private List<KSDeviceAttribute> deviceAttribute;
    /**
     * Each entry carries one building id and exactly one floorDetails object, so floors of the
     * same building can appear only as separate entries that repeat buildingId.
     */
    private List<KSElevatorDetailNetworkData> elevatorDetails;
    /**
     * Each default floor names a buildingId and a floorId, the same boxed id types the elevator
     * floor entries carry.
     */
    private List<KSDefaultFloorNetworkData> defaultFloors;
    /**
     * Reader subscription entries carry buildingId and instId, while the enterprise entries at the
     * end of the class have neither, so only this list is tied to buildings.
     */
    private List<KSReaderInstSubscriptionNetworkData> readerInstSubscriptions;
    private List<KSCardDetailsNetworkData> cardDetailsList;
    private List<KSBuildingDetailsNetworkData> buildingDetailsList;
    private List<KSEncryptionCredentialsGUID> encryptionCredentialsGUIDList;

    public List<KSReaderNetworkData> getAuthorizedReadersList() {
        return authorizedReadersList;
    }

    public void setAuthorizedReadersList(List<KSReaderNetworkData> authorizedReadersList) {
        this.authorizedReadersList = authorizedReadersList;
    }

    public List<KSBuildingLocationNetworkData> getBuildingLocations() {
        return buildingLocations;
    }

    public void setBuildingLocations(List<KSBuildingLocationNetworkData> buildingLocations) {
        this.buildingLocations = buildingLocations;
    }

    public List<KSDeviceAttribute> getDeviceAttribute() {
        return deviceAttribute;
    }

    public void setDeviceAttribute(List<KSDeviceAttribute> deviceAttribute) {
        this.deviceAttribute = deviceAttribute;
    }

    public List<KSElevatorDetailNetworkData> getElevatorDetails() {
        return elevatorDetails;
    }

    public void setElevatorDetails(List<KSElevatorDetailNetworkData> elevatorDetails) {
        this.elevatorDetails = elevatorDetails;
    }

    public List<KSDefaultFloorNetworkData> getDefaultFloors() {
        return defaultFloors;
    }

    public void setDefaultFloors(List<KSDefaultFloorNetworkData> defaultFloors) {
        this.defaultFloors = defaultFloors;
    }

    public List<KSReaderInstSubscriptionNetworkData> getReaderInstSubscriptions() {
        return readerInstSubscriptions;
    }

    public void setReaderInstSubscriptions(List<KSReaderInstSubscriptionNetworkData> readerInstSubscriptions) {
        this.readerInstSubscriptions = readerInstSubscriptions;
    }

    public List<KSCardDetailsNetworkData> getCardDetailsList() {
        return cardDetailsList;
    }

    public void setCardDetailsList(List<KSCardDetailsNetworkData> cardDetailsList) {
        this.cardDetailsList = cardDetailsList;
    }

    public List<KSBuildingDetailsNetworkData> getBuildingDetailsList() {
        return buildingDetailsList;
    }

    public void setBuildingDetailsList(List<KSBuildingDetailsNetworkData> buildingDetailsList) {
        this.buildingDetailsList = buildingDetailsList;
    }

    public List<KSEncryptionCredentialsGUID> getEncryptionCredentialsGUIDList() {
        return encryptionCredentialsGUIDList;
    }

    public void setEncryptionCredentialsGUIDList(List<KSEncryptionCredentialsGUID> encryptionCredentialsGUIDList) {
        this.encryptionCredentialsGUIDList = encryptionCredentialsGUIDList;
    }

    /**
     * Uses the same element type as the registration reply's enterpriseSubscriptions, so the same
     * modules can arrive from either reply.
     */
    private List<KSEnterpriseSubscriptionNetworkData> enterpriseSubscriptions;

    public List<KSEnterpriseSubscriptionNetworkData> getEnterpriseSubscriptions() {
        return enterpriseSubscriptions;
    }

    public void setEnterpriseSubscriptions(List<KSEnterpriseSubscriptionNetworkData> enterpriseSubscriptions) {
        this.enterpriseSubscriptions = enterpriseSubscriptions;
    }
}
