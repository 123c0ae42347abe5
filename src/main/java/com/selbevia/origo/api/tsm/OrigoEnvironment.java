/*
 * Resolves the server's base URL, taking setServerUrl first, then the system property, then the
 * local default, and builds requests against it.
 */
package com.selbevia.origo.api.tsm;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The SDK's server. Its address is a setting: the system property "origo.server.url" or
 * {@link #setServerUrl}; by default this machine.
 */
public final class OrigoEnvironment {
    private static String serverUrl;

    private OrigoEnvironment() {
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        String url = serverUrl != null ? serverUrl : System.getProperty("origo.server.url", "http://127.0.0.1:8080/origo/");
        // The slash matters for resolve: a base ending in /api resolves "keys" beside it to /keys,
        // while a base ending in /api/ gives /api/keys.
        return url.endsWith("/") ? url : url + "/";
    }

    /** A request for a path of the server (a full URL is taken as it is). */
    public static Request.Builder getHttpRequest(String url) {
        // parse gives null for anything that isn't an absolute http or https URL, and such a value
        // is then taken as a path.
        HttpUrl full = HttpUrl.parse(url);
        return new Request.Builder().url(full != null ? full : HttpUrl.get(getServerUrl()).resolve(url));
    }

    public static CertificatePinner getCertificatePinner() {
        return CertificatePinner.DEFAULT;
    }
}
