package com.dallanex.kastlesdk.services.api.model.networkrequest;

public class KSAuthorizedReaderRequest {
    private String appVersion;
    private String webApiVersion;
    private String deviceManufacturer;
    private String deviceOS;
    private String deviceModel;
    private boolean appUpdated;
    private String sdkVersion;
    private String lastUpdateDateTime;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getWebApiVersion() {
        return webApiVersion;
    }

    public void setWebApiVersion(String webApiVersion) {
        this.webApiVersion = webApiVersion;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public boolean isAppUpdated() {
        return appUpdated;
    }

    public void setAppUpdated(boolean appUpdated) {
        this.appUpdated = appUpdated;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getLastUpdateDateTime() {
        return lastUpdateDateTime;
    }

    public void setLastUpdateDateTime(String lastUpdateDateTime) {
        this.lastUpdateDateTime = lastUpdateDateTime;
    }
}
