package com.mellarel.security.mobileaccess;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.fidoauthenticators.FidoAuthenticatorsHelpers;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.Security;
import java.util.EnumSet;
import java.util.Map;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Configure the Mobile Access SDK and generate a configured {@link com.mellarel.security.mobileaccess.MobileAccess} instance
 * which can subsequently be retrieved via {@link #getInstance()}
 */
public class MobileAccessProvider {

    /**
     * Static instance of the mobile access interface.
     */
    private static MobileAccess sMobileAccess;

    ///
    /// Static Configurable Options
    public static Long TOTP_ALLOWABLE_TIME_WINDOW_SECONDS = (long) 30;

    /**
     * Where the SDK's cloud requests go instead of the scheme, host and port in their URL, e.g.
     * "http://127.0.0.1:8099/mellarel" for a local cloud (its path is put before the request's); null (the default) sends them as addressed. Read
     * from the system property mellarel.cloud.url.
     */
    public static String CLOUD_BASE_URL = System.getProperty("mellarel.cloud.url");

    @NonNull
    static URI resolveCloudUri(@NonNull URI uri) {
        if (CLOUD_BASE_URL == null) {
            return uri;
        }
        URI base = URI.create(CLOUD_BASE_URL);
        try {
            return new URI(base.getScheme() + "://" + base.getRawAuthority() + base.getRawPath().replaceAll("/$", "")
                    + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : ""));
        } catch (URISyntaxException e) {
            return uri;
        }
    }

    /**
     * Configures the application to use the MobileAccess API.
     *
     * @return A running MobileAccess instance
     */
    public static MobileAccess configure(
            @NonNull Application application,
            @Nullable String databasePath,
            @Nullable String notificationsChannelName,
            @Nullable String notificationsImageDrawableResource) {

        // Runs only on this overload, and before configure, so it also runs when configure then
        // throws for a repeated call.
        FidoAuthenticatorsHelpers.setupAuthenticators();

        // Defaults: no optional features, certificate validation required, no extra options, and
        // notification fields left null for the SDK defaults.
        return configure(application,
                databasePath,
                new NotificationsConfiguration(
                        notificationsChannelName,
                        null,
                        notificationsImageDrawableResource,
                        null),
                EnumSet.noneOf(SdkFeature.class),
                CloudTlsValidationMode.ANY_VALID_CERTIFICATE_REQUIRED,
                null);
    }

    /**
     * Configure the Mobile Access SDK.
     *
     * @param application The android application to which resources and APIs required will be retrieved from
     * @param databasePath A specific path on the filesystem to which the mobile access data store will be persisted to.
     *                     By default this will persist to the file com.mellarel.security.mobileaccess.db
     *                     in the application's no-backup files directory.
     * @param notificationsConfiguration Configuration options, to personalise push notifications.
     *                                   Supply null to accept default behaviour
     * @param optionalFeatures The mobile access optional features the SDK configuration will wish to enable.
     * @param cloudTlsValidationMode The validation mode for performing TLS certificate checking on connections to cloud services
     * @param moreOptions Optional parameters for the SDK. Supply null if not used.
     * @return The configured MobileAccessInstance whose lifetime matches the lifetime of the SDK.
     *         The same instance will be accessed via {@link #getInstance()}
     */
    @SuppressWarnings("SameParameterValue")
    public static synchronized MobileAccess configure(
            @NonNull Application application,
            @Nullable String databasePath,
            @Nullable NotificationsConfiguration notificationsConfiguration,
            @NonNull EnumSet<SdkFeature> optionalFeatures,
            @NonNull CloudTlsValidationMode cloudTlsValidationMode,
            @Nullable Map<String, Object> moreOptions) {

        // The instance lives for the rest of the process; there is no way to reconfigure it.
        if (sMobileAccess != null) {
            throw new FatalError("Cannot call configure twice");
        }
        String dbPath = databasePath;
        if (dbPath == null) {
            // The no-backup directory keeps the data store out of Android automatic backups.
            dbPath = new File(application.getNoBackupFilesDir(), "com.mellarel.security.mobileaccess.db").getPath();
        }

        // Replace any registered "BC" provider with the bundled BouncyCastle provider.
        Security.removeProvider("BC");
        // addProvider does nothing when a provider named "BC" is already installed, hence the
        // removal first. Added providers go to the end of the preference order.
        Security.addProvider(new BouncyCastleProvider());

        // Assigned under the class lock, so a synchronized getInstance sees the finished instance.
        return sMobileAccess = new DefaultMobileAccess(application, dbPath, cloudTlsValidationMode, optionalFeatures,
                notificationsConfiguration, moreOptions);
    }

    /**
     * Must be called after {@link #configure(Application, String, NotificationsConfiguration, EnumSet, CloudTlsValidationMode, Map)} to access
     * the MobileAccess instance.
     */
    public static synchronized MobileAccess getInstance() {
        // Calling this before configure is a fatal error, not a null return.
        if (sMobileAccess == null) {
            throw new FatalError("Call configure before calling getInstance");
        }
        return sMobileAccess;
    }
}
