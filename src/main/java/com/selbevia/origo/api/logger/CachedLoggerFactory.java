/*
 * Hands out one ApiConfiguration logger per name, creating it on first request and returning that
 * same object after; locking the map means concurrent first calls for one name create only one.
 */
package com.selbevia.origo.api.logger;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public final class CachedLoggerFactory implements ILoggerFactory {

    private final Map<String, ApiConfiguration> loggers = new HashMap<>();

    @Override
    public final Logger getLogger(String name) {
        synchronized (loggers) {
            if (!loggers.containsKey(name))
                loggers.put(name, new ApiConfiguration(name));

            return loggers.get(name);
        }
    }
}
