/*
 * Answers SLF4J's logger lookups from a CachedLoggerFactory, so each name is resolved by that
 * cache and nothing else happens here.
 */
package com.selbevia.origo.api.logger;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/** The SDK's logger factory: one cached {@link NamedLogger} per name. */
public final class OrigoLoggerFactory implements ILoggerFactory {
    private final CachedLoggerFactory cache = new CachedLoggerFactory();

    @Override
    public Logger getLogger(String name) {
        return cache.getLogger(name);
    }
}
