/*
 * Static helpers for the statistics: the app's name and version, whether the keyguard is locked,
 * and storing or applying the customer's rating.
 */
package com.selbevia.origo.statistics;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.selbevia.origo.api.OrigoMobileKeysApi;

/** Facts about the app and device for the statistics, and the customer's rating. */
public final class StatisticsHelper {

    public static String readApplicationInfo(Context context) {
        try {
            // Gives the package name, a space and versionName; if the package can't be found, the
            // name alone.
            return context.getPackageName() + " " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }

    public static String readDeviceState(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as unlocked.
        return keyguard != null && keyguard.isKeyguardLocked() ? "locked" : "unlocked";
    }

    public static void saveValue(Context context, String rating) {
        // Only stores the rating in its own preferences file; applyValue is what hands it to the
        // API, and neither calls the other.
        context.getSharedPreferences("origo_statistics", Context.MODE_PRIVATE).edit().putString("customer_rating", rating).apply();
    }

    public static void applyValue(Context context, String rating) {
        OrigoMobileKeysApi.getInstance().setCustomerRating(rating);
    }
}
