/*
 * Plain HashMap with no locking; registering a second service for the same interface replaces the
 * first, and looking up an unknown interface returns null.
 */
package com.telmetia.accesssdk.actions;

import java.util.HashMap;
import java.util.Map;

/** Services by their interface class. */
class AlServiceProvider {
    private final Map<Class<?>, Object> services = new HashMap<>();

    <T> void registerService(T service, Class<T> type) {
        services.put(type, service);
    }

    <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
