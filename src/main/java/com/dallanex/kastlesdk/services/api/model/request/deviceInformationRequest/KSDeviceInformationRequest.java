/*
 * Snapshot of device and app state sent as a request: power and refresh settings, OS version and
 * device string, carrier and Wi-Fi status, the last reader used with its signal values, assigned
 * enterprises and buildings, location settings and coordinates, several timestamps, and the nested
 * KSDeviceInformationCardholderDetailsRequest and KSDeviceInformationCardDetailsRequest objects.
 * Each field has a plain getter and setter with no checks, so the caller fills the whole object
 * and decides the format of every value.
 */
package com.dallanex.kastlesdk.services.api.model.request.deviceInformationRequest;

public class KSDeviceInformationRequest {
    /**
     * Settings such as lowPowerModeEnabled, backgroundRefresh, locationServices and
     * allowLocationAccess are strings, not booleans, so their exact wording is chosen by the
     * caller and no value is checked here.
     */
    private String lowPowerModeEnabled;
    private String backgroundRefresh;
    private String osVersion;
    private String device;
    /**
     * lastWhiteListUpdate, like every time field in this class except timezoneOffset, is a string,
     * so its date format is whatever the caller writes.
     */
    private String lastWhiteListUpdate;
    private String carrier;
    private String wiFiStatus;
    private String lastReaderName;
    /**
     * readerId and rssi are primitive ints, so with no reader used yet they read 0, which looks
     * the same as a reader id of 0.
     */
    private int readerId;
    private int rssi;
    /**
     * major and minor are longs rather than ints, so values beyond the int range are held without
     * overflow.
     */
    private long major;
    private long minor;
    private String lastReaderUsedTime;
    /**
     * assignedEnterprisesAndReaders, bldgLocations and buildingIds each hold one string; any list
     * of several entries must be joined by the caller before setting.
     */
    private String assignedEnterprisesAndReaders;
    private String bldgLocations;
    private String buildingIds;
    private String locationServices;
    private String deviceTime;
    /**
     * timezoneOffset is a long whose unit is not fixed here; it reads 0 when unset, the same as a
     * zero offset.
     */
    private long timezoneOffset;
    private String allowLocationAccess;
    private String appLaunchTime;
    private String appRegistrationTime;
    /**
     * The two nested detail objects stay null until set and are stored by reference, so changes
     * made to them after setting show through.
     */
    private KSDeviceInformationCardholderDetailsRequest cardholderDetails;
    private KSDeviceInformationCardDetailsRequest cardDetails;
    /**
     * latitude and longitude are primitive doubles defaulting to 0.0, so a request with no
     * location set reports the point 0.0, 0.0.
     */
    private double latitude;
    private double longitude;

    public String getLowPowerModeEnabled() {
        return lowPowerModeEnabled;
    }

    public void setLowPowerModeEnabled(String lowPowerModeEnabled) {
        this.lowPowerModeEnabled = lowPowerModeEnabled;
    }

    public String getBackgroundRefresh() {
        return backgroundRefresh;
    }

    public void setBackgroundRefresh(String backgroundRefresh) {
        this.backgroundRefresh = backgroundRefresh;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getLastWhiteListUpdate() {
        return lastWhiteListUpdate;
    }

    public void setLastWhiteListUpdate(String lastWhiteListUpdate) {
        this.lastWhiteListUpdate = lastWhiteListUpdate;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getWiFiStatus() {
        return wiFiStatus;
    }

    public void setWiFiStatus(String wiFiStatus) {
        this.wiFiStatus = wiFiStatus;
    }

    public String getLastReaderName() {
        return lastReaderName;
    }

    public void setLastReaderName(String lastReaderName) {
        this.lastReaderName = lastReaderName;
    }

    public int getReaderId() {
        return readerId;
    }

    public void setReaderId(int readerId) {
        this.readerId = readerId;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public long getMajor() {
        return major;
    }

    public void setMajor(long major) {
        this.major = major;
    }

    public long getMinor() {
        return minor;
    }

    public void setMinor(long minor) {
        this.minor = minor;
    }

    public String getLastReaderUsedTime() {
        return lastReaderUsedTime;
    }

    public void setLastReaderUsedTime(String lastReaderUsedTime) {
        this.lastReaderUsedTime = lastReaderUsedTime;
    }

    public String getAssignedEnterprisesAndReaders() {
        return assignedEnterprisesAndReaders;
    }

    public void setAssignedEnterprisesAndReaders(String assignedEnterprisesAndReaders) {
        this.assignedEnterprisesAndReaders = assignedEnterprisesAndReaders;
    }

    public String getBldgLocations() {
        return bldgLocations;
    }

    public void setBldgLocations(String bldgLocations) {
        this.bldgLocations = bldgLocations;
    }

    public String getBuildingIds() {
        return buildingIds;
    }

    public void setBuildingIds(String buildingIds) {
        this.buildingIds = buildingIds;
    }

    public String getLocationServices() {
        return locationServices;
    }

    public void setLocationServices(String locationServices) {
        this.locationServices = locationServices;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public long getTimezoneOffset() {
        return timezoneOffset;
    }

    public void setTimezoneOffset(long timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public String getAllowLocationAccess() {
        return allowLocationAccess;
    }

    public void setAllowLocationAccess(String allowLocationAccess) {
        this.allowLocationAccess = allowLocationAccess;
    }

    public String getAppLaunchTime() {
        return appLaunchTime;
    }

    public void setAppLaunchTime(String appLaunchTime) {
        this.appLaunchTime = appLaunchTime;
    }

    public String getAppRegistrationTime() {
        return appRegistrationTime;
    }

    public void setAppRegistrationTime(String appRegistrationTime) {
        this.appRegistrationTime = appRegistrationTime;
    }

    public KSDeviceInformationCardholderDetailsRequest getCardholderDetails() {
        return cardholderDetails;
    }

    public void setCardholderDetails(KSDeviceInformationCardholderDetailsRequest cardholderDetails) {
        this.cardholderDetails = cardholderDetails;
    }

    public KSDeviceInformationCardDetailsRequest getCardDetails() {
        return cardDetails;
    }

    public void setCardDetails(KSDeviceInformationCardDetailsRequest cardDetails) {
        this.cardDetails = cardDetails;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
