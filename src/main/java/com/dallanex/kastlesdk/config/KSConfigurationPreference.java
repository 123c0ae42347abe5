/*
 * Saves the configuration values to a private SharedPreferences file under fixed keys, and reads
 * each one back through a static getter. When there is no app context, saving does nothing and
 * every getter returns its default. The save must happen before services read the values, or they
 * see the defaults.
 */
package com.dallanex.kastlesdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallanex.kastlesdk.DallanexManager;

/**
 * Keeps the app's KSConfiguration in the SDK's configuration preferences, so services started
 * later read the same values.
 */
public class KSConfigurationPreference {

    private static final String PREFS = "ks_configuration_prefs";

    /**
     * Looked up on every call, so a context that becomes available later is picked up without a
     * restart.
     */
    private static SharedPreferences prefs() {
        Context context = DallanexManager.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Package-private, so only KSConfigurationManager.configure writes these values.
     */
    static void save(KSConfiguration configuration) {
        SharedPreferences preferences = prefs();
        if (preferences == null) {
            return;
        }
        // apply writes asynchronously, so a read right after save may still see old values. Each
        // call replaces all eight keys together.
        preferences.edit()
                .putInt("enterprise_type", configuration.getEnterpriseType())
                .putInt("notification_small_icon", configuration.getNotificationSmallIconResId())
                .putString("notification_title", charSequenceToString(configuration.getNotificationContentTitle()))
                .putString("notification_ble_text", charSequenceToString(configuration.getNotificationBLEServiceContentText()))
                .putInt("notification_color", configuration.getNotificationColor())
                .putBoolean("notification_color_configured", configuration.isNotificationColorConfigured())
                .putBoolean("bluetooth_with_location", configuration.isBluetoothWithLocationRequired())
                .putInt("telmetia_tour_unlock_delay", configuration.getTelmetiaTourUnlockDelayTime())
                .apply();
    }

    /**
     * CharSequence values are flattened to plain strings, so any text styling is lost when they
     * are stored.
     */
    private static String charSequenceToString(CharSequence text) {
        return text == null ? null : text.toString();
    }

    public static int getAppConfiguredEnterpriseType() {
        SharedPreferences preferences = prefs();
        // 0 means unset both without a context and when never saved.
        return preferences == null ? 0 : preferences.getInt("enterprise_type", 0);
    }

    public static int getNotificationSmallIconResId() {
        SharedPreferences preferences = prefs();
        return preferences == null ? 0 : preferences.getInt("notification_small_icon", 0);
    }

    public static String getNotificationContentTitle() {
        SharedPreferences preferences = prefs();
        return preferences == null ? null : preferences.getString("notification_title", null);
    }

    public static String getNotificationBLEServiceContentText() {
        SharedPreferences preferences = prefs();
        return preferences == null ? null : preferences.getString("notification_ble_text", null);
    }

    public static int getNotificationColor() {
        SharedPreferences preferences = prefs();
        return preferences == null ? 0 : preferences.getInt("notification_color", 0);
    }

    /**
     * False without a context or without a saved value, so the color is treated as not configured
     * by default.
     */
    public static boolean getIsNotificationColorConfigured() {
        SharedPreferences preferences = prefs();
        return preferences != null && preferences.getBoolean("notification_color_configured", false);
    }

    public static boolean isBluetoothWithLocationRequired() {
        SharedPreferences preferences = prefs();
        // Defaults to false, so location is not required unless a configuration said so.
        return preferences != null && preferences.getBoolean("bluetooth_with_location", false);
    }

    public static int getTelmetiaTourUnlockDelayTime() {
        SharedPreferences preferences = prefs();
        // Unlike the other getters, the default is 2000 rather than 0, both without a context and
        // when the key was never saved.
        return preferences == null ? 2000 : preferences.getInt("telmetia_tour_unlock_delay", 2000);
    }
}
