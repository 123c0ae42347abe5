/*
 * Makes one blocking JSON call to the config's service URL plus the given path, and parses a 2xx
 * body with Gson into the requested type. Every call reads the current AlConfig and the stored
 * device id, so it throws IllegalStateException before setConfig has run, and it must run off the
 * main thread.
 */
package com.telmetia.accesssdk.actions;

import com.google.gson.Gson;
import com.telmetia.accesssdk.models.AlConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** JSON calls to the service URL of the current AlConfig. */
final class AlHttp {
    static final Gson GSON = new Gson();

    private AlHttp() {
    }

    static <T> T call(String method, String path, Object body, Class<T> type) throws IOException {
        AlConfig config = AlSdkConfiguration.getConfig();
        HttpURLConnection c = (HttpURLConnection) new URL(config.getServiceUrl() + path).openConnection();
        c.setRequestMethod(method);
        // A connect or a read slower than ten seconds ends in an IOException.
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        c.setRequestProperty("Content-Type", "application/json");
        if (config.getSubscriptionKey() != null) c.setRequestProperty("Subscription-Key", config.getSubscriptionKey().toString());
        String device = AlSdkConfiguration.service(IAlAuthenticationService.class).getDeviceToken();
        if (device != null) c.setRequestProperty("Device-Id", device);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        // Example: a 404 throws IOException "HTTP 404 for /rights" without reading the body.
        if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + path);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            // An empty body parses to null, which the caller then gets as the result.
            return GSON.fromJson(buf.toString("UTF-8"), type);
        } finally {
            c.disconnect();
        }
    }
}
