/*
 * Creates DefaultNetworkService instances that share one User-Agent, computed once from the app's
 * package name and version, and the TLS validation mode given at construction. Each create call
 * builds a fresh header map, so services never share headers. The Jwt overloads add a Bearer
 * Authorization header, and overloads without a timeout use 60 seconds.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DefaultNetworkServiceFactory implements NetworkServiceFactory {
    @NonNull
    final private static Logger LOG = LoggerFactory.getLogger(NetworkServiceFactory.class);
    @NonNull
    private final String mDefaultUserAgent;
    @NonNull
    private final CloudTlsValidationMode mCloudTlsValidationMode;

    DefaultNetworkServiceFactory(@NonNull Context context, @NonNull CloudTlsValidationMode cloudTlsValidationMode) {
        mDefaultUserAgent = getUserAgent(context);
        mCloudTlsValidationMode = cloudTlsValidationMode;
    }

    @Override
    @NonNull
    public NetworkService create() {
        return create(60);
    }

    @Override
    @NonNull
    public NetworkService create(int defaultRequestTimeout) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", mDefaultUserAgent);
        return new DefaultNetworkService(headers, mCloudTlsValidationMode, defaultRequestTimeout);
    }

    @Override
    @NonNull
    public NetworkService create(@NonNull Jwt jwt) {
        return create(jwt, 60);
    }

    @Override
    @NonNull
    public NetworkService create(@NonNull Jwt jwt, int defaultRequestTimeout) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", mDefaultUserAgent);
        // The token is captured once as jwt.toString(), so the created service keeps sending that
        // value for its whole life.
        headers.put("Authorization", "Bearer " + jwt.toString());
        return new DefaultNetworkService(headers, mCloudTlsValidationMode, defaultRequestTimeout);
    }

    private static String getUserAgent(Context context) {
        String packageName = context.getPackageName();

        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.warn("Cannot get PackageInfo", e);
            versionName = "0.0";
        }

        // For example, package app.demo at version 2.1 on Android 13 gives "app.demo/2.1
        // SDK/16.01.071 Android/13".
        return String.format(Locale.getDefault(), "%s/%s SDK/%s Android/%s", packageName, versionName, "16.01.071", Build.VERSION.RELEASE);
    }

}
