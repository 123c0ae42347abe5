/*
 * Reads the enrolled device token from the storage service AlSdkConfiguration provides, or returns
 * null when none is stored.
 */
package com.telmetia.accesssdk.actions;

class AlAuthenticationService implements IAlAuthenticationService {
    static final String DEVICE_KEY = "al_enrolled_device";

    @Override
    public String getDeviceToken() {
        IAlStorageService storage = AlSdkConfiguration.service(IAlStorageService.class);
        // contains is checked first, so an absent token gives null without calling retrieve.
        return storage.contains(DEVICE_KEY) ? String.valueOf(storage.retrieve(DEVICE_KEY, String.class)) : null;
    }
}
