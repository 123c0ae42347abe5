/*
 * Settings object with chained setters. getContext returns the Application set here, which
 * scanning and GATT connections use, and it is null until setApplication is called.
 */
package com.telmetia.accesssdk.models;

import android.app.Application;
import android.content.Context;

import java.util.UUID;

/**
 * The SDK's settings. The service URL defaults to the system property telmetia.service.url, so a
 * run points the SDK at a host of its choosing.
 */
public class AlConfig {
    private UUID subscriptionKey;
    private Application application;
    /**
     * The property is read when the object is built, so changing it later affects only configs
     * built afterwards; setServiceUrl overrides it.
     */
    private String serviceUrl = System.getProperty("telmetia.service.url", "http://127.0.0.1:8080/telmetia");
    /**
     * There is no setter, so every config carries this storage name.
     */
    private String keyManagement = "telmetia_secure_storage";

    public UUID getSubscriptionKey() {
        return subscriptionKey;
    }

    public AlConfig setSubscriptionKey(UUID subscriptionKey) {
        this.subscriptionKey = subscriptionKey;
        return this;
    }

    public AlConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    public Context getContext() {
        return application;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public AlConfig setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
        return this;
    }

    public String getKeyManagement() {
        return keyManagement;
    }
}
