/*
 * Mutable view model for one reader in range. It is filled field by field through setters and read
 * back by the app. It holds no logic, so nothing here keeps related fields consistent: the numeric
 * mode and type and their string forms, the smart elevator flag and the elevator floor fields, and
 * the door flag and its open time are each set separately. Booleans that may be unknown are boxed
 * and can be null.
 */
package com.dallanex.kastlesdk.ble.model;

import java.util.List;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

/**
 * A reader in range as the app shows it.
 */
public class KSBLEReaderModel {
    private int mReaderId;
    private int mReaderRSSI;
    private boolean mDoorOpened;
    private int mReaderZone;
    private String mDescription;
    /**
     * Boxed Boolean with three states: null when never set, true and false. Unboxing a null value
     * into a boolean throws NullPointerException.
     */
    private Boolean mNCBLEIntentRequired;
    private long mDoorOpenTime;
    private String mIdentifier;
    /**
     * Nullable, unlike mReaderId; an unset building reads as null, not 0.
     */
    private Integer mBuildingId;
    /**
     * The int and its String form in mReaderModeOfOperationString are set by separate setters;
     * changing one leaves the other as it was.
     */
    private int mReaderModeOfOperation;
    private String mReaderModeOfOperationString;
    /**
     * Like the mode, the int type and mReaderTypeString are independent fields that callers must
     * keep in step.
     */
    private int mReaderType;
    private String mReaderTypeString;
    private boolean mReaderTappingEnabled;
    private boolean mSmartElevatorReader;
    /**
     * The setter stores the caller's list reference, so later changes to that list are seen
     * through getElevatorFloorList, and the getter hands out the same list.
     */
    private List<KSElevatorFloor> mElevatorFloorList;
    /**
     * Independent of mElevatorFloorList; nothing here checks that this floor is one of the listed
     * floors.
     */
    private KSElevatorFloor mCurrentDestinationFloor;
    private String mDeviceType;
    private String mBLETapWithPinMessage;


    public int getReaderId() {
        return mReaderId;
    }

    public void setReaderId(int readerId) {
        this.mReaderId = readerId;
    }

    public int getReaderRSSI() {
        return mReaderRSSI;
    }

    public void setReaderRSSI(int readerRSSI) {
        this.mReaderRSSI = readerRSSI;
    }

    public boolean isDoorOpened() {
        return mDoorOpened;
    }

    /**
     * Named setIsDoorOpened while the getter is isDoorOpened, so java.beans introspection does not
     * pair them as one property.
     */
    public void setIsDoorOpened(boolean doorOpened) {
        this.mDoorOpened = doorOpened;
    }

    public int getReaderZone() {
        return mReaderZone;
    }

    public void setReaderZone(int readerZone) {
        this.mReaderZone = readerZone;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public Boolean getNCBLEIntentRequired() {
        return mNCBLEIntentRequired;
    }

    public void setNCBLEIntentRequired(Boolean NCBLEIntentRequired) {
        this.mNCBLEIntentRequired = NCBLEIntentRequired;
    }

    public long getDoorOpenTime() {
        return mDoorOpenTime;
    }

    public void setDoorOpenTime(long doorOpenTime) {
        this.mDoorOpenTime = doorOpenTime;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(String identifier) {
        this.mIdentifier = identifier;
    }

    public Integer getBuildingId() {
        return mBuildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.mBuildingId = buildingId;
    }

    public int getReaderModeOfOperation() {
        return mReaderModeOfOperation;
    }

    public void setReaderModeOfOperation(int readerModeOfOperation) {
        this.mReaderModeOfOperation = readerModeOfOperation;
    }

    public String getReaderModeOfOperationString() {
        return mReaderModeOfOperationString;
    }

    public void setReaderModeOfOperationString(String readerModeOfOperationString) {
        this.mReaderModeOfOperationString = readerModeOfOperationString;
    }

    public int getReaderType() {
        return mReaderType;
    }

    public void setReaderType(int readerType) {
        this.mReaderType = readerType;
    }

    public String getReaderTypeString() {
        return mReaderTypeString;
    }

    public void setReaderTypeString(String readerTypeString) {
        this.mReaderTypeString = readerTypeString;
    }

    public boolean isReaderTappingEnabled() {
        return mReaderTappingEnabled;
    }

    /**
     * Same naming pattern as setIsDoorOpened: the setter carries an Is prefix that the getter does
     * not.
     */
    public void setIsReaderTappingEnabled(boolean readerTappingEnabled) {
        this.mReaderTappingEnabled = readerTappingEnabled;
    }

    public boolean isSmartElevatorReader() {
        return mSmartElevatorReader;
    }

    public void setIsSmartElevatorReader(boolean smartElevatorReader) {
        this.mSmartElevatorReader = smartElevatorReader;
    }

    public List<KSElevatorFloor> getElevatorFloorList() {
        return mElevatorFloorList;
    }

    public void setElevatorFloorList(List<KSElevatorFloor> elevatorFloorList) {
        this.mElevatorFloorList = elevatorFloorList;
    }

    public KSElevatorFloor getCurrentDestinationFloor() {
        return mCurrentDestinationFloor;
    }

    public void setCurrentDestinationFloor(KSElevatorFloor currentDestinationFloor) {
        this.mCurrentDestinationFloor = currentDestinationFloor;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public String getBLETapWithPinMessage() {
        return mBLETapWithPinMessage;
    }

    public void setBLETapWithPinMessage(String BLETapWithPinMessage) {
        this.mBLETapWithPinMessage = BLETapWithPinMessage;
    }
}
