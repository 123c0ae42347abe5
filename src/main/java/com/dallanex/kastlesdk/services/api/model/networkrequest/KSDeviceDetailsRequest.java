/*
 * Base holder of app and device version details, inherited by the reader and registration requests
 * so they share one set of device fields. All six values are free-form strings with no validation,
 * and all start null. A setter left uncalled leaves its field null in every subclass.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

/**
 * The app and device details the registration and reader requests send (Gson writes them after the subclass fields).
 */
public class KSDeviceDetailsRequest {
    /**
     * Renaming any field here renames it in every subclass's payload wherever the object is
     * serialized by field name.
     */
    private String appVersion;
    private String webApiVersion;
    private String deviceManufacturer;
    private String deviceOS;
    private String deviceModel;
    private String sdkVersion;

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

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
