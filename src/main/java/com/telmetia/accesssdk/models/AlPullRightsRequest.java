/*
 * Fluent request holding only a cache-bypass flag, which stays false unless setIgnoreCache(true)
 * is called.
 */
package com.telmetia.accesssdk.models;

public class AlPullRightsRequest {
    private boolean ignoreCache;

    public AlPullRightsRequest setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
        return this;
    }

    public boolean isIgnoreCache() {
        return ignoreCache;
    }
}
