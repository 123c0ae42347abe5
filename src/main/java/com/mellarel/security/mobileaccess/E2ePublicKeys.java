/*
 * Holds a pair of device and site public keys as hex strings, either of which may be null; both
 * are set only by the constructor, as the class has no setters.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

public class E2ePublicKeys {

    @Nullable
    private String devicePublicKeyHex;
    @Nullable
    private String sitePublicKeyHex;

    public E2ePublicKeys(@Nullable String devicePublicKeyHex, @Nullable String sitePublicKeyHex) {
        this.devicePublicKeyHex = devicePublicKeyHex;
        this.sitePublicKeyHex = sitePublicKeyHex;
    }

    @Nullable
    public String getDevicePublicKeyHex() {
        return devicePublicKeyHex;
    }

    @Nullable
    public String getSitePublicKeyHex() {
        return sitePublicKeyHex;
    }
}
