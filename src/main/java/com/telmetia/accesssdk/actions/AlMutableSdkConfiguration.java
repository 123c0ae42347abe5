/*
 * Plain holder with no locking; the field stays null until the first set, and
 * AlSdkConfiguration.getConfig turns that null into an exception.
 */
package com.telmetia.accesssdk.actions;

import com.telmetia.accesssdk.models.AlConfig;

/** Holds the AlConfig the client sets; replaced on each setConfig. */
class AlMutableSdkConfiguration {
    private AlConfig config;

    AlConfig getConfig() {
        return config;
    }

    void setConfig(AlConfig config) {
        this.config = config;
    }
}
