/*
 * All static methods reach one instance, which getInstance builds lazily on first use. SDK classes
 * use it for the client config, for their services by interface and for the action runner.
 * getInstance holds the class lock, so concurrent first calls share one instance.
 */
package com.telmetia.accesssdk.actions;

import com.telmetia.accesssdk.models.AlConfig;

/**
 * The SDK's one configuration: the client's AlConfig, the services and the action runner. Built once
 * through the Dagger component.
 */
public class AlSdkConfiguration {
    private static AlSdkConfiguration sInstance;
    private final AlMutableSdkConfiguration config;
    private final AlServiceProvider serviceProvider;
    private final AlActionProvider actionProvider;

    AlSdkConfiguration(AlMutableSdkConfiguration config, AlServiceProvider serviceProvider, AlActionProvider actionProvider) {
        this.config = config;
        this.serviceProvider = serviceProvider;
        this.actionProvider = actionProvider;
    }

    static synchronized AlSdkConfiguration getInstance() {
        if (sInstance == null) sInstance = DaggerAlSdkConfigurationFactory.create().sdkConfiguration();
        return sInstance;
    }

    public static void setConfig(AlConfig alConfig) {
        // Replaces the config; later getConfig calls, including the one in each AlHttp call, see
        // the new value.
        getInstance().config.setConfig(alConfig);
    }

    /** Throws IllegalStateException until setConfig was called. */
    public static AlConfig getConfig() {
        AlConfig alConfig = getInstance().config.getConfig();
        if (alConfig == null) throw new IllegalStateException("AlSdkConfiguration is not set");
        return alConfig;
    }

    static <T> T service(Class<T> type) {
        // Returns null for an interface that nobody registered.
        return getInstance().serviceProvider.getService(type);
    }

    static AlActionProvider actions() {
        return getInstance().actionProvider;
    }
}
