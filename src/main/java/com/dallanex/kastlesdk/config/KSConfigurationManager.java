/*
 * Stores the app configuration through KSConfigurationPreference and rewrites request URLs when a
 * server override property is set. With no property set, resolveUrl returns each URL unchanged.
 */
package com.dallanex.kastlesdk.config;

import android.text.TextUtils;

/**
 * Applies the app's KSConfiguration and resolves the SDK's server addresses. The SDK's hosts are
 * fixed in its API classes; the system property "dallanex.server.url" (for example
 * http://127.0.0.1:8080) replaces their scheme and host, so every call goes to that server.
 */
public class KSConfigurationManager {

    public static final String SERVER_URL_PROPERTY = "dallanex.server.url";

    public static void configure(KSConfiguration configuration) {
        if (configuration != null) {
            // A null configuration is ignored, so the earlier saved values stay.
            KSConfigurationPreference.save(configuration);
        }
    }

    public static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        // An empty or absent property, or a null URL, returns the input as it is.
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        // One trailing slash of the server is dropped before the path is added, so a server ending
        // in a slash with path /v1 does not give a double slash.
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
    }
}
